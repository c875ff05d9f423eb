/*
 * Keeps the state of one order-entry board in a single shared instance: the chosen contract,
 * direction, hedge, validity and order type, quantities, and a copy of that contract's quote.
 * setAndSubscribeContract stores the choice and asks the listener from setCallBack to subscribe
 * quotes, unless the contract number is already in the subscribed-number list. It then copies the
 * quote and reports the contract to the listener. refreshData copies the quote again on demand, or
 * clears the prices when no contract is chosen, and getDefaultLots asks the data API how many lots
 * the current login account may trade.
 */
package com.zenbenia.ui.data.trade;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.AvailableQty;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.trade.TradeCombination;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * 下单面板数据类
 */
public class EsTradeBoardData {

    private Contract mSelectedContract;//选择合约
    private EsLoginAccountData.LoginAccount mAccount;//选择账户
    /**
     * Receives subscribe and unsubscribe requests and contract notices; while it is null those
     * calls are skipped and only the fields change.
     */
    private TradeCombination.OnTradeBoardDataListener mCallback = null;
    private String mTradeContractNo = "";
    /**
     * Set true when a subscription is requested and false when one is dropped;
     * setAndSubscribeContract sets it true even when it sends no request.
     */
    private boolean mDidSubscribeQuote = false;

    /**
     * Marks that no direction is chosen; it is the starting value of both direction fields and
     * what the overload without a direction passes on.
     */
    public static final char S_DIRECT_NULL = 'N';
    private char mDirect = S_DIRECT_NULL;//多空
    private char mSelectedDirect = S_DIRECT_NULL;
    private char mSelectedHedge = 0x0;

    private char mValidType = '4';//有效期
    private char mOrderType; //委托类型
    private boolean mIsPlusOne = false;//+1价是否选中

    private boolean mIsPriceValid=false;//是否有效价格
    private boolean mIsImpBidPrice= false;//是否隐含买价
    private boolean mIsImpAskPrice= false;//是否隐含卖价
    private boolean mIsImpBidQty= false;//是否隐含买量
    private boolean mIsImpAskQty= false;//是否隐含卖量
    private double mLastPrice = 0.0;
    private double mBidPrice = 0.0;
    private double mAskPrice = 0.0;
    private double mLimitUpPrice = 0.0;
    private double mLimitDownPrice = 0.0;
    private double mPreSettlePrice = 0.0;
    private BigInteger mLastQty = BigInteger.ZERO;
    private BigInteger mBidQty =  BigInteger.ZERO;
    private BigInteger mAskQty =  BigInteger.ZERO;
    /**
     * Null until setLockQty is first called, after which it is not null again.
     */
    private BigInteger[] mLockQty;//锁定量

    private boolean mIsStock = false;//是否是股票
    private boolean mIsCovered = false;

    private long mQty = 0;//交易手数
    private long mCanOverQty = 0;//跨期选中同时平的手数

    public boolean isPriceValid() {
        return mIsPriceValid;
    }

    public void setPriceValid(boolean priceValid) {
        mIsPriceValid = priceValid;
    }

    public void setOrderType(char type){
        mOrderType = type;
    }

    public char getOrderType(){
        return mOrderType;
    }

    /**
     * Declared volatile so a thread that sees a non-null reference under the double-checked
     * locking in getInstance also sees a fully built object.
     */
    private static volatile EsTradeBoardData instance;

    /**
     * The first null test skips the lock once the instance exists; the second, under the class
     * lock, stops two racing threads from each creating one.
     */
    public static EsTradeBoardData getInstance() {
        if (instance == null){
            synchronized (EsTradeBoardData.class){
                if (instance == null){
                    instance = new EsTradeBoardData();
                }
            }
        }
        return instance;
    }
    /**
     * Contract numbers treated as already subscribed, so setAndSubscribeContract sends no
     * subscribe request for them; getSubQuoteContracts hands out this same list, so changes
     * callers make to it change that test.
     */
    private ArrayList<String> mSubQuoteContractsNo = new ArrayList<>();

    private EsTradeBoardData(){}

    public Contract getSelectedContract() {
        return mSelectedContract;
    }

    public double getLastPrice() {
        return mLastPrice;
    }

    public double getBidPrice() {
        return mBidPrice;
    }

    public double getAskPrice() {
        return mAskPrice;
    }

    public double getLimitUpPrice() {
        return mLimitUpPrice;
    }

    public double getLimitDownPrice() {
        return mLimitDownPrice;
    }

    public double getPreSettlePrice() {
        return mPreSettlePrice;
    }

    public BigInteger getLastQty() {
        return mLastQty;
    }

    public BigInteger getBidQty() {
        return mBidQty;
    }

    public BigInteger getAskQty() {
        return mAskQty;
    }

    public BigInteger[] getLockQty() {
        return mLockQty;
    }

    public boolean isImpBidPrice() {
        return mIsImpBidPrice;
    }

    public boolean isImpAskPrice() {
        return mIsImpAskPrice;
    }

    public boolean isImpBidQty() {
        return mIsImpBidQty;
    }

    public boolean isImpAskQty() {
        return mIsImpAskQty;
    }

    public boolean getIsStock(){
        return mIsStock;
    }

    public boolean getIsCovered(){
        return mIsCovered;
    }

    public void setIsStock(boolean isStock){ mIsStock = isStock; }

    public void setIsCovered(boolean isCovered){ mIsCovered = isCovered; }

    public char getDirect() {
        return mDirect;
    }

    public char getSelectedDirect() {
        return mSelectedDirect;
    }

    public char getSelectedHedge() {
        return mSelectedHedge;
    }

    public ArrayList<String> getSubQuoteContracts() {
        return mSubQuoteContractsNo;
    }

    public void setDirect(char direct) {
        mDirect = direct;
    }

    public char getValidType() {
        return mValidType;
    }
    public void setValidType(char type) {
        mValidType = type;
    }

    public boolean isPlusOne() {
        return mIsPlusOne;
    }

    public void setIsPlusOne(boolean isPlusOne){ mIsPlusOne = isPlusOne; }

    public void setCallBack(TradeCombination.OnTradeBoardDataListener callback){
        mCallback = callback;
    }

    public void setQty(long qty){ mQty = qty; }

    public long getQty(){ return mQty;}

    /**
     * A null argument is replaced by three zero quantities; otherwise the caller's array itself is
     * kept, so later changes to it show through getLockQty.
     */
    public void setLockQty(BigInteger[] lockQty){
        if (lockQty == null) {
            mLockQty = new BigInteger[]{BigInteger.valueOf(0), BigInteger.valueOf(0), BigInteger.valueOf(0)};
            return;
        }
        mLockQty = lockQty;
    }

    public void setCanOverQty(long qty){ mCanOverQty = qty; }

    public long getCanOverQty(){ return mCanOverQty; }

    //刷新 TradeBoard 行情数据
    public void refreshData(){
        // Only the quote copy is redone; the listener is not told.
        refreshQuoteInfo();
    }

    public void setAndSubscribeContract(char hedge, Contract contract){
        setAndSubscribeContract(S_DIRECT_NULL, hedge, contract);
    }

    public void setAndSubscribeContract(char direct, char hedge, Contract contract){
        // A null contract leaves the previous selection and quote copy in place but still sends
        // onSetContract(null).
        if (contract == null) {//如果不发送新的合约则直接返回
            if (mCallback != null) {
                mCallback.onSetContract(null);
            }
            return;
        }

        mSelectedContract = contract;
        mSelectedDirect = direct;
        mSelectedHedge = hedge;

        // A request goes out only when a listener is set and the number is not in
        // mSubQuoteContractsNo.
        if (!mSubQuoteContractsNo.contains(mSelectedContract.getContractNo()) && mCallback != null) {
            mCallback.subscribeSeletedContract(mSelectedContract.getContractNo());
        }
        mDidSubscribeQuote = true;
        // Copying the quote before onSetContract lets the listener read the new contract's prices
        // from the getters inside that call.
        refreshQuoteInfo();
        if (mCallback != null) {
            mCallback.onSetContract(mSelectedContract);
        }

    }

    //获取账号
    public EsLoginAccountData.LoginAccount getAccount() {
        // Reads the current login account on every call, replacing any value stored with
        // setAccount.
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        return mAccount;
    }

    //设置账号
    public void setAccount(EsLoginAccountData.LoginAccount account) {
        this.mAccount = account;
    }


    /**
     * Returns the available quantity for the given contract and direction, using the stored hedge
     * and the current login account. No account or no AvailableQty gives 0, a negative amount
     * gives 0, and for a stock the amount is divided by 100 with integer division, so 250 becomes
     * 2.
     */
    public long getDefaultLots(Contract contract, char direct) {
        setAccount(getAccount());
        if (mAccount != null) {
            AvailableQty availQty = EsDataApi.getAvailableQty(contract, direct, mSelectedHedge,
                    mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo());
            if (availQty != null) {
                long qty = availQty.getAvailable().longValue();
                if (qty < 0) {
                    return 0;
                }
                if (EsDataApi.isStock(contract)) {
                    return qty / 100L;
                }

                return qty;
            }
        }
        return 0;
    }

    public void refreshCurrentContract() {
        if (mCallback != null) {
            mCallback.onRefreshContract(mSelectedContract);
        }

    }

    //订阅行情
    public void RegisterQuote(){
        // Asks to subscribe even if the number is in mSubQuoteContractsNo; with no contract or no
        // listener nothing happens and the flag keeps its value.
        if(mSelectedContract != null && mCallback != null) {
            mCallback.subscribeSeletedContract(mSelectedContract.getContractNo());
            mDidSubscribeQuote = true;
        }
    }
    //退订行情
    public void UnregisterQuote(){
        if(mSelectedContract != null && mCallback != null) {
            mCallback.unSubscribeSeletedContract(mSelectedContract.getContractNo());
            mDidSubscribeQuote = false;
        }
    }

    public String getTradeContractNo(){
        return mTradeContractNo;
    }

    public void setTradeContractNo(String contractNo){
        this.mTradeContractNo = contractNo;
    }

    /**
     * Builds a fresh QuoteBetData for the chosen contract, copies every price, quantity and
     * implied flag, and marks the price valid. With no contract it zeroes those same fields and
     * marks the price invalid; the lock quantities are left alone in both cases.
     */
    private void refreshQuoteInfo() {
        if (mSelectedContract != null){
            QuoteBetData data = new QuoteBetData(mSelectedContract);
            mLastPrice = data.getLastPrice();
            mIsImpBidPrice = data.isBuyPriceImplied();
            mBidPrice = data.getBuyPrice();
            mIsImpAskPrice = data.isSellPriceImplied();
            mAskPrice = data.getSellPrice();
            mIsImpAskQty = data.isSellQtyImplied();
            mIsImpBidQty = data.isBuyQtyImplied();
            mAskQty = data.getSellQty();
            mBidQty = data.getBuyQty();
            mLastQty = data.getLastQty();
            mLimitUpPrice = data.getLimitUpPrice();
            mLimitDownPrice = data.getLimitDownPrice();
            mPreSettlePrice = data.getPreSettlePrice();
            mIsPriceValid = true;
        } else {
            mIsPriceValid = false;
            mIsImpBidPrice= false;
            mIsImpAskPrice= false;
            mIsImpBidQty= false;
            mIsImpAskQty= false;
            mLastPrice = 0.0;
            mBidPrice = 0.0;
            mAskPrice = 0.0;
            mLimitUpPrice = 0.0;
            mLimitDownPrice = 0.0;
            mPreSettlePrice = 0.0;
            mLastQty = BigInteger.ZERO;
            mBidQty =  BigInteger.ZERO;
            mAskQty =  BigInteger.ZERO;
        }
    }

}

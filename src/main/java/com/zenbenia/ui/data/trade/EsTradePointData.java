/*
 * Feeds a price-ladder order view for one contract and one account, held in a single lazily
 * created instance. setContract subscribes quotes for the contract, or for the trade contract the
 * data API maps it to, and points the quote reader at it. It then rebuilds two per-side maps:
 * position quantity summed by exact price, and working orders grouped by the commodity's formatted
 * price string. The view asks per price for positions, working quantity, quote quantity and the
 * open/close split of an order. After registerCallback, quote, position and order pushes refresh
 * this state and post an EventBus message. Call init and setAccount before setContract: without an
 * account the maps are not rebuilt, and for a domestic contract the position pass reads its hedge
 * setting through the context from init.
 */
package com.zenbenia.ui.data.trade;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsTradeInfoCallback;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.quote.bean.QuoteField;
import com.zenbenia.data.trade.bean.AvailableQty;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.trade.data.EsTradeClickOrderOffsetInfo;
import com.zenbenia.ui.trade.data.OrderPosition;
import com.zenbenia.ui.util.EsSPHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsTradePointData {

    private static EsTradePointData instance;

    private EsLoginAccountData.LoginAccount mAccount;
    private Contract mContract;
    /**
     * Last quote table read in getQuoteQty, row 0 for buy and row 1 for the other side; it keeps
     * the previous table when no contract is set.
     */
    private QuoteField[][] mQuote;
    private Context mContext;

    public static final int CLICK_ORDER_OPTIONAL_DEFAULT = 0;// 普通合约
    public static final int CLICK_ORDER_OPTIONAL_T_PLUS_ONE = 1;// 智能单下的恒生合约
    public static final int CLICK_ORDER_OPTIONAL_OPEN_ALWAYS = 2;// 国际合约或智能单下的普通合约

    private EsTradePointData() {
    }

    public static EsTradePointData getInstance() {
        if (instance == null) {
            instance = new EsTradePointData();
        }

        return instance;
    }

    /**
     * Stores the context getSumPosition uses for the hedge setting; getPositionInfo and
     * getDefaultQty use the context passed to them instead.
     */
    public void init(Context context) {
        mContext = context;
    }


    /**
     * A null contract is ignored, and an equal contract keeps its subscription and only rebuilds
     * the position and order maps. The comparison is against the stored contract, which may be the
     * trade contract that replaced an earlier argument.
     */
    public void setContract(Contract contract) {
        if (contract == null) {
            return;
        }

        if (contract.equals(mContract)) {
            getSumPosition();
            refreshParOrderData();
            return;
        }

        if (contract.equals(mContract)) {
            getSumPosition();
            refreshParOrderData();
            return;
        }

        // Drops the previous contract's subscription before the new one is made, so the old
        // contract's quotes are no longer requested here.
        if (mContract != null) {
            // 取消上一个合约的订阅
            EsDataApi.unSubQuote(mContract.getContractNo());
        }

        // When the data API maps the number to a trade contract, that contract is stored and
        // subscribed in place of the argument.
        Contract tradeContract = EsDataApi.getTradeContract(contract.getContractNo());
        if (tradeContract != null) {
            contract = tradeContract;
        }

        // 订阅这个合约
        EsDataApi.subQuote(contract.getContractNo());
        mContract = contract;
        mBetData.setContractData(mContract);

        getSumPosition();
        refreshParOrderData();
    }

    /**
     * 对指定合约的汇总持仓数据
     */
    private void getSumPosition() {
        if (mContract == null ) {
            return;
        }

        if (mAccount == null) {
            return;
        }

        String companyNo = mAccount.getCompanyNo();
        String userNo = mAccount.getUserNo();
        String addrTypeNo = mAccount.getAddrTypeNo();
        List<PositionData> positionData = EsDataApi.getPositionData(companyNo, userNo,
                addrTypeNo, "", -1, true);
        if (positionData.size() > 0) {
            mBuyPositionData.clear();
            mSellPositionData.clear();
        }
        else {
            mBuyPositionData.clear();
            mSellPositionData.clear();
            return;
        }

        int hedge;

        // A domestic contract uses hedge 'B' when the stored hedge setting is on and 'T' when it
        // is off; a foreign contract matches hedge 0.
        if (!mContract.isForeignContract()) {
            if (EsSPHelper.getIsHedge(mContext)) {
                hedge = 'B';
            } else {
                hedge = 'T';
            }
        }
        else {
            hedge = 0;
        }

        double price;
        BigInteger qty;

        for (PositionData data : positionData) {
            if (data == null) {
                continue;
            }

            if (!data.getContractNo().equals(mContract.getContractNo())) {
                continue;
            }

            price = data.getPositionPrice();
            qty = data.getPositionQty();

            if (data.getDirect() == 'B'
                    && data.getHedge() == hedge) {
                if (mBuyPositionData.containsKey(price)) {
                    qty = qty.add(mBuyPositionData.get(price));
                }

                mBuyPositionData.put(price, qty);
            }
            else if (data.getDirect() == 'S'
                    && data.getHedge() == hedge) {
                if (mSellPositionData.containsKey(price)) {
                    qty = qty.add(mSellPositionData.get(price));
                }

                mSellPositionData.put(price, qty);
            }
        }
    }


    /**
     * Rebuilds mBidParOrder and mAskParOrder from the account's working orders for this contract,
     * clearing them before the fetch so no orders means empty maps. Keys are prices formatted for
     * the commodity, so orders whose prices format the same land in one list; orders whose
     * direction is neither 'B' nor 'S' are left out.
     */
    private void refreshParOrderData() {
        if (mAccount == null) {
            return;
        }

        if (mContract == null) {
            return;
        }

        String companyNo = mAccount.getCompanyNo();
        String userNo = mAccount.getUserNo();
        String addrTypeNo = mAccount.getAddrTypeNo();

        mBidParOrder.clear();
        mAskParOrder.clear();

        List<OrderData> orderList = EsDataApi.getPutOrderData(companyNo, userNo,
                addrTypeNo, '\0', "", -1, true);

        if (orderList.size() > 0) {

            String price;
            ArrayList<OrderData> list;

            for (OrderData data : orderList) {
                if (!data.getContractNo().equals(mContract.getContractNo())) {
                    continue;
                }

                price = EsDataApi.formatPrice(mContract.getCommodity(),
                        data.getOrderPrice());

                if (data.getDirect() == 'B') {
                    list = mBidParOrder.get(price);

                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    list.add(data);
                    mBidParOrder.put(price, list);
                }
                else if (data.getDirect() == 'S') {
                    list = mAskParOrder.get(price);

                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    list.add(data);
                    mAskParOrder.put(price, list);
                }
            }
        }
    }

    public Contract getContract() {
        return mContract;
    }

    public EsLoginAccountData.LoginAccount getAccount() {
        return mAccount;
    }

    public void setAccount(EsLoginAccountData.LoginAccount account) {
        mAccount = account;
    }

    /**
     * Reads the stored default quantity for the current contract's commodity, or 0 with no
     * contract.
     */
    public long getDefaultQty(Context context) {
        if (mContract == null) {
            return 0;
        }

        return EsSPHelper.getCommodityNumByNo(context,
                mContract.getCommodity().getCommodityNo());
    }

    // 手动单或智能单
    private boolean mIsSelectedOptional;

    public boolean isSelectedOptional() {
        return mIsSelectedOptional;
    }

    /**
     * Flips between manual and smart mode; the flag starts false and getOptionalType reads it.
     */
    public void switchOptional() {
        mIsSelectedOptional = !mIsSelectedOptional;
    }

    // 是否居中
    private boolean mIsLastPriceCentered = true;
    public boolean isLastPriceCentered() {
        return mIsLastPriceCentered;
    }

    public void changeLastPriceCentered() {
        mIsLastPriceCentered = !mIsLastPriceCentered;
    }


    /**
     * 持仓信息，多空合约、多空价格
     */
    public OrderPosition getPositionInfo(Context context) {
        OrderPosition orderPosition = new OrderPosition();

        if (mContract == null) {
            return orderPosition;
        }

        if (mAccount == null) {
            return orderPosition;
        }

        // 投保标记
        char hedge = '\0';

        if (!mContract.isForeignContract()) {
            boolean isHedge = EsSPHelper.getIsHedge(context);

            if (isHedge) {
                hedge = 'B';
            }
            else {
                hedge = 'T';
            }
        }

        PositionData longPosData = EsDataApi.getContractPositionData(mAccount.getCompanyNo(),
                mAccount.getUserNo(), mAccount.getAddrTypeNo(), mContract, 'B', hedge);
        PositionData shortPosData = EsDataApi.getContractPositionData(mAccount.getCompanyNo(),
                mAccount.getUserNo(), mAccount.getAddrTypeNo(), mContract, 'S', hedge);

        if (longPosData != null) {
            orderPosition.setLongPosQty(longPosData.getPositionQty().intValue());
            orderPosition.setLongPosPrice(longPosData.getPositionPrice());
        }

        if (shortPosData != null) {
            orderPosition.setShortPosQty(shortPosData.getPositionQty().intValue());
            orderPosition.setShortPosPrice(shortPosData.getPositionPrice());
        }

        return orderPosition;
    }


    // 对我的委托数据
    private HashMap<String, ArrayList<OrderData>> mBidParOrder = new HashMap<>();
    /**
     * Both order maps are keyed by formatted price string and hold orders in fetch order;
     * refreshParOrderData fills them.
     */
    private HashMap<String, ArrayList<OrderData>> mAskParOrder = new HashMap<>();

    // 我的持仓数据
    private HashMap<Double, BigInteger> mBuyPositionData = new HashMap<>();
    /**
     * Position maps are keyed by exact double price, so a lookup must pass the same double value
     * the position reported.
     */
    private HashMap<Double, BigInteger> mSellPositionData = new HashMap<>();

    private QuoteBetData mBetData = new QuoteBetData();

    /**
     * Handles data pushes once registered. Quote and order pushes for other contracts are ignored,
     * while a position push for any account refreshes the position map and posts the order event
     * whenever a contract is set. An order push for the current contract rebuilds both maps before
     * posting, so listeners read fresh data.
     */
    private EsTradeInfoCallback mCallback = new EsTradeInfoCallback() {
        @Override
        protected void dealTradeBoardQuoteData(String contractNo) {
            if (mContract != null && mContract.getContractNo().equals(contractNo)) {
                mBetData.setContractData(mContract);
                updateQuoteData();
            }
        }

        @Override
        protected void subscribeContractInTradeBoardData() {
            // Subscribes the current contract again when the data layer asks for it.
            if (mContract != null) {
                EsDataApi.subQuote(mContract.getContractNo());
            }
        }

        @Override
        protected void tradePositionUpdate(String userNo, String companyNo, String addrTypeNo) {
            if (mContract != null) {
                getSumPosition();
                updateTradeOrder();
            }
        }

        @Override
        protected void tradeOrder(String userNo, String companyNo, String addrTypeNo, OrderData orderData) {

            if (orderData == null) {
                return;
            }

            if (mContract != null
                    && mContract.getContractNo().equals(orderData.getContractNo())) {
                refreshParOrderData();
                getSumPosition();
                updateTradeOrder();
            }
        }
    };

    public void registerCallback() {
        if (mCallback != null) {
            mCallback.register();
        }
    }

    /**
     * Also drops the quote subscription, but keeps the contract, account and maps.
     */
    public void unRegisterCallback() {
        if (mCallback != null) {
            mCallback.unRegister();
        }

        if (mContract != null) {
            EsDataApi.unSubQuote(mContract.getContractNo());
        }
    }

    /**
     * @return 对应合约最小变动价位
     */
    public double getTickPrice() {
        if (mContract == null) {
            return 1;
        }

        return mContract.getCommodity().getPriceTick();
    }

    public double getLastPrice() {
        if (mBetData != null && mBetData.isValid()) {
            return mBetData.getLastPrice();
        }

        return 0;
    }

    public boolean isShowNegative(){
        if (null != mContract) {
            return mContract.isArbitrageContract();
        } else {
            return false;
        }

    }


    /**
     * 通过价格和方向获取实时持仓
     */
    public BigInteger getPositionByPrice(double price, char direct) {
        if (direct == 'B') {
            return mBuyPositionData.get(price);
        }
        else if (direct == 'S') {
            return mSellPositionData.get(price);
        }

        return BigInteger.ZERO;
    }

    /**
     * 通过价格和买卖方向获取实时的挂单量
     */
    public String getParOrderQty(double price, char direct) {
        if (mContract == null) {
            return "";
        }

        int qty = 0;
        String priceKey = EsDataApi.formatPrice(mContract.getCommodity(), price);

        ArrayList<OrderData> list = mBidParOrder.get(priceKey);

        if (direct == 'B') {
            list = mBidParOrder.get(priceKey);
        } else if (direct == 'S') {
            list = mAskParOrder.get(priceKey);
        }

        if (list == null) {
            return "";
        }

        for (OrderData data : list) {
            qty += (data.getOrderQty().subtract(data.getMatchQty())).intValue();
        }

        if (qty > 0) {
            return String.valueOf(qty);
        }

        return "";
    }

    /**
     * 通过价格获取买卖量
     */
    public String getQuoteQty(double price, char direct) {
        if (mContract != null) {
            mQuote = EsDataApi.getQuoteField(mContract);
        }

        int directIndex;
        if (direct == 'B') {
            directIndex = 0;
        } else {
            directIndex = 1;
        }

        if (mQuote != null) {
            for (int i = 0; i < mQuote[directIndex].length; i++) {
                QuoteField quoteField = mQuote[directIndex][i];
                if (quoteField == null) {
                    continue;
                }

                // 浮点数比较
                if (Math.abs(quoteField.getPrice() - price) < getTickPrice() / 2) {
                    String qty = String.valueOf(quoteField.getQty());
                    if (quoteField.isImpliedQty()) {
                        qty = "*" + qty;
                    }
                    return qty;
                }
            }
        }

        return "";
    }

    /**
     * 通过合约价格，获取挂单信息
     */
    public ArrayList<OrderData> getParOrderData(double price, char direct) {
        if (mContract == null) {
            return null;
        }

        String priceKey = EsDataApi.formatPrice(mContract.getCommodity(), price);

        HashMap<String, ArrayList<OrderData>> orderDatas = mAskParOrder;

        if (direct == 'B') {
            orderDatas = mBidParOrder;
        }

        return orderDatas.get(priceKey);
    }

    /**
     * Collects every working order of one side into a new list, 'B' for buy and any other value
     * for sell; the order follows HashMap iteration, not price.
     */
    public ArrayList<OrderData> getAllParOrderData(char direct) {
        ArrayList<OrderData> datas = new ArrayList<>();

        HashMap<String, ArrayList<OrderData>> orderDatas = mBidParOrder;

        if (direct == 'B') {
            orderDatas = mBidParOrder;
        } else {
            orderDatas = mAskParOrder;
        }

        for (String key : orderDatas.keySet()) {
            datas.addAll(orderDatas.get(key));
        }

        return datas;
    }

    /**
     * Posted after a quote push for the current contract; subscribers tell it apart from the order
     * event by the constructor arguments.
     */
    private void updateQuoteData() {
        EsEventMessage eventMessage = new EsEventMessage(4, 1000);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Posted after position and order pushes; it differs from the quote event only in its second
     * constructor argument.
     */
    private void updateTradeOrder() {
        EsEventMessage eventMessage = new EsEventMessage(4, 1001);
        EventBus.getDefault().post(eventMessage);
    }


    /**
     * No contract gives DEFAULT. In smart mode a Hong Kong contract gives T_PLUS_ONE and any other
     * contract gives OPEN_ALWAYS; in manual mode a foreign contract gives OPEN_ALWAYS and a
     * domestic one DEFAULT.
     */
    public int getOptionalType() {
        if (mContract == null) {
            return CLICK_ORDER_OPTIONAL_DEFAULT;
        }

        if (mIsSelectedOptional) {// 选择智能单
            if (mContract.isHongKongContract()) {
                return CLICK_ORDER_OPTIONAL_T_PLUS_ONE;// 恒生合约
            } else {
                return CLICK_ORDER_OPTIONAL_OPEN_ALWAYS;// 选择智能，普通合约默认开仓
            }
        } else {
            if (mContract.isForeignContract()) {// 国际合约，默认和开仓相同思想
                return CLICK_ORDER_OPTIONAL_OPEN_ALWAYS;
            }
        }

        return CLICK_ORDER_OPTIONAL_DEFAULT;
    }

    /**
     * 获取智能报单 开平仓单信息数组
     */
    public ArrayList<EsTradeClickOrderOffsetInfo> getOffsetInfo(char direct, char hedge, int qty) {
        ArrayList<EsTradeClickOrderOffsetInfo> offsetInfos = new ArrayList<>();
        EsTradeClickOrderOffsetInfo offsetInfo = new EsTradeClickOrderOffsetInfo();

        if (mContract == null) {
            return offsetInfos;
        }

        if (mAccount == null) {
            return offsetInfos;
        }

        // 国际合约
        if (mContract.isForeignContract()) {
            offsetInfo.setOffset('\0');
            offsetInfo.setQty(qty);
            offsetInfos.add(offsetInfo);
        }
        else {

            // 可平量取反方向的持仓
            char newDirect = 'B';
            // An order closes a position on the opposite side, so the closable amount is read for
            // the other direction with the caller's hedge.
            if (direct == 'S') {
                newDirect = 'B';
            } else {
                newDirect = 'S';
            }

            AvailableQty availableQty = EsDataApi.getAvailableQty(mContract, newDirect,
                    hedge, mAccount.getCompanyNo(), mAccount.getUserNo(),
                    mAccount.getAddrTypeNo());

            // A missing AvailableQty counts as nothing closable, so the whole order opens.
            BigInteger availableQuantity = BigInteger.ZERO;
            if (availableQty != null) {
                availableQuantity = availableQty.getAvailable();
            }

            if (availableQuantity.intValue() == 0) {// 全部是开仓
                offsetInfo.setQty(qty);
                offsetInfo.setOffset('O');
                offsetInfos.add(offsetInfo);
            } else if (availableQuantity.intValue() >= qty) {// 全部是平仓
                offsetInfo.setQty(qty);
                offsetInfo.setOffset('C');
                offsetInfos.add(offsetInfo);
            } else {// 平仓+开仓
                EsTradeClickOrderOffsetInfo openOffsetInfo = new EsTradeClickOrderOffsetInfo();
                openOffsetInfo.setOffset('O');
                openOffsetInfo.setQty(qty - availableQuantity.intValue());
                offsetInfos.add(openOffsetInfo);

                offsetInfo.setQty(availableQuantity.intValue());
                offsetInfo.setOffset('C');
                offsetInfos.add(offsetInfo);
            }
        }

        return offsetInfos;
    }
}

package com.star.mobile;

import com.zenbenia.data.trade.bean.PositionData;

import java.math.BigInteger;

/**
 * 持仓数据
 */
public class SPositionData {

    private String CompanyNo;       // 公司代码
    private String PositionNo;      // 持仓号
    private String UserNo;           // 操作员
    private String AddressNo;       // 交易地址码
    private String ContractNo;       // 合约编号
    /**
     * `Direct` and `Hedge` are raw char codes stored as given; this class attaches no meaning to
     * particular values and never checks them.
     */
    private char Direct;            // 买卖方向
    private char Hedge;             // 投保标志
    private double PositionPrice;   // 开仓价格
    /**
     * Quantities are BigIntegers, so counts are not bounded by the 64-bit range of long; a null
     * here passes through `toPosition` as null.
     */
    private BigInteger PositionQty;         // 持仓数量
    private BigInteger PrePositionQty;      // 昨仓
    private String MatchNo;         // 成交号码
    private String MatchDateTime;   // 成交时间
    private double ProfitCalcPrice;     // 计算盈亏的价格
    /**
     * `FloatProfit` is only stored here; nothing in this class computes it from `MarketValue` or
     * `PositionPrice`, so the caller must keep them consistent.
     */
    private double FloatProfit;      // 浮动盈亏 持仓市值-仓位成本
    private double FloatProfitTBT;      // 特殊浮动盈亏
    private double DepositCalcPrice; // 计算保证金的价格
    private double Deposit;          // 保证金
    private double KeepDeposit;      // 维持保证金
    private double MarketValue;          // 持仓市值
    private BigInteger CanCoverQty;      // 可平数量
    private BigInteger FrozenQty;      // 当前冻结数量
    /**
     * 0 until `setStreamId` is called, and copied into the `PositionData` along with every other
     * field.
     */
    private long StreamId;

    public void setCompanyNo(String CompanyNo) {
        this.CompanyNo = CompanyNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setPositionNo(String PositionNo) {
        this.PositionNo = PositionNo;
    }

    public String getPositionNo() {
        return PositionNo;
    }

    public void setUserNo(String UserNo) {
        this.UserNo = UserNo;
    }

    public String getAddressNo() {
        return AddressNo;
    }

    public void setAddressNo(String AddressNo) {
        this.AddressNo = AddressNo;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setContractNo(String ContractNo) {
        this.ContractNo = ContractNo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setDirect(char Direct) {
        this.Direct = Direct;
    }

    public char getDirect() {
        return Direct;
    }

    public void setHedge(char Hedge) {
        this.Hedge = Hedge;
    }

    public char getHedge() {
        return Hedge;
    }

    public void setPositionPrice(double PositionPrice) {
        this.PositionPrice = PositionPrice;
    }

    public double getPositionPrice() {
        return PositionPrice;
    }

    public void setPositionQty(BigInteger PositionQty) {
        this.PositionQty = PositionQty;
    }

    public BigInteger getPositionQty() {
        return PositionQty;
    }

    public void setPrePositionQty(BigInteger PrePositionQty) {
        this.PrePositionQty = PrePositionQty;
    }

    public BigInteger getPrePositionQty() {
        return PrePositionQty;
    }

    public void setMatchNo(String MatchNo) {
        this.MatchNo = MatchNo;
    }

    public String getMatchNo() {
        return MatchNo;
    }

    public void setMatchDateTime(String MatchDateTime) {
        this.MatchDateTime = MatchDateTime;
    }

    public String getMatchDateTime() {
        return MatchDateTime;
    }

    public void setProfitCalcPrice(double ProfitCalcPrice) {
        this.ProfitCalcPrice = ProfitCalcPrice;
    }

    public double getProfitCalcPrice() {
        return ProfitCalcPrice;
    }

    public void setFloatProfit(double FloatProfit) {
        this.FloatProfit = FloatProfit;
    }

    public double getFloatProfit() {
        return FloatProfit;
    }

    public void setFloatProfitTBT(double FloatProfitTBT) {
        this.FloatProfitTBT = FloatProfitTBT;
    }

    public double getFloatProfitTBT() {
        return FloatProfitTBT;
    }

    public void setDepositCalcPrice(double DepositCalcPrice) {
        this.DepositCalcPrice = DepositCalcPrice;
    }

    public double getDepositCalcPrice() {
        return DepositCalcPrice;
    }

    public void setDeposit(double Deposit) {
        this.Deposit = Deposit;
    }

    public double getDeposit() {
        return Deposit;
    }

    public void setKeepDeposit(double KeepDeposit) {
        this.KeepDeposit = KeepDeposit;
    }

    public double getKeepDeposit() {
        return KeepDeposit;
    }

    public void setMarketValue(double MarketValue) {
        this.MarketValue = MarketValue;
    }

    public double getMarketValue() {
        return MarketValue;
    }

    public BigInteger getCanCoverQty() {
        return CanCoverQty;
    }

    public void setCanCoverQty(BigInteger CanCoverQty) {
        this.CanCoverQty = CanCoverQty;
    }

    public BigInteger getFrozenQty() {
        return FrozenQty;
    }

    /**
     * Unlike the other setters, this one assigns through the bare field name; that works because
     * the parameter is spelled `frozenQty` and so does not shadow `FrozenQty`.
     */
    public void setFrozenQty(BigInteger frozenQty) {
        FrozenQty = frozenQty;
    }

    public void setStreamId(long StreamId) {
        this.StreamId = StreamId;
    }

    public long getStreamId() {
        return StreamId;
    }

    /**
     * Builds a new `PositionData` on each call and copies all twenty-two fields one to one, with
     * no conversion or rounding. The same String and BigInteger instances are handed on; both
     * types are immutable, so neither object can change them in place.
     */
    public PositionData toPosition() {
        PositionData data = new PositionData();
        data.setCompanyNo(CompanyNo);
        data.setPositionNo(PositionNo);
        data.setUserNo(UserNo);
        data.setAddressNo(AddressNo);
        data.setContractNo(ContractNo);
        data.setDirect(Direct);
        data.setHedge(Hedge);
        data.setPositionPrice(PositionPrice);
        data.setPositionQty(PositionQty);
        data.setPrePositionQty(PrePositionQty);
        data.setMatchNo(MatchNo);
        data.setMatchDateTime(MatchDateTime);
        data.setProfitCalcPrice(ProfitCalcPrice);
        data.setFloatProfit(FloatProfit);
        data.setFloatProfitTBT(FloatProfitTBT);
        data.setDepositCalcPrice(DepositCalcPrice);
        data.setDeposit(Deposit);
        data.setKeepDeposit(KeepDeposit);
        data.setMarketValue(MarketValue);
        data.setCanCoverQty(CanCoverQty);
        data.setFrozenQty(FrozenQty);
        data.setStreamId(StreamId);
        // Two calls give two distinct objects with equal contents, since nothing is cached between
        // calls.
        return data;
    }
}

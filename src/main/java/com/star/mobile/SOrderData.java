/*
 * Holds one order record in mutable fields, each read and written through its own getter and
 * setter. toOrderData turns the record into a new OrderData. Callers fill the fields in any order
 * and call toOrderData when they are done, and nothing here checks the values or how they combine.
 * The conversion hands 41 fields over as they are and turns the byte AddOne into a boolean.
 * ParentNo, StreamId, ParentReqId and AutoCloseFlag are not passed on, so they stay on this object
 * only.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.OrderData;

import java.math.BigInteger;

/**
 * Fields keep Java defaults until they are set: char fields start as the zero char, doubles as
 * 0.0, ints and longs as 0, and Strings and BigIntegers as null. A record built from partial input
 * carries these defaults into toOrderData.
 */
public class SOrderData {
    private String CompanyNo;           //公司代码
    private String UserNo;              //用户编号
    private String AddressNo;           //地址编号
    private String ContractNo;          //合约号码

    /**
     * The char fields from OrderType down to Hedge hold single-character codes that this class
     * never interprets; any char is accepted and reaches OrderData unchanged.
     */
    private char OrderType;              //订单类型
    private char OrderWay;               //订单途径
    private char ValidType;              //订单有效类别
    private String ValidTime;           //订单有效时间
    private char Direct;                 //买卖方向
    private char Offset;                 //开平
    private char Hedge;                  //投保
    /**
     * OrderPrice and OrderPriceOver are kept as separate doubles, and no sum or other combination
     * of the two is formed here; each goes to OrderData on its own.
     */
    private double OrderPrice;           //委托价格
    private double OrderPriceOver;       //委托价格的超价
    /**
     * OrderQty is a BigInteger rather than a primitive, so an unset quantity is null rather than
     * zero, and toOrderData passes that null on.
     */
    private BigInteger OrderQty;          //委托数量
    private double TriggerPrice;         //触发价
    private char TriggerMode;            //触发模式
    private char TriggerCondition;       //触发条件
    private char StrategyType;           //策略类型
    /**
     * ParentNo is stored and returned, but toOrderData does not hand it over, just as it skips
     * ParentReqId.
     */
    private String ParentNo;            //父单客户端本地号
    private String OrderNo;             //客户端本地号
    private String LocalNo;             //本地号
    private String SystemNo;            //交易所流水号
    private String SeatNo;              //席位号
    private String InsertNo;            //插入操作人员
    private String InsertDateTime;      //插入时间
    private String UpdateNo;            //更新操作人员
    private String UpdateDateTime;      //更新时间
    private double MatchPrice;           //成交价格
    /**
     * MatchQty has the same BigInteger type as OrderQty and is null until setMatchQty is called,
     * so comparing the two needs a null check first.
     */
    private BigInteger MatchQty;          //成交数量
    private char OrderState;             //订单状态
    private int ErrorCode;
    private String ErrorText;
    /**
     * StreamId is stored and returned but is not passed on by toOrderData, so it is lost when only
     * the resulting OrderData is kept.
     */
    private long StreamId;
    private long OrderReqId;
    /**
     * ParentReqId is left out of toOrderData, unlike OrderReqId, which is the first value that
     * method sets.
     */
    private long ParentReqId;
    private char OrderPriceType;         //委托价格类型
    private String TimeCondition;
    private double TriggerPrice2;        //二触发价
    private char TriggerMode2;           //二触发模式
    private char TriggerCondition2;      //二触发条件
    private char StopPriceType;          //止损价格类型
    private double StopPrice;            //止损价格
    private String SessionNo;
    private String OrderRef;
    /**
     * AddOne is a byte, not a boolean; only toOrderData reduces it to true or false.
     */
    private byte AddOne;
    /**
     * AutoCloseFlag is kept as a byte and read back through getAutoCloseFlag, but toOrderData does
     * not pass it on.
     */
    private byte AutoCloseFlag;

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setUserNo(String userNo){
        UserNo = userNo;
    }

    public String getUserNo()
    {
        return UserNo;
    }

    public String getAddressNo() {
        return AddressNo;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public String getContractNo(){
        return ContractNo;
    }

    public void setOrderType(char orderType) {
        OrderType = orderType;
    }

    public char getOrderType()
    {
        return OrderType;
    }

    public void setOrderWay(char orderWay) {
        OrderWay = orderWay;
    }

    public char getOrderWay() {
        return OrderWay;
    }

    public void setValidType(char validType) {
        ValidType = validType;
    }

    public char getValidType() {
        return ValidType;
    }

    public void setValidTime(String validTime) {
        ValidTime = validTime;
    }

    public String getValidTime() {
        return ValidTime;
    }

    public void setDirect(char direct) {
        Direct = direct;
    }

    public char getDirect() {
        return Direct;
    }

    public void setOffset(char offset) {
        Offset = offset;
    }

    public char getOffset() {
        return Offset;
    }

    public void setHedge(char hedge) {
        Hedge = hedge;
    }

    public char getHedge() {
        return Hedge;
    }

    public void setOrderPrice(double orderPrice) {
        OrderPrice = orderPrice;
    }

    public double getOrderPrice() {
        return OrderPrice;
    }

    public double getOrderPriceOver() {
        return OrderPriceOver;
    }

    public void setOrderPriceOver(double orderPriceOver) {
        OrderPriceOver = orderPriceOver;
    }

    /**
     * Stores the reference it is given; null is accepted and later reaches OrderData through
     * toOrderData.
     */
    public void setOrderQty(BigInteger orderQty) {
        OrderQty = orderQty;
    }

    public BigInteger getOrderQty() {
        return OrderQty;
    }

    public void setTriggerPrice(double triggerPrice) {
        TriggerPrice = triggerPrice;
    }

    public double getTriggerPrice() {
        return TriggerPrice;
    }

    public void setTriggerMode(char triggerMode) {
        TriggerMode = triggerMode;
    }

    public char getTriggerMode() {
        return TriggerMode;
    }

    public void setTriggerCondition(char triggerCondition) {
        TriggerCondition = triggerCondition;
    }

    public char getTriggerCondition() {
        return TriggerCondition;
    }

    public void setStrategyType(char strategyType) {
        StrategyType = strategyType;
    }

    public char getStrategyType() {
        return StrategyType;
    }

    public void setParentNo(String parentNo) {
        ParentNo = parentNo;
    }

    public String getParentNo() {
        return ParentNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setLocalNo(String localNo) {
        LocalNo = localNo;
    }

    public String getLocalNo(){
        return LocalNo;
    }

    public void setSystemNo(String systemNo) {
        SystemNo = systemNo;
    }

    public String getSystemNo() {
        return SystemNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setInsertNo(String insertNo) {
        InsertNo = insertNo;
    }

    public String getInsertNo() {
        return InsertNo;
    }

    public void setInsertDateTime(String insertDateTime) {
        InsertDateTime = insertDateTime;
    }

    public String getInsertDateTime() {
        return InsertDateTime;
    }

    public void setUpdateNo(String updateNo) {
        UpdateNo = updateNo;
    }

    public String getUpdateNo() {
        return UpdateNo;
    }

    public void setUpdateDateTime(String updateDateTime) {
        UpdateDateTime = updateDateTime;
    }

    public String getUpdateDateTime() {
        return UpdateDateTime;
    }

    public void setMatchPrice(double matchPrice) {
        MatchPrice = matchPrice;
    }

    public double getMatchPrice() {
        return MatchPrice;
    }

    public void setMatchQty(BigInteger matchQty) {
        MatchQty = matchQty;
    }

    public BigInteger getMatchQty() {
        return MatchQty;
    }

    public void setOrderState(char orderState) {
        OrderState = orderState;
    }

    public char getOrderState() {
        return OrderState;
    }

    public void setErrorCode(int errorCode){
        ErrorCode = errorCode;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorText() {
        return ErrorText;
    }

    public void setErrorText(String errorText) {
        ErrorText = errorText;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }

    public long getStreamId() {
        return StreamId;
    }

    public void setOrderReqId(long orderReqId) {
        OrderReqId = orderReqId;
    }

    public long getOrderReqId() {
        return OrderReqId;
    }

    public void setParentReqId(long parentReqId) {
        ParentReqId = parentReqId;
    }

    public long getParentReqId() {
        return ParentReqId;
    }

    public void setOrderPriceType(char orderPriceType) {
        OrderPriceType = orderPriceType;
    }

    public char getOrderPriceType() {
        return OrderPriceType;
    }

    public void setTimeCondition(String timeCondition) {
        TimeCondition = timeCondition;
    }

    public String getTimeCondition() {
        return TimeCondition;
    }

    public void setTriggerPrice2(double triggerPrice2) {
        TriggerPrice2 = triggerPrice2;
    }

    public double getTriggerPrice2() {
        return TriggerPrice2;
    }

    public void setTriggerMode2(char triggerMode2) {
        TriggerMode2 = triggerMode2;
    }

    public char getTriggerMode2() {
        return TriggerMode2;
    }

    public void setTriggerCondition2(char triggerCondition2) {
        TriggerCondition2 = triggerCondition2;
    }

    public char getTriggerCondition2() {
        return TriggerCondition2;
    }

    public void setStopPriceType(char stopPriceType) {
        StopPriceType = stopPriceType;
    }

    public char getStopPriceType() {
        return StopPriceType;
    }

    public void setStopPrice(double stopPrice) {
        StopPrice = stopPrice;
    }

    public double getStopPrice() {
        return StopPrice;
    }

    public void setSessionNo(String sessionNo) {
        SessionNo = sessionNo;
    }

    public String getSessionNo() {
        return SessionNo;
    }

    public void setOrderRef(String orderRef) {
        OrderRef = orderRef;
    }

    public String getOrderRef() {
        return OrderRef;
    }

    public byte getAddOne() {
        return AddOne;
    }

    /**
     * Any byte is stored here, but only the value 1 later counts as set when the record is
     * converted.
     */
    public void setAddOne(byte addOne) {
        AddOne = addOne;
    }

    public byte getAutoCloseFlag() {
        return AutoCloseFlag;
    }

    public void setAutoCloseFlag(byte autoCloseFlag) {
        AutoCloseFlag = autoCloseFlag;
    }

    /**
     * Builds a fresh OrderData on each call, so repeated calls give separate objects, and later
     * setter calls on this record do not reach an OrderData already returned.
     */
    public OrderData toOrderData()
    {
        OrderData data = new OrderData();
        // Each OrderData setter receives the field of the same name, but the calls do not follow
        // the field order above, so match by name when adding a field.
        data.setOrderReqId(OrderReqId);
        data.setOrderNo(OrderNo);
        data.setLocalNo(LocalNo);
        data.setSystemNo(SystemNo);
        data.setSeatNo(SeatNo);
        data.setCompanyNo(CompanyNo);
        data.setUserNo(UserNo);
        data.setAddressNo(AddressNo);
        data.setContractNo(ContractNo);
        data.setInsertNo(InsertNo);
        data.setInsertDateTime(InsertDateTime);
        data.setUpdateNo(UpdateNo);
        data.setUpdateDateTime(UpdateDateTime);
        data.setOrderType(OrderType);
        data.setOrderWay(OrderWay);
        data.setValidType(ValidType);
        data.setValidTime(ValidTime);
        data.setDirect(Direct);
        data.setOffset(Offset);
        data.setHedge(Hedge);
        data.setOrderPrice(OrderPrice);
        data.setOrderPriceOver(OrderPriceOver);
        data.setMatchPrice(MatchPrice);
        data.setOrderQty(OrderQty);
        data.setOrderState(OrderState);
        data.setStrategyType(StrategyType);
        data.setOrderPriceType(OrderPriceType);
        data.setTimeCondition(TimeCondition);
        data.setTriggerPrice(TriggerPrice);
        data.setTriggerMode(TriggerMode);
        data.setTriggerCondition(TriggerCondition);
        data.setTriggerPrice2(TriggerPrice2);
        data.setTriggerMode2(TriggerMode2);
        data.setTriggerCondition2(TriggerCondition2);
        data.setStopPriceType(StopPriceType);
        data.setStopPrice(StopPrice);
        data.setSessionNo(SessionNo);
        data.setOrderRef(OrderRef);
        // The test AddOne == 1 maps 1 to true and every other byte, such as 0, 2 or -1, to false.
        data.setAddOne(AddOne == 1);
        data.setErrorCode(ErrorCode);
        data.setErrorText(ErrorText);
        // MatchQty is set last, after the error fields, and is null here if setMatchQty was never
        // called.
        data.setMatchQty(MatchQty);
        return data;
    }
}

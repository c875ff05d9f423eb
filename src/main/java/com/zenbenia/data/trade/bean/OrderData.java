/*
 * Mutable record of one order as plain fields with getters and setters and no logic; nothing is
 * derived or checked when a value is set. It groups the identifiers, who entered and last changed
 * the order and when, its char-coded kind, direction and validity, its prices and quantities, two
 * trigger conditions and a stop price, and an error code and text. Several fields, such as
 * LocalNo, SystemNo, SeatNo, InsertNo, UpdateNo, UpdateDateTime, SessionNo and OrderRef, have
 * setters only.
 */
package com.zenbenia.data.trade.bean;

import java.math.BigInteger;

public class OrderData {
    /**
     * OrderReqId is a long that starts at 0; it is the only numeric identifier, while OrderNo and
     * the other numbers are strings.
     */
    private long OrderReqId;
    private String OrderNo;
    private String LocalNo;
    private String SystemNo;
    private String SeatNo;
    private String CompanyNo;
    private String UserNo;
    private String AddressNo;
    private String ContractNo;
    private String InsertNo;
    /**
     * Insert and update times are strings stored without parsing, and only the insert time has a
     * getter.
     */
    private String InsertDateTime;
    private String UpdateNo;
    private String UpdateDateTime;
    /**
     * OrderType, OrderWay, ValidType, Direct, Offset, Hedge and the other char fields hold
     * single-character codes copied as given; an unset one holds the zero char.
     */
    private char OrderType;
    private char OrderWay;
    private char ValidType;
    /**
     * ValidTime is stored apart from ValidType, and nothing here checks one against the other.
     */
    private String ValidTime;
    private char Direct;
    private char Offset;
    private char Hedge;
    /**
     * OrderPrice, OrderPriceOver and MatchPrice are doubles that default to 0, so here a 0 cannot
     * be told apart from an unset price.
     */
    private double OrderPrice;
    private double OrderPriceOver;
    private double MatchPrice;
    /**
     * OrderQty and MatchQty are BigIntegers left null until set, so arithmetic such as
     * OrderQty.subtract(MatchQty) needs a null check first.
     */
    private BigInteger OrderQty;
    private char OrderState;
    private char StrategyType;
    private char OrderPriceType;
    /**
     * TimeCondition is a string, while the other condition fields are chars.
     */
    private String TimeCondition;
    /**
     * Two trigger sets sit side by side: TriggerPrice, TriggerMode and TriggerCondition, and the
     * same three with the suffix 2. Each field is read and written on its own, and nothing here
     * links them.
     */
    private double TriggerPrice;
    private char TriggerMode;
    private char TriggerCondition;
    private double TriggerPrice2;
    private char TriggerMode2;
    private char TriggerCondition2;
    /**
     * StopPriceType and StopPrice are stored apart from both trigger sets.
     */
    private char StopPriceType;
    private double StopPrice;
    private String SessionNo;
    private String OrderRef;
    private boolean AddOne;
    /**
     * ErrorCode is 0 and ErrorText null until set, and changing one never changes the other.
     */
    private int ErrorCode;
    private String ErrorText;
    private BigInteger MatchQty;

    public long getOrderReqId() {
        return OrderReqId;
    }

    public void setOrderReqId(long orderReqId) {
        OrderReqId = orderReqId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setLocalNo(String localNo) {
        LocalNo = localNo;
    }

    public void setSystemNo(String systemNo) {
        SystemNo = systemNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getAddressNo() {
        return AddressNo;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public void setInsertNo(String insertNo) {
        InsertNo = insertNo;
    }

    public String getInsertDateTime() {
        return InsertDateTime;
    }

    public void setInsertDateTime(String insertDateTime) {
        InsertDateTime = insertDateTime;
    }

    public void setUpdateNo(String updateNo) {
        UpdateNo = updateNo;
    }

    public void setUpdateDateTime(String updateDateTime) {
        UpdateDateTime = updateDateTime;
    }

    public char getOrderType() {
        return OrderType;
    }

    public void setOrderType(char orderType) {
        OrderType = orderType;
    }

    public char getOrderWay() {
        return OrderWay;
    }

    public void setOrderWay(char orderWay) {
        OrderWay = orderWay;
    }

    public char getValidType() {
        return ValidType;
    }

    public void setValidType(char validType) {
        ValidType = validType;
    }

    public String getValidTime() {
        return ValidTime;
    }

    public void setValidTime(String validTime) {
        ValidTime = validTime;
    }

    public char getDirect() {
        return Direct;
    }

    public void setDirect(char direct) {
        Direct = direct;
    }

    public char getOffset() {
        return Offset;
    }

    public void setOffset(char offset) {
        Offset = offset;
    }

    public char getHedge() {
        return Hedge;
    }

    public void setHedge(char hedge) {
        Hedge = hedge;
    }

    public double getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        OrderPrice = orderPrice;
    }

    public double getOrderPriceOver() {
        return OrderPriceOver;
    }

    public void setOrderPriceOver(double orderPriceOver) {
        OrderPriceOver = orderPriceOver;
    }

    public double getMatchPrice() {
        return MatchPrice;
    }

    public void setMatchPrice(double matchPrice) {
        MatchPrice = matchPrice;
    }

    public BigInteger getOrderQty() {
        return OrderQty;
    }

    /**
     * Stores the reference given; since BigInteger is immutable, sharing it with the caller cannot
     * change this order's quantity.
     */
    public void setOrderQty(BigInteger orderQty) {
        OrderQty = orderQty;
    }

    public char getOrderState() {
        return OrderState;
    }

    public void setOrderState(char orderState) {
        OrderState = orderState;
    }

    public char getStrategyType() {
        return StrategyType;
    }

    public void setStrategyType(char strategyType) {
        StrategyType = strategyType;
    }

    public char getOrderPriceType() {
        return OrderPriceType;
    }

    public void setOrderPriceType(char orderPriceType) {
        OrderPriceType = orderPriceType;
    }

    public String getTimeCondition() {
        return TimeCondition;
    }

    public void setTimeCondition(String timeCondition) {
        TimeCondition = timeCondition;
    }

    public double getTriggerPrice() {
        return TriggerPrice;
    }

    public void setTriggerPrice(double triggerPrice) {
        TriggerPrice = triggerPrice;
    }

    public char getTriggerMode() {
        return TriggerMode;
    }

    public void setTriggerMode(char triggerMode) {
        TriggerMode = triggerMode;
    }

    public char getTriggerCondition() {
        return TriggerCondition;
    }

    public void setTriggerCondition(char triggerCondition) {
        TriggerCondition = triggerCondition;
    }

    public double getTriggerPrice2() {
        return TriggerPrice2;
    }

    public void setTriggerPrice2(double triggerPrice2) {
        TriggerPrice2 = triggerPrice2;
    }

    public char getTriggerMode2() {
        return TriggerMode2;
    }

    public void setTriggerMode2(char triggerMode2) {
        TriggerMode2 = triggerMode2;
    }

    public char getTriggerCondition2() {
        return TriggerCondition2;
    }

    public void setTriggerCondition2(char triggerCondition2) {
        TriggerCondition2 = triggerCondition2;
    }

    public char getStopPriceType() {
        return StopPriceType;
    }

    public void setStopPriceType(char stopPriceType) {
        StopPriceType = stopPriceType;
    }

    public double getStopPrice() {
        return StopPrice;
    }

    public void setStopPrice(double stopPrice) {
        StopPrice = stopPrice;
    }

    public void setSessionNo(String sessionNo) {
        SessionNo = sessionNo;
    }

    public void setOrderRef(String orderRef) {
        OrderRef = orderRef;
    }

    /**
     * AddOne is false until set; MatchData keeps a field of the same name but has only a setter
     * for it.
     */
    public boolean isAddOne() {
        return AddOne;
    }

    public void setAddOne(boolean addOne) {
        AddOne = addOne;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorText() {
        return ErrorText;
    }

    public void setErrorText(String errorText) {
        ErrorText = errorText;
    }

    public BigInteger getMatchQty() {
        return MatchQty;
    }

    public void setMatchQty(BigInteger matchQty) {
        MatchQty = matchQty;
    }
}

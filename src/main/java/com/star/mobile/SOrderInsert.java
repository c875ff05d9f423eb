/*
 * Mutable request holder for placing an order. It names the account by company, user and address
 * numbers and names the contract. It then carries order type, route, validity, side, open/close
 * and hedge codes, a price and a quantity, two trigger sets and a stop price. Every field is
 * stored and returned as given; nothing is derived or validated here.
 */
package com.star.mobile;

import java.math.BigInteger;

/**
 * 报单请求
 */
public class SOrderInsert {

    /**
     * The String keys start as null until set.
     */
    private String CompanyNo;
    private String UserNo;
    private String AddressNo;
    private String ContractNo;
    /**
     * Each char code holds the zero char until set, and this class accepts any char for it.
     */
    private char OrderType; // 订单类型
    private char OrderWay; // 订单途径
    private char ValidType; // 订单有效类别
    private char Direct; // 买卖方向
    private char Offset; // 开平
    private char Hedge; // 投保
    private double OrderPrice; // 委托价格
    /**
     * Kept apart from OrderPrice; this class never adds one to the other.
     */
    private double OrderPriceOver; // 委托价格的超价
    /**
     * A BigInteger, so unlike the numeric fields it defaults to null rather than zero; a caller
     * that reads it before it is set gets null.
     */
    private BigInteger OrderQty; // 委托数量
    private char OrderPriceType; // 委托价格类型
    /**
     * Unlike the other order codes, this is a String, and it is null when unset.
     */
    private String TimeCondition; // 时间条件
    /**
     * The first trigger set: price, mode and condition belong together but are stored separately,
     * and no link between them is checked.
     */
    private double TriggerPrice; // 触发价
    private char TriggerMode; // 触发模式
    private char TriggerCondition; // 触发条件
    /**
     * A second trigger set with the same three parts as the first, each defaulting to zero or the
     * zero char.
     */
    private double TriggerPrice2; // 二触发价
    private char TriggerMode2; // 二触发模式
    private char TriggerCondition2; // 二触发条件
    /**
     * The stop price type and stop price are stored independently of both trigger sets.
     */
    private char StopPriceType; // 止损价格类型
    private double StopPrice; // 止损价格
    private char StrategyType; // 策略类型
    /**
     * Both this flag and AddOne are bytes, so any value from -128 to 127 can be set; they start at
     * 0.
     */
    private byte AutoCloseFlag; // 自对冲标记
    private byte AddOne; // T+1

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

    /**
     * A double, so prices carry binary rounding; for example, 0.1 is not held exactly.
     */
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

    /**
     * Returns the stored BigInteger reference; BigInteger is immutable, so the shared value cannot
     * be changed through either side.
     */
    public BigInteger getOrderQty() {
        return OrderQty;
    }

    public void setOrderQty(BigInteger orderQty) {
        OrderQty = orderQty;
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

    public char getStrategyType() {
        return StrategyType;
    }

    public void setStrategyType(char strategyType) {
        StrategyType = strategyType;
    }

    public byte getAutoCloseFlag() {
        return AutoCloseFlag;
    }

    public void setAutoCloseFlag(byte autoCloseFlag) {
        AutoCloseFlag = autoCloseFlag;
    }

    public byte getAddOne() {
        return AddOne;
    }

    public void setAddOne(byte addOne) {
        AddOne = addOne;
    }
}

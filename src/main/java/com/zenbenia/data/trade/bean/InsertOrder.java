/*
 * Describes one order to be submitted: its contract, price, quantity, trigger and stop settings,
 * and account identifiers. Each value sits in a field with a plain getter and setter. Two
 * accessors add behaviour. getContract looks up the Contract through EsDataApi.getTradeContract by
 * ContractNo the first time it is needed and then caches it. getOrderPrice turns a null price into
 * "0". ContractNo should therefore be set before the first getContract call, because changing
 * ContractNo later does not replace a Contract that is already cached.
 */
package com.zenbenia.data.trade.bean;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;

import java.math.BigInteger;

public class InsertOrder {
    /**
     * Stays null until getContract resolves it from ContractNo; there is no setter, so that lookup
     * is the only way it gets filled.
     */
    private com.zenbenia.data.common.bean.Contract Contract;
    private char OrderType;
    private char Offset;
    private char Direct;
    private BigInteger OrderQty;
    /**
     * Starts as an empty string rather than null; only an explicit setOrderPrice(null) makes
     * getOrderPrice fall back to "0".
     */
    private String OrderPrice="";
    private char OrderPriceType;
    private char ValidType;
    private String TimeCondition;


    private double OrderPriceOver;

    private String ContractNo;


    private char OrderWay;
    private String ParentNo;
    private long ParentReqId;
    private char Hedge;
    private double TriggerPrice;
    private char TriggerMode;
    private char TriggerCondition;
    private char StrategyType;
    private double TriggerPrice2;
    private char TriggerMode2;
    private char TriggerCondition2;
    private char StopPriceType;
    private double StopPrice;


    private boolean AutoCloseFlag;

    private String CompanyNo;

    private String UserNo;


    private String AddressNo;

    private boolean AddOne;

    public Contract getContract() {
        // If getTradeContract returns null, Contract stays null and the next call repeats the
        // lookup. A non-null result is kept even if ContractNo changes afterwards.
        if(Contract == null){
            Contract = EsDataApi.getTradeContract(this.ContractNo);
        }
        return Contract;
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

    public String getOrderPrice() {
        // Example: after setOrderPrice(null) this returns "0", but with the initial field value it
        // returns the empty string, so callers that parse the price must handle both cases.
        if(this.OrderPrice == null)
            return "0";
        else
            return this.OrderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        OrderPrice = orderPrice;
    }

    public BigInteger getOrderQty() {
        return OrderQty;
    }

    public void setOrderQty(BigInteger orderQty) {
        OrderQty = orderQty;
    }

    public char getHedge() {
        return Hedge;
    }

    public void setHedge(char hedge) {
        Hedge = hedge;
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

    public boolean isAddOne() {
        return AddOne;
    }

    public void setAddOne(boolean addOne) {
        AddOne = addOne;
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

    /**
     * ParentNo and ParentReqId are only read and written here; when never set, they are null and
     * 0.
     */
    public void setParentNo(String s){ ParentNo=s;}

    public String getParentNo(){ return ParentNo;}

    public void setParentReqId(long l){ ParentReqId=l;}

    public long getParentReqId(){ return ParentReqId;}

    public char getOffset() {
        return Offset;
    }

    public void setOffset(char offset) {
        Offset = offset;
    }

    /**
     * There are two trigger sets, TriggerPrice/Mode/Condition and their 2 variants, and each value
     * is stored independently with no check that the sets agree.
     */
    public void setTriggerPrice(double d){ TriggerPrice=d;}

    public double getTriggerPrice(){ return TriggerPrice;}

    public void setTriggerMode(char c){ TriggerMode=c;}

    public char getTriggerMode(){ return TriggerMode;}

    public void setTriggerCondition(char c){ TriggerCondition=c;}

    public char getTriggerCondition(){return TriggerCondition;}

    public void setStrategyType(char c){ StrategyType=c;}

    public char getStrategyType(){ return StrategyType;}

    public void setTimeCondition(String s){ TimeCondition=s;}

    public String getTimeCondition(){ return TimeCondition;}

    public void setTriggerPrice2(double p2){TriggerPrice2=p2;}

    public double getTriggerPrice2(){return TriggerPrice2;}

    public void setTriggerMode2(char c){TriggerMode2=c;}

    public char getTriggerMode2(){return TriggerMode2;}

    public void setTriggerCondition2(char c){TriggerCondition2=c;}

    public char getTriggerCondition2(){return TriggerCondition2;}

    public void setOrderPriceType(char c){OrderPriceType=c;}

    public char getOrderPriceType(){return OrderPriceType;}

    public void setOrderPriceOver(double d){OrderPriceOver =d;}

    public double getOrderPriceOver(){ return OrderPriceOver;}

    /**
     * StopPriceType and StopPrice are stored exactly as given; nothing here ties them to the
     * trigger fields or to OrderPriceType.
     */
    public void setStopPriceType(char c){ StopPriceType=c;}

    public char getStopPriceType(){ return StopPriceType;}

    public void setStopPrice(double d){ StopPrice=d;}

    public double getStopPrice(){ return StopPrice;}

    /**
     * AutoCloseFlag, like AddOne, is false until its setter is called.
     */
    public void setAutoCloseFlag(boolean b){AutoCloseFlag=b;}

    public boolean isAutoCloseFlag(){return AutoCloseFlag;}

}

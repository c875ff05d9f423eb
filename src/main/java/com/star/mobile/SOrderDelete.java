/*
 * Carries an order delete request as seven fields with a getter and setter each, and no other
 * logic: there is no conversion method and no value check.
 */
package com.star.mobile;

/**
 * OrderDeleteRequest
 */
public class SOrderDelete
{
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

    /**
     * OrderNo and ContractNo are null until set, and their setters store whatever reference they
     * receive, null included.
     */
    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    /**
     * OrderActionType reads as the zero char until it is set; SOrderModify has a field of the same
     * name and type.
     */
    public char getOrderActionType() {
        return OrderActionType;
    }

    public void setOrderActionType(char orderActionType) {
        OrderActionType = orderActionType;
    }

    public char getStrategyType() {
        return StrategyType;
    }

    public void setStrategyType(char strategyType) {
        StrategyType = strategyType;
    }

    //公司代码
    private String CompanyNo;
    //用户编号
    private String UserNo;
    //地址编号
    private String AddressNo;
    //订单号码
    private String OrderNo;
    //合约号码
    private String ContractNo;
    //订单动作类型
    private char OrderActionType;
    //策略类型
    private char StrategyType;
}

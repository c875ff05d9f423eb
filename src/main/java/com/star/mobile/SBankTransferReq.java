/*
 * Mutable request holder for a transfer between a bank account and the trading account. Like the
 * balance query, it is keyed by company, user and address numbers plus bank, bank account and
 * currency. It adds a one-character direction and a double amount to the same two credentials.
 */
package com.star.mobile;

/**
 * 银期转账请求
 */
public class SBankTransferReq {

    private String CompanyNo;
    private String UserNo;
    private String AddressNo;
    private String BankNo;
    private String BankAccount;
    private String CurrencyNo;
    /**
     * A single char code; this class accepts any value, and an unset field holds the zero char.
     */
    private char TransDirect; // 转账方向
    /**
     * A double with no sign or range check; an amount that was never set reads as 0.0.
     */
    private double TransAmount; // 转账金额
    private String TransAuth; // 资金密码
    private String BankPsw; // 银行密码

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

    public String getBankNo() {
        return BankNo;
    }

    public void setBankNo(String bankNo) {
        BankNo = bankNo;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        CurrencyNo = currencyNo;
    }

    public char getTransDirect() {
        return TransDirect;
    }

    public void setTransDirect(char transDirect) {
        TransDirect = transDirect;
    }

    public double getTransAmount() {
        return TransAmount;
    }

    public void setTransAmount(double transAmount) {
        TransAmount = transAmount;
    }

    public String getTransAuth() {
        return TransAuth;
    }

    public void setTransAuth(String transAuth) {
        TransAuth = transAuth;
    }

    public String getBankPsw() {
        return BankPsw;
    }

    public void setBankPsw(String bankPsw) {
        BankPsw = bankPsw;
    }
}

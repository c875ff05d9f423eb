/*
 * Mutable request holder for a bank balance query. The account is named by company, user and
 * address numbers, and the request also names the bank, the bank account and the currency and
 * carries two credentials. Values are only stored; no field is checked, defaulted or converted
 * here.
 */
package com.star.mobile;

/**
 * 银行余额查询请求
 */
public class SBankBalanceQry {

    private String CompanyNo;
    private String UserNo;
    private String AddressNo;
    private String BankNo;
    private String BankAccount;
    private String CurrencyNo;
    /**
     * Both credential fields are plain Strings held for the life of this object and returned
     * unchanged by their getters.
     */
    private String TransAuth; // 转账授权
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

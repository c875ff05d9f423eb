/*
 * Collects the fields of a bank balance query as plain strings and converts them into the
 * SBankBalanceQry type from com.star.mobile through toSBankBalanceQry. Callers set the fields
 * first and then call the converter. No setter checks its input, so any field left unset reaches
 * the new object as null.
 */
package com.zenbenia.data.trade.bean;

import com.star.mobile.SBankBalanceQry;

public class BankBalanceQry {
    private String CompanyNo;

    private String UserNo;

    private String AddressNo;

    private String BankNo;

    private String BankAccount;

    private String CurrencyNo;

    private String TransAuth;

    private String BankPsw;

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getUserNo() {
        return UserNo;
    }

    public String getAddressNo() {
        return AddressNo;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
    }

    public void setBankNo(String bankNo) {
        BankNo = bankNo;
    }

    public String getBankNo() {
        return BankNo;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setCurrencyNo(String currencyNo) {
        CurrencyNo = currencyNo;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setTransAuth(String transAuth) {
        TransAuth = transAuth;
    }

    public String getTransAuth() {
        return TransAuth;
    }

    public void setBankPsw(String bankPsw) {
        BankPsw = bankPsw;
    }

    public String getBankPsw() {
        return BankPsw;
    }

    /**
     * Builds a new SBankBalanceQry on every call and copies each of the eight fields through its
     * matching setter. Because the fields hold immutable strings and are only reassigned, later
     * setter calls on this object do not change an SBankBalanceQry that was already built; call
     * this method again to pick them up.
     */
    public SBankBalanceQry toSBankBalanceQry(){
        SBankBalanceQry sBankBalanceQry = new SBankBalanceQry();
        sBankBalanceQry.setCompanyNo(CompanyNo);
        sBankBalanceQry.setUserNo(UserNo);
        sBankBalanceQry.setAddressNo(AddressNo);
        sBankBalanceQry.setBankNo(BankNo);
        sBankBalanceQry.setBankAccount(BankAccount);
        sBankBalanceQry.setCurrencyNo(CurrencyNo);
        sBankBalanceQry.setTransAuth(TransAuth);
        sBankBalanceQry.setBankPsw(BankPsw);
        return  sBankBalanceQry;
    }
}

/*
 * Collects a bank transfer request through setters and converts it with toSBankTransferReq into
 * the SBankTransferReq that the com.star.mobile library takes. The fields have no getters, so that
 * conversion is the only way to read them back.
 */
package com.zenbenia.data.trade.bean;

import com.star.mobile.SBankTransferReq;

/**
 * 银期转账请求
 */
public class BankTransferReq {
    private String CompanyNo;
    private String UserNo;
    private String AddressNo;
    private String BankNo;
    private String BankAccount;
    private String CurrencyNo;
    /**
     * A single char code passed through unchanged; nothing restricts which values it may take.
     */
    private char TransDirect;
    private double TransAmount;
    private String TransAuth;
    private String BankPsw;

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
    }

    public void setBankNo(String bankNo) {
        BankNo = bankNo;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public void setCurrencyNo(String currencyNo) {
        CurrencyNo = currencyNo;
    }

    public void setTransDirect(char transDirect) {
        TransDirect = transDirect;
    }

    public void setTransAmount(double transAmount) {
        TransAmount = transAmount;
    }

    public void setTransAuth(String transAuth) {
        TransAuth = transAuth;
    }

    public void setBankPsw(String bankPsw) {
        BankPsw = bankPsw;
    }

    /**
     * Builds a new SBankTransferReq on each call and copies all ten fields one to one, so unset
     * strings go across as null and unset numbers as zero.
     */
    public SBankTransferReq toSBankTransferReq() {
        SBankTransferReq req = new SBankTransferReq();
        req.setCompanyNo(CompanyNo);
        req.setUserNo(UserNo);
        req.setAddressNo(AddressNo);
        req.setBankNo(BankNo);
        req.setBankAccount(BankAccount);
        req.setCurrencyNo(CurrencyNo);
        req.setTransDirect(TransDirect);
        req.setTransAmount(TransAmount);
        req.setTransAuth(TransAuth);
        req.setBankPsw(BankPsw);
        return req;
    }
}

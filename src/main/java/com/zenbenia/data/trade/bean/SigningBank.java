/*
 * Describes one bank account linked to a user: the owner's identifiers, bank number, account,
 * currency and bank name as strings, plus a byte swap state and a char transfer state. Each setter
 * stores its value as given, and the bank number, account, currency and name can be read back.
 */
package com.zenbenia.data.trade.bean;

public class SigningBank {
    private String CompanyNo;
    private String UserNo;
    private String AddressNo;
    private String BankNo;
    private String BankAccount;
    private String CurrencyNo;
    private String BankName;
    /**
     * SwapState is a signed byte, so it holds -128 to 127, and it starts at 0.
     */
    private byte SwapState;
    private char TransState;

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

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setSwapState(byte swapState) {
        SwapState = swapState;
    }

    public void setTransState(char transState) {
        TransState = transState;
    }

    public String getBankNo() {
        return BankNo;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public String getBankName() {
        return BankName;
    }
}

/*
 * Plain holder for one balance row: a bank code, a currency code and a double amount, each with a
 * getter and a setter and no conversion or checks.
 */
package com.star.mobile;

/**
 * 银行余额 (payload of the bank balance answer)
 */
public class SBankBalance {

    private String BankNo; // 银行代码
    private String CurrencyNo; // 币种
    /**
     * Stored as a double, so amounts carry binary floating-point rounding.
     */
    private double Balance; // 余额

    public String getBankNo() {
        return BankNo;
    }

    public void setBankNo(String bankNo) {
        BankNo = bankNo;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        CurrencyNo = currencyNo;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double balance) {
        Balance = balance;
    }
}

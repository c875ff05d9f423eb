/*
 * Currency number plus two double rates. Only the exchange rate has a getter.
 */
package com.zenbenia.data.common.bean;

public class Currency {
    private String CurrencyNo;
    /**
     * Unset rates read as 0.0, which cannot be told apart from a real zero rate.
     */
    private double ExchangeRate;
    private double InterestRate;

    public void setCurrencyNo(String currencyNo) {
        CurrencyNo = currencyNo;
    }

    public double getExchangeRate() {
        return ExchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        ExchangeRate = exchangeRate;
    }

    public void setInterestRate(double interestRate) {
        InterestRate = interestRate;
    }
}

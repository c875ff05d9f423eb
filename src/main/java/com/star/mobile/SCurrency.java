/*
 * Mutable currency record of a currency number, an exchange rate and an interest rate, with no
 * checks on the rates.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.Currency;

public class SCurrency {
    private String CurrencyNo;
    private double ExchangeRate;
    private double InterestRate;

    public void setCurrencyNo(String currencyNo) {
        CurrencyNo = currencyNo;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setExchangeRate(double exchangeRate) {
        ExchangeRate = exchangeRate;
    }

    public double getExchangeRate() {
        return ExchangeRate;
    }

    public void setInterestRate(double interestRate) {
        InterestRate = interestRate;
    }

    public double getInterestRate() {
        return InterestRate;
    }

    /**
     * The currency holds no links to other objects, so SCommodity's recursive conversion stops
     * here. Unset rates convert as 0.0 and an unset number as null.
     */
    public Currency toCurrency() {
        Currency currency = new Currency();
        currency.setCurrencyNo(CurrencyNo);
        currency.setExchangeRate(ExchangeRate);
        currency.setInterestRate(InterestRate);
        return currency;
    }
}

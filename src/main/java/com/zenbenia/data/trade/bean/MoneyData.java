/*
 * Holds one money record for a company, user and currency within a currency group. It carries an
 * exchange rate and a DataEx array of MoneyField entries, each an indexed value.
 */
package com.zenbenia.data.trade.bean;

public class MoneyData {
    private String CompanyNo;
    private String UserNo;
    private String CurrencyGroupNo;
    private String CurrencyNo;
    private double ExchangeRate;
    /**
     * The array is stored and returned by reference and is null until set, so changes to its
     * elements through the getter show up here.
     */
    private MoneyField[] DataEx;

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getCurrencyGroupNo() {
        return CurrencyGroupNo;
    }

    public void setCurrencyGroupNo(String currencyGroupNo) {
        CurrencyGroupNo = currencyGroupNo;
    }

    public String getCurrencyNo() {
        return CurrencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        CurrencyNo = currencyNo;
    }

    public double getExchangeRate() {
        return ExchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        ExchangeRate = exchangeRate;
    }

    public MoneyField[] getDataEx() {
        return DataEx;
    }

    public void setDataEx(MoneyField[] dataEx) {
        DataEx = dataEx;
    }
}

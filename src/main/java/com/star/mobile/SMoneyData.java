/*
 * Carries one currency's fund figures for a user, with up to 128 indexed money items, and converts
 * them into the library's MoneyData bean. setDataEx fills the fixed item array, and toMoneyData
 * turns each filled slot into a MoneyField.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.MoneyData;
import com.zenbenia.data.trade.bean.MoneyField;

public class SMoneyData {
    private String CompanyNo;						// 公司编号
    private String UserNo;							// 下单用户编号
    private String AddressNo;						// 交易地址
    private String CurrencyGroupNo;					// 币组编号
    private String CurrencyNo;						// 下属币种编号
    private double ExchangeRate;					// 兑换比例
    /**
     * Always 128 slots, created with the object and only copied into afterwards. Slots that are
     * never filled stay null.
     */
    private SMoneyField DataEx[] = new SMoneyField[128];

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

    public void setCurrencyGroupNo(String currencyGroupNo) {
        CurrencyGroupNo = currencyGroupNo;
    }

    public String getCurrencyGroupNo() {
        return CurrencyGroupNo;
    }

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

    /**
     * Copies the first min(length, 128) entries into the existing array, so an input of 200 items
     * keeps 128 and drops the rest. Slots past a shorter input keep their earlier contents. A null
     * argument throws NullPointerException.
     */
    public void setDataEx(SMoneyField[] dataEx) {
        short num = (short) dataEx.length;
        if (num > 128)
            num = 128;
        for (short i = 0; i < num; ++i) {
            DataEx[i] = dataEx[i];
        }
    }

    /**
     * Returns the internal array itself, so changes made by the caller show up in this object.
     */
    public SMoneyField[] getDataEx() {
        return DataEx;
    }

    public MoneyData toMoneyData() {
        MoneyData data = new MoneyData();
        data.setCompanyNo(CompanyNo);
        data.setUserNo(UserNo);
        data.setCurrencyGroupNo(CurrencyGroupNo);
        data.setCurrencyNo(CurrencyNo);
        data.setExchangeRate(ExchangeRate);
        // The result array matches DataEx in length, so it has 128 entries, with null wherever a
        // slot was empty.
        MoneyField[] fields = new MoneyField[DataEx.length];
        for (int i = 0; i < DataEx.length; i++) {
            if (DataEx[i] != null) {
                fields[i] = DataEx[i].toMoneyField();
            }
        }
        data.setDataEx(fields);
        return data;
    }

}

/*
 * Mutable holder for a series: its commodity, target contract, series number, and expiry as both a
 * long date and a day count. The commodity, expiry date and expiry days have setters only, so this
 * class cannot read them back.
 */
package com.zenbenia.data.common.bean;

public class OptionSeries {
    private Commodity Commodity;
    private Contract TargetContract;
    private String SeriesNo;
    /**
     * Expiry date and expiry days are set separately, and nothing here keeps them consistent.
     */
    private long ExpiryDate;
    private int ExpiryDays;

    public void setCommodity(Commodity commodity) {
        Commodity = commodity;
    }

    public Contract getTargetContract() {
        return TargetContract;
    }

    public void setTargetContract(Contract targetContract) {
        TargetContract = targetContract;
    }

    public String getSeriesNo() {
        return SeriesNo;
    }

    public void setSeriesNo(String seriesNo) {
        SeriesNo = seriesNo;
    }

    public void setExpiryDate(long expiryDate) {
        ExpiryDate = expiryDate;
    }

    public void setExpiryDays(int expiryDays) {
        ExpiryDays = expiryDays;
    }
}

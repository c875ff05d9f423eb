/*
 * Describes an option series: its option commodity, underlying target contract, series code and
 * expiry. toOptionSeries converts the nested commodity and contract to library beans and copies
 * the other fields as they are.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.OptionSeries;

public class SOptionSeries {
    private SCommodity Commodity;//期权商品
    private SContract TargetContract;//目标合约
    private String SeriesNo;//系列编号
    /**
     * ExpiryDate and ExpiryDays are set separately and copied as they are. Nothing here derives
     * one from the other or keeps them consistent.
     */
    private long ExpiryDate;//到期时间
    private int ExpiryDays;//到期天数

    public void setCommodity(SCommodity commodity) {
        Commodity = commodity;
    }

    public SCommodity getCommodity() {
        return Commodity;
    }

    public void setTargetContract(SContract targetContract) {
        TargetContract = targetContract;
    }

    public SContract getTargetContract() {
        return TargetContract;
    }

    public void setSeriesNo(String seriesNo) {
        SeriesNo = seriesNo;
    }

    public String getSeriesNo() {
        return SeriesNo;
    }

    public void setExpiryDate(long expiryDate) {
        ExpiryDate = expiryDate;
    }

    public long getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDays(int expiryDays) {
        ExpiryDays = expiryDays;
    }

    public int getExpiryDays() {
        return ExpiryDays;
    }

    public OptionSeries toOptionSeries(){
        OptionSeries series = new OptionSeries();
        // Nested objects are converted only when present. A null commodity or target contract
        // stays null in the result.
        series.setCommodity(Commodity != null ? Commodity.toCommodity() : null);
        series.setTargetContract(TargetContract != null ? TargetContract.toContract() : null);
        series.setSeriesNo(SeriesNo);
        series.setExpiryDate(ExpiryDate);
        series.setExpiryDays(ExpiryDays);
        return series;
    }
}

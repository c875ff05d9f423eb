/*
 * A mutable holder for one contract's levels: three resistance values, a pivot, a last value and
 * three support values, all doubles, plus report text and a time string. Nothing here orders or
 * checks the levels, so resistances are not forced to lie above the pivot or supports below it.
 */
package com.zenbenia.data.common.bean;

public class NewsTCContract {
    /**
     * The contract is kept as a string number, not a Contract object. It has a setter only.
     */
    private String NewsContractNo;
    /**
     * The resistance fields are numbered 3 down to 1, and the support fields 1 up to 3. Each level
     * defaults to 0.0, so an unset level looks like a real value of zero.
     */
    private double NewsResistance3;
    private double NewsResistance2;
    private double NewsResistance1;
    /**
     * The last value sits alongside the pivot with nothing here relating the two.
     */
    private double NewsLast;
    private double NewsPivot;
    private double NewsSupport1;
    private double NewsSupport2;
    private double NewsSupport3;
    /**
     * The report text has a getter. The time has only a setter and stays unparsed.
     */
    private String NewsTcReport;
    private String NewsTcTime;

    public void setNewsContractNo(String newsContractNo) {
        NewsContractNo = newsContractNo;
    }

    public double getNewsResistance3() {
        return NewsResistance3;
    }

    public void setNewsResistance3(double newsResistance3) {
        NewsResistance3 = newsResistance3;
    }

    public double getNewsResistance2() {
        return NewsResistance2;
    }

    public void setNewsResistance2(double newsResistance2) {
        NewsResistance2 = newsResistance2;
    }

    public double getNewsResistance1() {
        return NewsResistance1;
    }

    public void setNewsResistance1(double newsResistance1) {
        NewsResistance1 = newsResistance1;
    }

    public double getNewsLast() {
        return NewsLast;
    }

    public void setNewsLast(double newsLast) {
        NewsLast = newsLast;
    }

    public double getNewsPivot() {
        return NewsPivot;
    }

    public void setNewsPivot(double newsPivot) {
        NewsPivot = newsPivot;
    }

    public double getNewsSupport1() {
        return NewsSupport1;
    }

    public void setNewsSupport1(double newsSupport1) {
        NewsSupport1 = newsSupport1;
    }

    public double getNewsSupport2() {
        return NewsSupport2;
    }

    public void setNewsSupport2(double newsSupport2) {
        NewsSupport2 = newsSupport2;
    }

    public double getNewsSupport3() {
        return NewsSupport3;
    }

    public void setNewsSupport3(double newsSupport3) {
        NewsSupport3 = newsSupport3;
    }

    public String getNewsTcReport() {
        return NewsTcReport;
    }

    public void setNewsTcReport(String newsTcReport) {
        NewsTcReport = newsTcReport;
    }

    public void setNewsTcTime(String newsTcTime) {
        NewsTcTime = newsTcTime;
    }
}

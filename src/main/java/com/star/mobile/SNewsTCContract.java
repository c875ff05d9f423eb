/*
 * Carries a contract's technical-analysis levels: three resistance levels, a reference price, a
 * pivot, three support levels, a report text and its update time. Values are set one by one, and
 * toNewsTCContract copies them into the library's NewsTCContract bean. No level is computed or
 * ordered here.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.NewsTCContract;

public class SNewsTCContract {
    private String NewsContractNo;	//新闻合约的合约编号
    /**
     * Only stored and read back here. toNewsTCContract does not copy it, so the NewsTCContract
     * result keeps whatever default that class gives.
     */
    private char NewsTimeRange;		// 1-长期;2-短期;3-中期;0-无
    /**
     * The resistance and support doubles are not checked against each other. Nothing guarantees
     * that resistance three is above resistance one, or that the supports lie below the pivot.
     */
    private double NewsResistance3;	//新闻压力三
    private double NewsResistance2;	//新闻压力二
    private double NewsResistance1;	//新闻压力一
    private double NewsLast;		//新闻参考价
    private double NewsPivot;		//新闻中值
    private double NewsSupport1;	//新闻支撑一
    private double NewsSupport2;	//新闻支撑二
    private double NewsSupport3;	//新闻支撑三
    /**
     * Free text that toNewsTCContract copies unchanged.
     */
    private String NewsTcReport;	//新闻技术分析文本
    /**
     * Kept as text and passed through unchanged; it is never parsed into a time.
     */
    private String NewsTcTime;		//新闻技术分析更新时间

    public String getNewsContractNo() {
        return NewsContractNo;
    }

    public void setNewsContractNo(String newsContractNo) {
        NewsContractNo = newsContractNo;
    }

    public char getNewsTimeRange() {
        return NewsTimeRange;
    }

    public void setNewsTimeRange(char newsTimeRange) {
        NewsTimeRange = newsTimeRange;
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

    public String getNewsTcTime() {
        return NewsTcTime;
    }

    public void setNewsTcTime(String newsTcTime) {
        NewsTcTime = newsTcTime;
    }

    /**
     * Copies eleven of the twelve fields into a new NewsTCContract on each call, leaving out
     * NewsTimeRange. Unset doubles arrive as 0.0 and unset strings as null.
     */
    public NewsTCContract toNewsTCContract(){
        NewsTCContract contract = new NewsTCContract();
        contract.setNewsContractNo(NewsContractNo);
        contract.setNewsResistance3(NewsResistance3);
        contract.setNewsResistance2(NewsResistance2);
        contract.setNewsResistance1(NewsResistance1);
        contract.setNewsLast(NewsLast);
        contract.setNewsPivot(NewsPivot);
        contract.setNewsSupport1(NewsSupport1);
        contract.setNewsSupport2(NewsSupport2);
        contract.setNewsSupport3(NewsSupport3);
        contract.setNewsTcReport(NewsTcReport);
        contract.setNewsTcTime(NewsTcTime);
        return contract;
    }
}

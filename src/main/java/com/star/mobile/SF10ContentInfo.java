/*
 * Mutable holder for sixteen text fields of contract reference content. They run from the
 * commodity name, units and tick, through limit, margin, contract month and trading time, last
 * trading and delivery dates, delivery grade, site, method and unit, to trade code and exchange.
 * Every value is a String, so numbers and dates are neither parsed nor checked here. Callers fill
 * the fields through setters and call toF10Content, which returns a new com.zenbenia F10Content
 * bean holding the same sixteen values.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.F10Content;

public class SF10ContentInfo {

    /**
     * Each field stays null until set, and toF10Content copies nulls as they are.
     */
    private String NewsTradeCommodityName;
    /**
     * NewsUnit and NewsOffUnit are distinct fields with their own accessors and their own setter
     * calls in toF10Content.
     */
    private String NewsUnit;
    private String NewsOffUnit;
    /**
     * Tick, limit and margin are kept as text as well, so any format in the supplied string passes
     * through unchanged and no numeric form is stored.
     */
    private String NewsTick;
    private String NewsRaisingLimit;
    private String NewsTradingMargin;
    private String NewsContractMonth;
    private String NewsTradingTime;
    /**
     * Date fields are plain strings, so no date format is enforced and an empty or malformed date
     * is kept exactly as given.
     */
    private String NewsLastTradingDate;
    private String NewsLastDeliveryDate;
    private String NewsDeliveryGrade;
    private String NewsDeliverySite;
    private String NewsDeliveryMethod;
    private String NewsDeliveryUnit;
    /**
     * NewsTradeCode and NewsExchange are free text. Nothing ties them to a contract number or to
     * an SExchange record.
     */
    private String NewsTradeCode;
    private String NewsExchange;

    public String getNewsTradeCommodityName() {
        return NewsTradeCommodityName;
    }

    public void setNewsTradeCommodityName(String newsTradeCommodityName) {
        NewsTradeCommodityName = newsTradeCommodityName;
    }

    public String getNewsUnit() {
        return NewsUnit;
    }

    public void setNewsUnit(String newsUnit) {
        NewsUnit = newsUnit;
    }

    public String getNewsOffUnit() {
        return NewsOffUnit;
    }

    public void setNewsOffUnit(String newsOffUnit) {
        NewsOffUnit = newsOffUnit;
    }

    public String getNewsTick() {
        return NewsTick;
    }

    public void setNewsTick(String newsTick) {
        NewsTick = newsTick;
    }

    public String getNewsRaisingLimit() {
        return NewsRaisingLimit;
    }

    public void setNewsRaisingLimit(String newsRaisingLimit) {
        NewsRaisingLimit = newsRaisingLimit;
    }

    public String getNewsTradingMargin() {
        return NewsTradingMargin;
    }

    public void setNewsTradingMargin(String newsTradingMargin) {
        NewsTradingMargin = newsTradingMargin;
    }

    public String getNewsContractMonth() {
        return NewsContractMonth;
    }

    public void setNewsContractMonth(String newsContractMonth) {
        NewsContractMonth = newsContractMonth;
    }

    public String getNewsTradingTime() {
        return NewsTradingTime;
    }

    public void setNewsTradingTime(String newsTradingTime) {
        NewsTradingTime = newsTradingTime;
    }

    public String getNewsLastTradingDate() {
        return NewsLastTradingDate;
    }

    public void setNewsLastTradingDate(String newsLastTradingDate) {
        NewsLastTradingDate = newsLastTradingDate;
    }

    public String getNewsLastDeliveryDate() {
        return NewsLastDeliveryDate;
    }

    public void setNewsLastDeliveryDate(String newsLastDeliveryDate) {
        NewsLastDeliveryDate = newsLastDeliveryDate;
    }

    public String getNewsDeliveryGrade() {
        return NewsDeliveryGrade;
    }

    public void setNewsDeliveryGrade(String newsDeliveryGrade) {
        NewsDeliveryGrade = newsDeliveryGrade;
    }

    public String getNewsDeliverySite() {
        return NewsDeliverySite;
    }

    public void setNewsDeliverySite(String newsDeliverySite) {
        NewsDeliverySite = newsDeliverySite;
    }

    public String getNewsDeliveryMethod() {
        return NewsDeliveryMethod;
    }

    public void setNewsDeliveryMethod(String newsDeliveryMethod) {
        NewsDeliveryMethod = newsDeliveryMethod;
    }

    public String getNewsDeliveryUnit() {
        return NewsDeliveryUnit;
    }

    public void setNewsDeliveryUnit(String newsDeliveryUnit) {
        NewsDeliveryUnit = newsDeliveryUnit;
    }

    public String getNewsTradeCode() {
        return NewsTradeCode;
    }

    public void setNewsTradeCode(String newsTradeCode) {
        NewsTradeCode = newsTradeCode;
    }

    public String getNewsExchange() {
        return NewsExchange;
    }

    public void setNewsExchange(String newsExchange) {
        NewsExchange = newsExchange;
    }

    /**
     * Each call makes a fresh bean with one setter call per field, in declaration order. Strings
     * cannot be changed after creation, so later setter calls on this object do not alter a bean
     * already returned.
     */
    public F10Content toF10Content(){
        F10Content content = new F10Content();
        // Every value is a String, so pairing a field with the wrong bean setter still compiles.
        // Each of these sixteen lines must match its field name to its setter name one to one.
        content.setNewsTradeCommodityName(NewsTradeCommodityName);
        content.setNewsUnit(NewsUnit);
        content.setNewsOffUnit(NewsOffUnit);
        content.setNewsTick(NewsTick);
        content.setNewsRaisingLimit(NewsRaisingLimit);
        content.setNewsTradingMargin(NewsTradingMargin);
        content.setNewsContractMonth(NewsContractMonth);
        content.setNewsTradingTime(NewsTradingTime);
        content.setNewsLastTradingDate(NewsLastTradingDate);
        content.setNewsLastDeliveryDate(NewsLastDeliveryDate);
        content.setNewsDeliveryGrade(NewsDeliveryGrade);
        content.setNewsDeliverySite(NewsDeliverySite);
        content.setNewsDeliveryMethod(NewsDeliveryMethod);
        content.setNewsDeliveryUnit(NewsDeliveryUnit);
        content.setNewsTradeCode(NewsTradeCode);
        content.setNewsExchange(NewsExchange);
        return content;
    }
}

/*
 * A mutable description of one commodity: its number, name, price settings, trade and exercise
 * values, mode and option characters, quantity limits, and links to a target contract, two target
 * commodities, a currency and an exchange. Setters store the given references as they are, so
 * linked objects are shared with whoever supplied them. Equality is not overridden, so two
 * instances compare by identity, unlike Contract.
 */
package com.zenbenia.data.common.bean;

import java.math.BigInteger;

public class Commodity {
    private String CommodityNo;
    private String CommodityName;
    /**
     * PriceNume and PriceDeno are stored separately as a double and an int. The class never
     * combines them.
     */
    private double PriceNume;
    private int PriceDeno;
    private double PriceTick;
    /**
     * The precision is a short and the multiple is a float. Both are narrower than the double
     * price fields, so callers convert values on the way in.
     */
    private short PricePrec;
    private float PriceMultiple;
    private double TradeDot;
    private double ExerciseDot;
    private char CoverMode;
    private char SpreadDirect;
    private char OptionExercise;
    private char OptionProperty;
    /**
     * Quantity limits use BigInteger, so there is no fixed upper bound. They stay null until set.
     */
    private BigInteger MaxSingleOrderQty;
    private BigInteger MaxPositionQty;
    /**
     * A Commodity may point to a Contract, and Contract points back to a Commodity, so the object
     * graph can hold cycles.
     */
    private Contract TargetContract1;
    private Commodity TargetCommodity1;
    private Commodity TargetCommodity2;
    private Currency Currency;
    /**
     * The Currency and Exchange fields shadow their type names inside this class, so a bare
     * Currency or Exchange in an expression here refers to the field.
     */
    private Exchange Exchange;

    public String getCommodityNo() {
        return CommodityNo;
    }

    public void setCommodityNo(String commodityNo) {
        CommodityNo = commodityNo;
    }

    public String getCommodityName() {
        return CommodityName;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public void setPriceNume(double priceNume) {
        PriceNume = priceNume;
    }

    public int getPriceDeno() {
        return PriceDeno;
    }

    public void setPriceDeno(int priceDeno) {
        PriceDeno = priceDeno;
    }

    public double getPriceTick() {
        return PriceTick;
    }

    public void setPriceTick(double priceTick) {
        PriceTick = priceTick;
    }

    public short getPricePrec() {
        return PricePrec;
    }

    public void setPricePrec(short pricePrec) {
        PricePrec = pricePrec;
    }

    public float getPriceMultiple() {
        return PriceMultiple;
    }

    public void setPriceMultiple(float priceMultiple) {
        PriceMultiple = priceMultiple;
    }

    public double getTradeDot() {
        return TradeDot;
    }

    public void setTradeDot(double tradeDot) {
        TradeDot = tradeDot;
    }

    public void setExerciseDot(double exerciseDot) {
        ExerciseDot = exerciseDot;
    }

    public char getCoverMode() {
        return CoverMode;
    }

    public void setCoverMode(char coverMode) {
        CoverMode = coverMode;
    }

    public void setSpreadDirect(char spreadDirect) {
        SpreadDirect = spreadDirect;
    }

    public void setOptionExercise(char optionExercise) {
        OptionExercise = optionExercise;
    }

    public void setOptionProperty(char optionProperty) {
        OptionProperty = optionProperty;
    }

    public void setMaxSingleOrderQty(BigInteger maxSingleOrderQty) {
        MaxSingleOrderQty = maxSingleOrderQty;
    }

    public void setMaxPositionQty(BigInteger maxPositionQty) {
        MaxPositionQty = maxPositionQty;
    }

    public void setTargetContract1(Contract targetContract1) {
        TargetContract1 = targetContract1;
    }

    public Commodity getTargetCommodity1() {
        return TargetCommodity1;
    }

    public void setTargetCommodity1(Commodity targetCommodity1) {
        TargetCommodity1 = targetCommodity1;
    }

    public Commodity getTargetCommodity2() {
        return TargetCommodity2;
    }

    public void setTargetCommodity2(Commodity targetCommodity2) {
        TargetCommodity2 = targetCommodity2;
    }

    public Currency getCurrency() {
        return Currency;
    }

    public void setCurrency(Currency currency) {
        Currency = currency;
    }

    public Exchange getExchange() {
        return Exchange;
    }

    public void setExchange(Exchange exchange) {
        Exchange = exchange;
    }
}

/*
 * Mutable description of one commodity: its identifiers, price fields, trade and exercise factors,
 * option and spread flags, quantity limits, and links to its currency, exchange, two target
 * commodities and one target contract. Callers fill it through setters, then call toCommodity,
 * which builds a new com.zenbenia Commodity bean. That method copies each scalar field and
 * converts each non-null link through that object's own method: SCommodity.toCommodity,
 * SContract.toContract, SCurrency.toCurrency or SExchange.toExchange. Conversion therefore
 * recurses depth first through the target links.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.Commodity;

import java.math.BigInteger;

public class SCommodity {
    private String CommodityNo;
    private String CommodityName;
    /**
     * PriceNume is a double while PriceDeno is an int; both are copied to the bean unchanged, and
     * an unset value reads as 0.
     */
    private double PriceNume;
    private int PriceDeno;
    private double PriceTick;
    private short PricePrec;
    private float PriceMultiple;
    private double TradeDot;
    private double ExerciseDot;
    /**
     * The four char flags are never interpreted here; an unset flag reaches the bean as the char
     * value zero.
     */
    private char CoverMode;
    private char SpreadDirect;
    private char OptionExercise;
    private char OptionProperty;
    /**
     * Unlike the primitive fields, these BigInteger limits are null until set, and toCommodity
     * passes them on unconverted, null included.
     */
    private BigInteger MaxSingleOrderQty;
    private BigInteger MaxPositionQty;
    /**
     * Each link stays null until it is set; toCommodity turns a null link into a null field on the
     * bean instead of calling its converter.
     */
    private SContract TargetContract1;
    private SCommodity TargetCommodity1;
    private SCommodity TargetCommodity2;
    private SCurrency Currency;
    private SExchange Exchange;

    public void setCurrency(SCurrency currency) {
        Currency = currency;
    }

    public SCurrency getCurrency() {
        return Currency;
    }

    public void setExchange(SExchange exchange) {
        Exchange = exchange;
    }

    public SExchange getExchange() {
        return Exchange;
    }

    public void setTargetCommodity1(SCommodity targetCommodity1) {
        TargetCommodity1 = targetCommodity1;
    }

    public SCommodity getTargetCommodity1() {
        return TargetCommodity1;
    }

    public void setTargetCommodity2(SCommodity targetCommodity2) {
        TargetCommodity2 = targetCommodity2;
    }

    public SCommodity getTargetCommodity2() {
        return TargetCommodity2;
    }

    public void setCommodityNo(String commodityNo) {
        CommodityNo = commodityNo;
    }

    public String getCommodityNo() {
        return CommodityNo;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public String getCommodityName() {
        return CommodityName;
    }

    public void setPriceNume(double priceNume) {
        PriceNume = priceNume;
    }

    public double getPriceNume() {
        return PriceNume;
    }

    public void setPriceDeno(int priceDeno) {
        PriceDeno = priceDeno;
    }

    public int getPriceDeno() {
        return PriceDeno;
    }

    public void setPriceTick(double priceTick) {
        PriceTick = priceTick;
    }

    public double getPriceTick() {
        return PriceTick;
    }

    public void setPricePrec(short pricePrec) {
        PricePrec = pricePrec;
    }

    public short getPricePrec() {
        return PricePrec;
    }

    public void setPriceMultiple(float priceMultiple) {
        PriceMultiple = priceMultiple;
    }

    public float getPriceMultiple() {
        return PriceMultiple;
    }

    public void setTradeDot(double tradeDot) {
        TradeDot = tradeDot;
    }

    public double getTradeDot() {
        return TradeDot;
    }

    public void setExerciseDot(double exerciseDot) {
        ExerciseDot = exerciseDot;
    }

    public double getExerciseDot() {
        return ExerciseDot;
    }

    public void setCoverMode(char coverMode) {
        CoverMode = coverMode;
    }

    public char getCoverMode() {
        return CoverMode;
    }

    public void setSpreadDirect(char spreadDirect) {
        SpreadDirect = spreadDirect;
    }

    public char getSpreadDirect() {
        return SpreadDirect;
    }

    public void setOptionExercise(char optionExercise) {
        OptionExercise = optionExercise;
    }

    public char getOptionExercise() {
        return OptionExercise;
    }

    public void setOptionProperty(char optionProperty) {
        OptionProperty = optionProperty;
    }

    public char getOptionProperty() {
        return OptionProperty;
    }

    public void setMaxSingleOrderQty(BigInteger maxSingleOrderQty) {
        MaxSingleOrderQty = maxSingleOrderQty;
    }

    public BigInteger getMaxSingleOrderQty() {
        return MaxSingleOrderQty;
    }

    public void setMaxPositionQty(BigInteger maxPositionQty) {
        MaxPositionQty = maxPositionQty;
    }

    public BigInteger getMaxPositionQty() {
        return MaxPositionQty;
    }

    public SContract getTargetContract1() {
        return TargetContract1;
    }

    public void setTargetContract1(SContract contract1) {
        TargetContract1 = contract1;
    }

    /**
     * Each call builds fresh beans for this commodity and for every linked object, so beans
     * already returned do not follow later setter calls on this object.
     */
    public Commodity toCommodity() {
        Commodity commodity = new Commodity();
        commodity.setCommodityNo(CommodityNo);
        commodity.setCommodityName(CommodityName);
        commodity.setCoverMode(CoverMode);
        commodity.setPriceNume(PriceNume);
        commodity.setPriceDeno(PriceDeno);
        commodity.setPriceTick(PriceTick);
        commodity.setPriceMultiple(PriceMultiple);
        commodity.setPricePrec(PricePrec);
        commodity.setExerciseDot(ExerciseDot);
        commodity.setTradeDot(TradeDot);

        commodity.setSpreadDirect(SpreadDirect);
        commodity.setOptionExercise(OptionExercise);
        commodity.setOptionProperty(OptionProperty);
        commodity.setMaxSingleOrderQty(MaxSingleOrderQty);
        commodity.setMaxPositionQty(MaxPositionQty);

        // Target commodities convert recursively, and so do their own targets. A target contract
        // converts its commodity in turn, so the links must not loop back: no step records what it
        // has already converted.
        commodity.setTargetCommodity1(TargetCommodity1 == null ? null :
                TargetCommodity1.toCommodity());

        commodity.setTargetCommodity2(TargetCommodity2 == null ? null :
                TargetCommodity2.toCommodity());

        commodity.setTargetContract1(TargetContract1 == null ? null :
                TargetContract1.toContract());

        // The currency and exchange converters copy only their own scalar fields, so these two
        // calls end the recursion on their branches.
        commodity.setCurrency(Currency == null ? null : Currency.toCurrency());
        commodity.setExchange(Exchange == null ? null : Exchange.toExchange());
        return commodity;
    }
}

/*
 * Mutable record of one K-line bar: open, close, high, low, settlement and average prices, volumes
 * and position as BigIntegers, and a validity flag. Each bar can point to another bar through
 * PreKlineEntity and can carry a list of MACD values. The class does no computation, and clone
 * gives a shallow copy that shares the linked bar and the MACD list with the original.
 */
package com.zenbenia.data.quote.bean;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * 历史行情(K线)数据
 */
public class HisQuoteData implements Cloneable {
    private BigInteger DateTimeStamp;
    private long TradeDate;
    private double OpenPrice;
    private double ClosePrice;
    private double HighPrice;
    private double LowPrice;
    private double SettlePrice;
    private double AvgPrice;
    private BigInteger TotalQty;
    private BigInteger Volume;
    private BigInteger Position;
    /**
     * Validity is false until setValidity is called, because boolean fields start false.
     */
    private boolean Validity;
    /**
     * The setter stores the reference it is given, so bars linked this way form a chain that is
     * walked one getPreKlineEntity call at a time.
     */
    private HisQuoteData PreKlineEntity;
    /**
     * The getter returns this same list object, so any change a caller makes to it also changes
     * this bar's MACD values.
     */
    private ArrayList<Double> MACDIndex;

    /**
     * The stamp is written as a yyyyMMddHHmmssSSS number and read as its text, the form that
     * EsDataApi.formatTime takes.
     */
    public String getDateTimeStamp() {
        // A null stamp returns null, not the text "null", so callers must check for null before
        // parsing.
        return DateTimeStamp == null ? null : DateTimeStamp.toString();
    }

    public void setDateTimeStamp(BigInteger dateTimeStamp) {
        DateTimeStamp = dateTimeStamp;
    }

    public void setTradeDate(long tradeDate) {
        TradeDate = tradeDate;
    }

    public double getOpenPrice() {
        return OpenPrice;
    }

    public void setOpenPrice(double openPrice) {
        OpenPrice = openPrice;
    }

    public double getClosePrice() {
        return ClosePrice;
    }

    public void setClosePrice(double closePrice) {
        ClosePrice = closePrice;
    }

    public double getHighPrice() {
        return HighPrice;
    }

    public void setHighPrice(double highPrice) {
        HighPrice = highPrice;
    }

    public double getLowPrice() {
        return LowPrice;
    }

    public void setLowPrice(double lowPrice) {
        LowPrice = lowPrice;
    }

    public double getSettlePrice() {
        return SettlePrice;
    }

    public void setSettlePrice(double settlePrice) {
        SettlePrice = settlePrice;
    }

    public double getAvgPrice() {
        return AvgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        AvgPrice = avgPrice;
    }

    /**
     * TotalQty can be set but has no getter here, unlike Volume and Position.
     */
    public void setTotalQty(BigInteger totalQty) {
        TotalQty = totalQty;
    }

    public BigInteger getVolume() {
        return Volume;
    }

    public void setVolume(BigInteger volume) {
        Volume = volume;
    }

    public BigInteger getPosition() {
        return Position;
    }

    public void setPosition(BigInteger position) {
        Position = position;
    }

    public boolean isValidity() {
        return Validity;
    }

    public void setValidity(boolean validity) {
        Validity = validity;
    }

    public HisQuoteData getPreKlineEntity() {
        return PreKlineEntity;
    }

    public void setPreKlineEntity(HisQuoteData preKlineEntity) {
        PreKlineEntity = preKlineEntity;
    }

    public ArrayList<Double> getMACDIndex() {
        return MACDIndex;
    }

    public void setMACDIndex(ArrayList<Double> MACDIndex) {
        this.MACDIndex = MACDIndex;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares PreKlineEntity and the MACDIndex
     * list with the original. Adding to the list through either bar changes both.
     */
    @Override
    public HisQuoteData clone() throws CloneNotSupportedException {
        return (HisQuoteData) super.clone();
    }
}

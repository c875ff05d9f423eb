/*
 * Mutable record of one historical detail entry: a trade date and timestamp, the last price and
 * quantity, a position change, and best buy and sell prices with their quantities. Buy quantity,
 * sell quantity and position have setters only, so they are stored but cannot be read through this
 * class.
 */
package com.zenbenia.data.quote.bean;

import java.math.BigInteger;

public class HisDetailData {
    private long TradeDate;
    /**
     * Kept and returned as a BigInteger, unlike HisQuoteData, whose getter turns its stamp into
     * text.
     */
    private BigInteger DateTimeStamp;
    private double LastPrice;
    private long LastQty;
    /**
     * PositionChg is an int while the quantities around it are long or BigInteger, so a change
     * outside the int range cannot be held here.
     */
    private int PositionChg;
    private double BuyPrice;
    private BigInteger BuyQty;
    private double SellPrice;
    private BigInteger SellQty;
    private BigInteger Position;

    public long getTradeDate() {
        return TradeDate;
    }

    public void setTradeDate(long tradeDate) {
        TradeDate = tradeDate;
    }

    public BigInteger getDateTimeStamp() {
        return DateTimeStamp;
    }

    public void setDateTimeStamp(BigInteger dateTimeStamp) {
        DateTimeStamp = dateTimeStamp;
    }

    public double getLastPrice() {
        return LastPrice;
    }

    public void setLastPrice(double lastPrice) {
        LastPrice = lastPrice;
    }

    public long getLastQty() {
        return LastQty;
    }

    public void setLastQty(long lastQty) {
        LastQty = lastQty;
    }

    public int getPositionChg() {
        return PositionChg;
    }

    public void setPositionChg(int positionChg) {
        PositionChg = positionChg;
    }

    public double getBuyPrice() {
        return BuyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        BuyPrice = buyPrice;
    }

    public void setBuyQty(BigInteger buyQty) {
        BuyQty = buyQty;
    }

    public double getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(double sellPrice) {
        SellPrice = sellPrice;
    }

    public void setSellQty(BigInteger sellQty) {
        SellQty = sellQty;
    }

    public void setPosition(BigInteger position) {
        Position = position;
    }
}

/*
 * Mutable record of one historical quote entry. It carries K-line fields (opening, high, low,
 * settle and last prices, total, K-line and position quantities) and detail fields (last quantity,
 * position change, and buy and sell prices and quantities). Callers fill it through setters, then
 * call toHisQuoteData for a HisQuoteData bean or toHisDetailData for a HisDetailData bean. Both
 * converters copy DateTimeStamp, TradeDate and QPositionQty, and each takes its own subset of the
 * other fields.
 */
package com.star.mobile;

import com.zenbenia.data.quote.bean.HisDetailData;
import com.zenbenia.data.quote.bean.HisQuoteData;

import java.math.BigInteger;

public class SHisQuoteData {
    private int KLineIndex;
    /**
     * TradeDate is a primitive long and reads 0 when unset. DateTimeStamp and the BigInteger
     * quantities stay null until set and are handed to the beans unconverted.
     */
    private long TradeDate;
    private BigInteger DateTimeStamp;
    private BigInteger QTotalQty;
    private BigInteger QPositionQty;
    /**
     * QLastPrice feeds both converters: it becomes the close price in toHisQuoteData and the last
     * price in toHisDetailData.
     */
    private double QLastPrice;
    /**
     * QKLineQty is exported as the bean's volume, separate from QTotalQty, which is exported as
     * its total quantity.
     */
    private BigInteger QKLineQty;
    private double QOpeningPrice;
    private double QHighPrice;
    private double QLowPrice;
    private double QSettlePrice;
    /**
     * QLastQty is a long and QPositionChg an int, unlike the BigInteger quantities beside them.
     * Both read 0 when unset.
     */
    private long QLastQty;
    private int QPositionChg;
    private double QBuyPrice;
    private double QSellPrice;
    private BigInteger QBuyQty;
    private BigInteger QSellQty;

    public void setKLineIndex(int KLineIndex) {
        this.KLineIndex = KLineIndex;
    }

    public int getKLineIndex() {
        return KLineIndex;
    }

    public void setTradeDate(long tradeDate) {
        TradeDate = tradeDate;
    }

    public long getTradeDate() {
        return TradeDate;
    }

    public void setDateTimeStamp(BigInteger dateTimeStamp) {
        DateTimeStamp = dateTimeStamp;
    }

    public BigInteger getDateTimeStamp() {
        return DateTimeStamp;
    }

    public void setQTotalQty(BigInteger QTotalQty) {
        this.QTotalQty = QTotalQty;
    }

    public BigInteger getQTotalQty() {
        return QTotalQty;
    }

    public void setQPositionQty(BigInteger QPositionQty) {
        this.QPositionQty = QPositionQty;
    }

    public BigInteger getQPositionQty() {
        return QPositionQty;
    }

    public void setQLastPrice(double QLastPrice) {
        this.QLastPrice = QLastPrice;
    }

    public double getQLastPrice() {
        return QLastPrice;
    }

    public void setQKLineQty(BigInteger QKLineQty) {
        this.QKLineQty = QKLineQty;
    }

    public BigInteger getQKLineQty() {
        return QKLineQty;
    }

    public void setQOpeningPrice(double QOpeningPrice) {
        this.QOpeningPrice = QOpeningPrice;
    }

    public double getQOpeningPrice() {
        return QOpeningPrice;
    }

    public void setQHighPrice(double QHighPrice) {
        this.QHighPrice = QHighPrice;
    }

    public double getQHighPrice() {
        return QHighPrice;
    }

    public void setQLowPrice(double QLowPrice) {
        this.QLowPrice = QLowPrice;
    }

    public double getQLowPrice() {
        return QLowPrice;
    }

    public void setQSettlePrice(double QSettlePrice) {
        this.QSettlePrice = QSettlePrice;
    }

    public double getQSettlePrice() {
        return QSettlePrice;
    }

    public void setQLastQty(long QLastQty) {
        this.QLastQty = QLastQty;
    }

    public long getQLastQty() {
        return QLastQty;
    }

    public void setQPositionChg(int QPositionChg) {
        this.QPositionChg = QPositionChg;
    }

    public int getQPositionChg() {
        return QPositionChg;
    }

    public void setQBuyPrice(double QBuyPrice) {
        this.QBuyPrice = QBuyPrice;
    }

    public double getQBuyPrice() {
        return QBuyPrice;
    }

    public void setQSellPrice(double QSellPrice) {
        this.QSellPrice = QSellPrice;
    }

    public double getQSellPrice() {
        return QSellPrice;
    }

    public void setQBuyQty(BigInteger QBuyQty) {
        this.QBuyQty = QBuyQty;
    }

    public BigInteger getQBuyQty() {
        return QBuyQty;
    }

    public void setQSellQty(BigInteger QSellQty) {
        this.QSellQty = QSellQty;
    }

    public BigInteger getQSellQty() {
        return QSellQty;
    }

    /**
     * Maps the K-line subset under the bean's own names: QOpeningPrice becomes open, QLastPrice
     * close, QKLineQty volume and QPositionQty position. Buy, sell and detail fields are not
     * copied. For example, a record with opening 10.0 and last 10.5 yields a bean with open 10.0
     * and close 10.5.
     */
    public HisQuoteData toHisQuoteData(){
        HisQuoteData data = new HisQuoteData();
        data.setDateTimeStamp(this.DateTimeStamp);
        data.setTradeDate(this.TradeDate);
        data.setOpenPrice(this.QOpeningPrice);
        data.setClosePrice(this.QLastPrice);
        data.setHighPrice(this.QHighPrice);
        data.setLowPrice(this.QLowPrice);
        data.setSettlePrice(this.QSettlePrice);
        data.setTotalQty(this.QTotalQty);
        data.setVolume(this.QKLineQty);
        data.setPosition(this.QPositionQty);
        return data;
    }

    /**
     * Maps the detail subset: last price and quantity, position change, and buy and sell prices
     * and quantities, plus the shared timestamp, trade date and position. Open, high, low and
     * settle prices and the total and K-line quantities are not copied. Each call creates a new
     * bean.
     */
    public HisDetailData toHisDetailData(){
        HisDetailData data = new HisDetailData();
        data.setDateTimeStamp(this.DateTimeStamp);
        data.setTradeDate(this.TradeDate);
        data.setLastPrice(this.QLastPrice);
        data.setLastQty(this.QLastQty);
        data.setPositionChg(this.QPositionChg);
        data.setBuyPrice(this.QBuyPrice);
        data.setBuyQty(this.QBuyQty);
        data.setSellPrice(this.QSellPrice);
        data.setSellQty(this.QSellQty);
        data.setPosition(this.QPositionQty);
        return data;
    }
}

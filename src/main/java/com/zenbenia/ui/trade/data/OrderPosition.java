/*
 * Each side is a lot count with its average price. Every setter stores its value as given, with no
 * check on sign and no link to the other side.
 */
package com.zenbenia.ui.trade.data;

/**
 * Long and short position lots and average prices of the click-order contract; all 0 when unset.
 */
public class OrderPosition {
    /**
     * Lot counts are ints and prices are doubles, and the long and short sides are kept apart,
     * never netted.
     */
    private int mLongPosQty;
    private double mLongPosPrice;
    private int mShortPosQty;
    private double mShortPosPrice;

    public int getLongPosQty() {
        return mLongPosQty;
    }

    public void setLongPosQty(int longPosQty) {
        mLongPosQty = longPosQty;
    }

    public double getLongPosPrice() {
        return mLongPosPrice;
    }

    public void setLongPosPrice(double longPosPrice) {
        mLongPosPrice = longPosPrice;
    }

    public int getShortPosQty() {
        return mShortPosQty;
    }

    public void setShortPosQty(int shortPosQty) {
        mShortPosQty = shortPosQty;
    }

    public double getShortPosPrice() {
        return mShortPosPrice;
    }

    public void setShortPosPrice(double shortPosPrice) {
        mShortPosPrice = shortPosPrice;
    }
}

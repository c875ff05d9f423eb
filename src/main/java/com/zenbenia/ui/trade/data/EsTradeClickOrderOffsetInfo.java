package com.zenbenia.ui.trade.data;

/**
 * One part of a click-order: its offset ('O' open, 'C' cover, '\0' none) and its lots.
 */
public class EsTradeClickOrderOffsetInfo {
    private char mOffset;
    private int mQty;

    public char getOffset() {
        return mOffset;
    }

    public void setOffset(char offset) {
        mOffset = offset;
    }

    public int getQty() {
        return mQty;
    }

    public void setQty(int qty) {
        mQty = qty;
    }
}

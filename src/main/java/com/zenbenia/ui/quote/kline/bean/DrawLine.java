/*
 * One order line drawn on the chart. Its type, from 0 to 3, indexes the colour and label arrays
 * and decides the direction, offset and trigger condition. The price is either set directly or
 * taken from the trigger price of an attached conditional order, and the line counts as shown only
 * while an order is attached.
 */
package com.zenbenia.ui.quote.kline.bean;

import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.R;

/**
 * 画线下单的一条线：0 买开，1 卖开，2 平多（卖），3 平空（买）。
 * 开仓线在价格回到线时触发（买 <=，卖 >=），平仓线在价格越过线时止损（平多 <=，平空 >=）。
 */
public class DrawLine {
    /** 触发条件：大于等于 */
    public static final char TRIGGER_GREATER_EQUAL = 'G';
    /** 触发条件：小于等于 */
    public static final char TRIGGER_LESS_EQUAL = 'L';

    /**
     * Indexed by mType, so a type outside 0 to 3 makes getColor and getStringId throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] COLORS = {R.color.es_kline_draw_line_buy_open, R.color.es_kline_draw_line_sell_open,
            R.color.es_kline_draw_line_cover_long, R.color.es_kline_draw_line_cover_short};
    private static final int[] NAMES = {R.string.es_kline_draw_line_buy_open, R.string.es_kline_draw_line_sell_open,
            R.string.es_kline_draw_line_cover_long, R.string.es_kline_draw_line_cover_short};

    private final int mType;
    private boolean mIsSelected;
    private OrderData mOrderData;
    private double mPrice;

    public DrawLine(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void selected(boolean selected) {
        mIsSelected = selected;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public OrderData getOrderData() {
        return mOrderData;
    }

    /**
     * 线上已有的条件单：线画在它的触发价上
     */
    public void setOrderData(OrderData orderData) {
        mOrderData = orderData;
        if (orderData != null) {
            // Passing null detaches the order but keeps the last price.
            mPrice = orderData.getTriggerPrice();
        }
    }

    public boolean isShow() {
        return mOrderData != null;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public int getColor() {
        return COLORS[mType];
    }

    public int getStringId() {
        return NAMES[mType];
    }

    public char getDirect() {
        // Types 0 and 3 give 'B'; types 1 and 2 give 'S'.
        return (mType == 0 || mType == 3) ? 'B' : 'S';
    }

    public char getOffset() {
        // Types 0 and 1 give 'O'; types 2 and 3 give 'C'.
        return mType < 2 ? 'O' : 'C';
    }

    public char getTriggerCondition() {
        return (mType == 0 || mType == 2) ? TRIGGER_LESS_EQUAL : TRIGGER_GREATER_EQUAL;
    }

    /**
     * 线须在最新价触发方向的另一侧，否则下单即触发
     */
    public boolean isPriceValid(double lastPrice) {
        if (mPrice <= 0) {
            return false;
        }
        // A type 0 line (less-or-equal) at 99 with a last price of 100 is valid. At 100 it is not,
        // because the strict comparison rejects equality. A price of 0 or below is never valid.
        return getTriggerCondition() == TRIGGER_LESS_EQUAL ? mPrice < lastPrice : mPrice > lastPrice;
    }
}

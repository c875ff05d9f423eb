/*
 * A landscape form of EsKLineBetView. Each constructor calls super and then passes true to
 * setKLineViewConfiguration. Its setBetData stores the quote it is given and redraws, and its
 * setTextColor sets the title paint's colour.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbenia.data.quote.bean.QuoteBetData;

/**
 * 横屏工具栏里的行情条：即 EsKLineBetView 的横屏画法
 */
public class EsKLineBetFullView extends EsKLineBetView {

    public EsKLineBetFullView(Context context) {
        super(context);
        setKLineViewConfiguration(true);
    }

    public EsKLineBetFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKLineViewConfiguration(true);
    }

    public EsKLineBetFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setKLineViewConfiguration(true);
    }

    /**
     * The quote comes from the caller rather than being looked up here.
     */
    public void setBetData(QuoteBetData data) {
        mBetData = data;
        invalidate();
    }

    /**
     * 合约名随工具栏文字颜色；价格按涨跌着色，工具栏背景已表示状态
     */
    public void setTextColor(int priceTextColor, int stateColor) {
        // priceTextColor goes to the title paint, and the view redraws at once.
        mTitleTextPaint.setColor(priceTextColor);
        invalidate();
    }
}

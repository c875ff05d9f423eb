package com.zenbenia.ui.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One key of the three-key panel: the order price above its title (buy open, sell open, cover ...).
 * getPrice returns the price text that is shown, which is what the order is sent with.
 */
public class EsTradeButtonPrimal extends LinearLayout {

    private TextView mTvPrice;
    private TextView mTvTitle;

    public EsTradeButtonPrimal(Context context) {
        super(context);
        init(context);
    }

    public EsTradeButtonPrimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        mTvPrice = new TextView(context);
        mTvPrice.setGravity(Gravity.CENTER);
        mTvPrice.setTextSize(18);
        mTvPrice.setTextColor(0xFFFFFFFF);
        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextColor(0xFFFFFFFF);
        addView(mTvPrice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mTvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPrice(String price) {
        mTvPrice.setText(price);
    }

    public String getPrice() {
        return mTvPrice.getText().toString();
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }
}

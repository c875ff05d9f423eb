/*
 * Shows a quote summary in bold fixed text views: buy price and quantity, sell price and quantity,
 * last price and total quantity. Callers fill the text with setDataOnView, then color each price
 * against the previous settlement price with the three set...Colors methods, and may mark implied
 * bids and asks with setImpPriceQty. Each color method restyles a price together with its
 * companion field, and the last price is paired with the total quantity. setImpPriceQty edits the
 * text already shown, so it must follow setDataOnView.
 */
package com.zenbenia.ui.trade.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.view.EsFixTextView;

public class EsTradeSimplePanel extends LinearLayout {

    private EsFixTextView mTextViewBuyPrice;
    private EsFixTextView mTextViewSellPrice;
    private EsFixTextView mTextViewLastPrice;
    private EsFixTextView mTextViewBuyQty;
    private EsFixTextView mTextViewSellQty;
    private EsFixTextView mTextViewTotalQty;
    /**
     * Kept so that text appearance styles and the implied prefix string can be resolved after
     * construction.
     */
    private Context mContext;

    @ColorInt
    private int mColorPrice;

    public EsTradeSimplePanel(Context context) {
        super(context);
        initWidget(context);
    }

    public EsTradeSimplePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public EsTradeSimplePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Inflates into this panel, caches the six value fields and makes values and titles bold; the
     * titles are not kept because nothing changes them later.
     */
    private void initWidget(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.es_trade_view_trade_info_panel, this);
        mTextViewLastPrice = (EsFixTextView) findViewById(R.id.textView_trade_panel_lastPrice);

        mTextViewBuyPrice = (EsFixTextView) findViewById(R.id.textView_trade_panel_buyPrice);
        mTextViewBuyQty = (EsFixTextView) findViewById(R.id.textView_trade_panel_buyQty);

        mTextViewSellPrice = (EsFixTextView) findViewById(R.id.textView_trade_panel_sellPrice);
        mTextViewSellQty = (EsFixTextView) findViewById(R.id.textView_trade_panel_sellQty);

        mTextViewTotalQty = (EsFixTextView) findViewById(R.id.textView_trade_panel_totalQty);

        TextView textViewBuyPriceTitle = (TextView) findViewById(R.id.textView_trade_panel_buyPriceTitle);
        TextView textViewBuyQtyTitle = (TextView) findViewById(R.id.textView_trade_panel_buyQtyTitle);
        TextView textViewSellPriceTitle = (TextView) findViewById(R.id.textView_trade_panel_sellPriceTitle);
        TextView textViewSellQtyTitle = (TextView) findViewById(R.id.textView_trade_panel_sellQtyTitle);
        TextView textViewLastPriceTitle = (TextView) findViewById(R.id.textView_trade_panel_lastPriceTitle);
        TextView textView_totalQtyTitle = (TextView) findViewById(R.id.textView_trade_panel_totalQtyTitle);

        mTextViewBuyPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextViewBuyQty.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextViewSellPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextViewSellQty.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextViewLastPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextViewTotalQty.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textViewBuyPriceTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textViewBuyQtyTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textViewSellPriceTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textViewSellQtyTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textViewLastPriceTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView_totalQtyTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    /**
     * Texts are shown as given; a later setImpPriceQty prefixes some of them, and the next call
     * here replaces those prefixed texts.
     */
    public void setDataOnView(String buyPrice, String sellPrice, String lastPrice,
                              String buyQty, String sellQty, String totalQty) {
        mTextViewBuyPrice.setText(buyPrice);
        mTextViewBuyQty.setText(buyQty);
        mTextViewSellPrice.setText(sellPrice);
        mTextViewSellQty.setText(sellQty);
        mTextViewLastPrice.setText(lastPrice);
        mTextViewTotalQty.setText(totalQty);
    }

    /**
     * Chooses one of four styles: above, below or equal to the previous settlement, or a fallback
     * when either price is zero or negative. Example: last 101.5 with previous settlement 100
     * gives the bigger style, and last 0 gives the fallback whatever the settlement. isOption does
     * not affect the result.
     */
    public void setLastPriceColors(double lastPrice,
                                   double preSettlePrice,
                                   boolean isOption) {
        // A non-positive price counts as missing, so no up or down comparison is made.
        if (preSettlePrice > 0 && lastPrice > 0) {
            if (lastPrice > preSettlePrice) {
                // The style is applied again on every call, so the look depends only on the
                // current prices and not on earlier ones.
                mTextViewLastPrice.setTextAppearance(mContext,
                        R.style.es_trade_simple_panel_last_bigger_preSettle);
                mTextViewTotalQty.setTextAppearance(mContext,
                        R.style.es_trade_simple_panel_last_bigger_preSettle);
            } else if (lastPrice < preSettlePrice) {
                mTextViewLastPrice.setTextAppearance(mContext,
                        R.style.es_trade_simple_panel_last_smaller_preSettle);
                mTextViewTotalQty.setTextAppearance(mContext, R.style.es_trade_simple_panel_last_smaller_preSettle);
            } else {
                mTextViewLastPrice.setTextAppearance(mContext,
                        R.style.es_trade_simple_panel_last_equal_preSettle);
                mTextViewTotalQty.setTextAppearance(mContext, R.style.es_trade_simple_panel_last_equal_preSettle);
            }
        } else {
            mTextViewLastPrice.setTextAppearance(mContext,
                    R.style.es_trade_simple_panel_last_or_preSettle_small_zero);
            mTextViewTotalQty.setTextAppearance(mContext, R.style.es_trade_simple_panel_last_or_preSettle_small_zero);
        }
    }

    /**
     * Same rule as setLastPriceColors for the buy side; only the price is compared, so the buy
     * quantity takes the buy price's color.
     */
    public void setBuyPriceColors(double buyPrice,
                                  double preSettlePrice,
                                  boolean isOption) {
        if (preSettlePrice > 0 && buyPrice > 0) {
            if (buyPrice > preSettlePrice) {
                mTextViewBuyPrice.setTextAppearance(mContext, R.style.es_trade_simple_panel_last_bigger_preSettle);
                mTextViewBuyQty.setTextAppearance(mContext, R.style.es_trade_simple_panel_last_bigger_preSettle);
            } else if (buyPrice < preSettlePrice) {
                mTextViewBuyPrice.setTextAppearance(mContext, R.style.es_trade_simple_panel_last_smaller_preSettle);
                mTextViewBuyQty.setTextAppearance(mContext,
                        R.style.es_trade_simple_panel_last_smaller_preSettle);
            } else {
                mTextViewBuyPrice.setTextAppearance(mContext, R.style.es_trade_simple_panel_last_equal_preSettle);
                mTextViewBuyQty.setTextAppearance(mContext, R.style.es_trade_simple_panel_last_equal_preSettle);
            }
        } else {
            mTextViewBuyPrice.setTextAppearance(mContext,
                    R.style.es_trade_simple_panel_last_or_preSettle_small_zero);
            mTextViewBuyQty.setTextAppearance(mContext,
                    R.style.es_trade_simple_panel_last_or_preSettle_small_zero);
        }

    }

    /**
     * Same rule for the sell side; the sell quantity follows the sell price's comparison.
     */
    public void setSellPriceColors(double sellPrice,
                                   double preSettlePrice,
                                   boolean isOption) {
        if (preSettlePrice > 0 && sellPrice > 0) {
            if (sellPrice > preSettlePrice) {
                mTextViewSellPrice.setTextAppearance(mContext,
                        R.style.es_trade_simple_panel_last_bigger_preSettle);
                mTextViewSellQty.setTextAppearance(mContext,
                        R.style.es_trade_simple_panel_last_bigger_preSettle);
            } else if (sellPrice < preSettlePrice) {
                mTextViewSellPrice.setTextAppearance(mContext,
                        R.style.es_trade_simple_panel_last_smaller_preSettle);
                mTextViewSellQty.setTextAppearance(mContext,
                        R.style.es_trade_simple_panel_last_smaller_preSettle);
            } else {
                mTextViewSellPrice.setTextAppearance(mContext, R.style.es_trade_simple_panel_last_equal_preSettle);
                mTextViewSellQty.setTextAppearance(mContext, R.style.es_trade_simple_panel_last_equal_preSettle);
            }
        } else {
            mTextViewSellPrice.setTextAppearance(mContext,
                    R.style.es_trade_simple_panel_last_or_preSettle_small_zero);
            mTextViewSellQty.setTextAppearance(mContext,
                    R.style.es_trade_simple_panel_last_or_preSettle_small_zero);
        }

    }

    /**
     * Each flag puts the implied prefix string in front of the current text of its field. Calling
     * this twice without setDataOnView in between adds the prefix twice, and calling it before
     * setDataOnView lets that call overwrite the prefix.
     */
    public void setImpPriceQty(boolean isImpBidPrice,
                               boolean isImpAskPrice,
                               boolean isImpBidQty,
                               boolean isImpAskQty) {
        if (isImpBidPrice) {
            // getText returns the value last set by setDataOnView, so the result is the prefix
            // followed by that value.
            String str = mContext.getString(R.string.es_trade_simple_panel_implement_prefix) + mTextViewBuyPrice.getText();

            mTextViewBuyPrice.setText(str);
        }
        if (isImpAskPrice) {
            String str = mContext.getString(R.string.es_trade_simple_panel_implement_prefix) + mTextViewSellPrice.getText();
            mTextViewSellPrice.setText(str);
        }
        if (isImpBidQty) {
            String str = mContext.getString(R.string.es_trade_simple_panel_implement_prefix) + mTextViewBuyQty.getText();
            mTextViewBuyQty.setText(str);
        }
        if (isImpAskQty) {
            String str = mContext.getString(R.string.es_trade_simple_panel_implement_prefix) + mTextViewSellQty.getText();
            mTextViewSellQty.setText(str);
        }

    }


}

/*
 * Lays out four equal-width centred text cells in a row and fills them from a contract: name, last
 * price, change and change percentage. upDateInfo wraps the contract in QuoteBetData for the price
 * strings and picks one colour from the sign of priceUpOrDown, applied to the three price cells
 * only.
 */
package com.zenbenia.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.ui.R;

/**
 * The option screen's header: the underlying contract's name, last price, change and change
 * percentage, coloured by the direction of the price.
 */
public class EsOptionHeaderView extends LinearLayout {

    /**
     * Cells in order: name, last price, change, change percentage.
     */
    private final TextView[] mTextViews = new TextView[4];

    public EsOptionHeaderView(Context context) {
        this(context, null);
    }

    public EsOptionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mTextViews.length; i++) {
            mTextViews[i] = new TextView(context);
            mTextViews[i].setGravity(Gravity.CENTER);
            addView(mTextViews[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void upDateInfo(Contract target) {
        if (target == null) {
            // A null contract leaves the last shown values in place.
            return;
        }
        QuoteBetData betData = new QuoteBetData(target);
        // Positive takes the rise colour, negative the fall colour, zero the default price colour.
        int color = ContextCompat.getColor(getContext(), betData.priceUpOrDown() > 0 ? R.color.es_priceUpColor
                : betData.priceUpOrDown() < 0 ? R.color.es_priceDownColor : R.color.es_view_default_price_text_color);
        mTextViews[0].setText(target.getContractName());
        mTextViews[1].setText(betData.getLastPriceString());
        mTextViews[2].setText(betData.getPriceChangeString());
        mTextViews[3].setText(betData.getPriceChangePercentageString());
        // Starts at 1 so the name keeps its default colour.
        for (int i = 1; i < mTextViews.length; i++) {
            mTextViews[i].setTextColor(color);
        }
    }
}

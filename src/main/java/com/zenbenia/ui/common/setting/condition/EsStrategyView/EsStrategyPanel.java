/*
 * Shows a contract's name and last price, or blanks both when given null.
 */
package com.zenbenia.ui.common.setting.condition.EsStrategyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.ui.R;

/**
 * The chosen contract's name and last price.
 */
public class EsStrategyPanel extends LinearLayout {

    /**
     * Found once in the constructor, after the layout is inflated into this view.
     */
    private final TextView mTvName;
    private final TextView mTvPrice;

    public EsStrategyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.es_strategy_panel, this, true);
        mTvName = findViewById(R.id.es_strategy_panel_tv_name);
        mTvPrice = findViewById(R.id.es_strategy_panel_tv_price);
    }

    /** Shows the contract and its last price; null clears the panel. */
    public void update(Contract contract) {
        if (contract == null) {
            mTvName.setText("");
            mTvPrice.setText("");
            return;
        }
        mTvName.setText(contract.getContractName());
        // The last price is read through a QuoteBetData built from the contract and printed with
        // String.valueOf, with no price formatting.
        mTvPrice.setText(String.valueOf(new QuoteBetData(contract).getLastPrice()));
    }
}

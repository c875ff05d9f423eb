/*
 * Adapter for a RecyclerView list with one row per OptionContractPair, each row showing that
 * pair's strike price. Row height and text size are recomputed on every bind from the user's quote
 * text size setting read through EsSPHelper. One LayoutParams object, created in the constructor,
 * is updated and handed to each row's main layout during binding. Rows appear only after setPairs
 * supplies a list and the adapter is notified.
 */
package com.zenbenia.ui.quote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.common.bean.OptionContractPair;
import com.zenbenia.ui.R;
import com.zenbenia.ui.util.EsSPHelper;

import java.util.List;

public class EsStrikePriceAdapter extends RecyclerView.Adapter<EsStrikePriceAdapter.ViewHolder> {


    private List<OptionContractPair> mPairs;
    private Context mContext;

    public EsStrikePriceAdapter(Context context) {
        this.mContext = context;
        // Starting height is the y84 dimension, the same value initUI keeps for the default text
        // size case; every bind overwrites it.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.mContext.getResources().getDimensionPixelSize(R.dimen.y84));
    }

    @Override
    public EsStrikePriceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_quote_es_item_strike_price, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Before setPairs has been given a non-null list, the adapter reports zero rows instead of
        // failing on the null list.
        return mPairs == null ? 0 : mPairs.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding goes through initItemInfo, which sets the text without the null and empty checks
        // that setItemInfo makes.
        holder.initItemInfo(mPairs.get(position));
    }

    /**
     * A null argument is ignored and the previous list is kept; no notify call is made here.
     */
    public void setPairs(List<OptionContractPair> pairs) {
        if (pairs != null) {
            this.mPairs = pairs;
        }
    }

    private LinearLayout.LayoutParams layoutParams;

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_strike_price;
        private LinearLayout mLlMain;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlMain = (LinearLayout) itemView.findViewById(R.id.es_item_strike_price_ll_main);
            tv_strike_price = (TextView) itemView.findViewById(R.id.es_item_strike_price_tv_strike_price);
        }

        /**
         * Reads the pair by position from the adapter's list; a null pair or a null or empty
         * strike price leaves the row's text and size untouched.
         */
        public void setItemInfo(int position) {
            OptionContractPair optionContractPair = mPairs.get(position);
            if (optionContractPair == null) {
                return;
            }
            if (!(optionContractPair.getStrikePrice() == null || optionContractPair.getStrikePrice().isEmpty())) {
                initUI();
                tv_strike_price.setText(optionContractPair.getStrikePrice());
            }

        }

        public void initItemInfo(OptionContractPair optionContractPair) {
            tv_strike_price.setText(optionContractPair.getStrikePrice());
            initUI();
        }

        int quoteTextSize;
        int height;
        float textSize;

        /**
         * Maps the stored setting to a text size and row height: 0 gives x58/y112, 1 gives
         * x50/y100, 2 gives x44/y84, 3 gives x38/y70, and any other value keeps the x44/y84
         * defaults set first. For example, setting 1 makes the text x50 pixels and the row y100
         * pixels tall.
         */
        private void initUI() {
            textSize = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.x44);
            height = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.y84);
            quoteTextSize = EsSPHelper.getQuoteTextSize(mContext);
            if (quoteTextSize == 0) {
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x58);
                height = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.y112);
            } else if (quoteTextSize == 1) {
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x50);
                height = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.y100);
            } else if (quoteTextSize == 2) {
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x44);
                height = mContext.getResources().getDimensionPixelSize(R.dimen.y84);
            } else if (quoteTextSize == 3) {
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x38);
                height = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.y70);
            }

            layoutParams.height = height;
            mLlMain.setLayoutParams(layoutParams);
            // The size is passed as pixels because getDimensionPixelSize already returns pixels;
            // any other unit would scale it a second time.
            tv_strike_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}

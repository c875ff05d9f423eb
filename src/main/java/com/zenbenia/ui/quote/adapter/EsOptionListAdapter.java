/*
 * Builds each row in code as COLUMNS equal-width text cells and fills them from one contract of an
 * OptionContractPair: contract1 when mIsCall is true, contract2 otherwise. The put subclass sets
 * mIsCall to false, which also writes the same values into the cells in reverse order. Text size
 * and row height are read from the stored quote text-size setting on every bind. One QuoteBetData
 * instance is reloaded for each row being bound. Taps go through the overridable onRowClick and
 * onRowLongClick, and a long tap on a row that has no contract on this side is not consumed.
 */
package com.zenbenia.ui.quote.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.OptionContractPair;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.util.EsSPHelper;

import java.math.BigInteger;
import java.util.List;

/**
 * Call side of the option T-quote: one row per strike, with the columns of the header row
 * ll_buy_left, the column nearest the strike last. Padding pairs (no contracts) give empty rows.
 */
public class EsOptionListAdapter extends RecyclerView.Adapter<EsOptionListAdapter.ViewHolder> {

    /** Column values, in the call header's order; the put side shows them reversed. */
    static final int POSITION = 0, VOLUME = 1, NEW_VOL = 2, IMPLIED_VOLATILITY = 3, DELTA = 4,
            GAMMA = 5, PRE_SETTLE = 6, CHANGE_PERCENT = 7, CHANGE = 8, SELL_QTY = 9, SELL_PRICE = 10,
            BUY_QTY = 11, BUY_PRICE = 12, LAST = 13, COLUMNS = 14;

    protected Context mContext;
    /**
     * Chooses which contract of the pair is read, and whether cells are mirrored, in
     * onBindViewHolder and onLongClick.
     */
    protected boolean mIsCall = true;
    private List<OptionContractPair> mPairs;
    private Contract mTargetContract;
    private OnItemClickListener mListener;
    /**
     * Shared by all binds. setContractData reloads it for each row, so its values are meaningful
     * only within the current bind.
     */
    private final QuoteBetData mBetData = new QuoteBetData();

    public interface OnItemClickListener {
        void onClickInCallContract(View view, int position);

        void onLongClickCallContract(View view, int position);
    }

    public EsOptionListAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setPairs(List<OptionContractPair> pairs) {
        // Stores the caller's list without copying it and without notifying, so the caller must
        // trigger a redraw.
        mPairs = pairs;
    }

    public void setTargetContract(Contract targetContract) {
        mTargetContract = targetContract;
    }

    protected void onRowClick(View view, int position) {
        if (mListener != null) {
            mListener.onClickInCallContract(view, position);
        }
    }

    protected void onRowLongClick(View view, int position) {
        if (mListener != null) {
            mListener.onLongClickCallContract(view, position);
        }
    }

    @Override
    public int getItemCount() {
        return mPairs == null ? 0 : mPairs.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Every cell gets the same fixed width, so a row is COLUMNS times this width.
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.x200);
        for (int i = 0; i < COLUMNS; i++) {
            TextView cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
            cell.setMaxLines(1);
            row.addView(cell, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        int quoteTextSize = EsSPHelper.getQuoteTextSize(mContext);
        // Setting 0 gives x58 text with y112 height, 1 gives x50 with y100, and 3 gives x38 with
        // y70. Any other value, including 2, falls to x44 with y84.
        int textSize = mContext.getResources().getDimensionPixelSize(quoteTextSize == 0 ? R.dimen.x58
                : quoteTextSize == 1 ? R.dimen.x50 : quoteTextSize == 3 ? R.dimen.x38 : R.dimen.x44);
        int height = mContext.getResources().getDimensionPixelSize(quoteTextSize == 0 ? R.dimen.y112
                : quoteTextSize == 1 ? R.dimen.y100 : quoteTextSize == 3 ? R.dimen.y70 : R.dimen.y84);
        // Layout params are set on every bind, so a changed size setting reaches recycled rows the
        // next time they are bound.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

        OptionContractPair pair = mPairs.get(position);
        Contract contract = mIsCall ? pair.getContract1() : pair.getContract2();
        String[] values = new String[COLUMNS];
        int priceColor = R.color.es_view_default_price_text_color;
        int background = android.R.color.transparent;
        // A padding pair has no contract on this side. Its values stay null and show as empty
        // text, with the default colour and a transparent background.
        if (contract != null) {
            mBetData.setContractData(contract);
            values[POSITION] = qty(mBetData.getPosition());
            values[VOLUME] = qty(mBetData.getTotalQty());
            // These four columns have no source in this adapter and always show "--" for a real
            // contract.
            values[NEW_VOL] = values[IMPLIED_VOLATILITY] = values[DELTA] = values[GAMMA] = "--";
            values[PRE_SETTLE] = mBetData.getPreSettlePriceString();
            values[CHANGE_PERCENT] = mBetData.getPriceChangePercentageString();
            values[CHANGE] = mBetData.getPriceChangeString();
            values[SELL_QTY] = qty(mBetData.getSellQty());
            values[SELL_PRICE] = mBetData.getSellPriceString();
            values[BUY_QTY] = qty(mBetData.getBuyQty());
            values[BUY_PRICE] = mBetData.getBuyPriceString();
            values[LAST] = mBetData.getLastPriceString();
            // The sign of priceUpOrDown picks the up or down colour, and zero keeps the default.
            // The loop below applies this colour only to the five price columns.
            priceColor = mBetData.priceUpOrDown() > 0 ? R.color.es_priceUpColor
                    : mBetData.priceUpOrDown() < 0 ? R.color.es_priceDownColor : priceColor;
            // Highlighting needs a target contract and a non-empty strike. The strike is parsed
            // with Double.parseDouble, so a non-numeric strike throws. A target last price of 0 or
            // below skips the check, and only a judgeOption result of 2 selects the in-the-money
            // colour.
            if (mTargetContract != null && pair.getStrikePrice() != null && !pair.getStrikePrice().isEmpty()) {
                // A separate QuoteBetData is built for the target so that mBetData keeps holding
                // this row's contract.
                double targetLast = new QuoteBetData(mTargetContract).getLastPrice();
                if (targetLast > 0 && EsQuoteUtil.judgeOption(targetLast,
                        Double.parseDouble(pair.getStrikePrice()), 1.0f, mIsCall) == 2) {
                    background = R.color.es_quote_option_in_the_money;
                }
            }
        }
        // The background is set on every bind, so a recycled row that was highlighted returns to
        // transparent.
        row.setBackgroundColor(ContextCompat.getColor(mContext, background));
        for (int i = 0; i < COLUMNS; i++) {
            // For puts, value i goes to cell COLUMNS - 1 - i. For example, LAST (13) lands in cell
            // 0 and POSITION (0) in cell 13.
            TextView cell = (TextView) row.getChildAt(mIsCall ? i : COLUMNS - 1 - i);
            cell.setText(values[i] == null ? "" : values[i]);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            boolean isPrice = i == CHANGE_PERCENT || i == CHANGE || i == SELL_PRICE || i == BUY_PRICE || i == LAST;
            cell.setTextColor(ContextCompat.getColor(mContext, isPrice ? priceColor
                    : R.color.es_view_default_price_text_color));
        }
    }

    /**
     * A null quantity shows as empty text; any other quantity is formatted by
     * EsQuoteUtil.dealLargeQty.
     */
    private String qty(BigInteger qty) {
        return qty == null ? "" : EsQuoteUtil.dealLargeQty(mContext, qty);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A negative adapter position means the row no longer has a bound position, for
            // example while it is being removed, so the tap is dropped.
            if (getAdapterPosition() >= 0) {
                onRowClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed when this side of the pair has no
            // contract, so no long-click callback fires for padding rows.
            if (getAdapterPosition() < 0 || (mIsCall ? mPairs.get(getAdapterPosition()).getContract1()
                    : mPairs.get(getAdapterPosition()).getContract2()) == null) {
                return false;
            }
            onRowLongClick(v, getAdapterPosition());
            return true;
        }
    }
}

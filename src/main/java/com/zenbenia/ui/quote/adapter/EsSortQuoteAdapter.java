/*
 * Overrides only bindValues of BaseListAdapter. It fills the change and quantity cells according
 * to mSortKey, and setSelected changes the key and redraws every row. The key starts as
 * SORT_KEY_DAILY_GAINS.
 */
package com.zenbenia.ui.quote.adapter;

import android.content.Context;

import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.ui.quote.SortQuoteActivity;

import java.math.BigDecimal;

/**
 * Rows of the main-contract ranking. The change cell follows the header that SortQuoteActivity
 * sets (change for the gain keys, change percentage for the others) and the quantity cell shows
 * the value of the selected key. The list may hold null rows.
 */
public class EsSortQuoteAdapter extends BaseListAdapter {

    private int mSortKey = SortQuoteActivity.SORT_KEY_DAILY_GAINS;

    public EsSortQuoteAdapter(Context context) {
        super(context);
    }

    /**
     * Any key not matched in bindValues falls to the default branch, which shows the change
     * percentage and the position.
     */
    public void setSelected(int sortKey) {
        mSortKey = sortKey;
        notifyDataSetChanged();
    }

    @Override
    protected void bindValues(ViewHolder holder, QuoteBetData data) {
        switch (mSortKey) {
            case SortQuoteActivity.SORT_KEY_DAILY_GAINS:
            case SortQuoteActivity.SORT_KEY_DAILY_DECLINES:
                // For gains and declines, the change cell shows the absolute change and the
                // quantity cell shows the change percentage.
                holder.mTvChange.setText(data.getPriceChangeString());
                holder.mTvQty.setText(data.getPriceChangePercentageString());
                break;
            case SortQuoteActivity.SORT_KEY_TRADING_VOLUME:
                holder.mTvChange.setText(data.getPriceChangePercentageString());
                holder.mTvQty.setText(formatQty(data.getTotalQty()));
                break;
            case SortQuoteActivity.SORT_KEY_DAILY_TURNOVER:
                holder.mTvChange.setText(data.getPriceChangePercentageString());
                // The turnover double goes through BigDecimal to BigInteger, which drops the
                // fraction (12345.67 becomes 12345), so it can use the same quantity formatter.
                holder.mTvQty.setText(formatQty(BigDecimal.valueOf(data.getTotalTurnover()).toBigInteger()));
                break;
            case SortQuoteActivity.SORT_KEY_DAILY_MASUKURA:
            case SortQuoteActivity.SORT_KEY_DAILY_LIGHTENING:
                holder.mTvChange.setText(data.getPriceChangePercentageString());
                // Shows the position change for the day: 1200 now against 1500 before gives -300.
                holder.mTvQty.setText(formatQty(data.getPosition().subtract(data.getPrePosition())));
                break;
            case SortQuoteActivity.SORT_KEY_DAILY_MASUKURA_RATIO:
            case SortQuoteActivity.SORT_KEY_DAILY_LIGHTENING_RATIO:
                holder.mTvChange.setText(data.getPriceChangePercentageString());
                // For the ratio keys, the quantity cell shows the position change as a percentage
                // rather than a count.
                holder.mTvQty.setText(data.getPositionChangePercentageString());
                break;
            default:
                holder.mTvChange.setText(data.getPriceChangePercentageString());
                holder.mTvQty.setText(formatQty(data.getPosition()));
                break;
        }
    }
}

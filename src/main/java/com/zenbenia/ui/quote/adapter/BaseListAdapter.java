/*
 * An abstract RecyclerView adapter for contract quote rows. onBindViewHolder loads each contract
 * into one shared QuoteBetData and colours the last price and change by the direction of the price
 * move. It leaves the change and quantity cells to bindValues, which subclasses may override.
 * Three flags choose what the cells show, and ViewHolder sends row, star and trade taps to one
 * listener with their position. The setters only change fields, so callers must notify the adapter
 * before the new state shows.
 */
package com.zenbenia.ui.quote.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.util.EsQuoteUtil;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Rows of a contract list: name, last price, change, quantity, a favourite star and a trade
 * button. The list is kept by reference, so callers refill it in place and notify.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {

    /**
     * Used for colours, glyph strings and quantity formatting.
     */
    protected Context mContext;
    /**
     * setListContract may replace this with null, which getItemCount treats as empty.
     */
    protected ArrayList<Contract> mListContract = new ArrayList<>();
    protected OnItemClickListener mListener;
    /** true: change, false: change percentage. */
    protected boolean mIsShowChange = true;
    /** true: open interest, false: volume. */
    protected boolean mIsShowInventory = false;
    /**
     * true shows one value per cell and the name alone. false shows two-line cells with both
     * values, and the contract number under the name.
     */
    protected boolean mIsShowSingle = true;
    /**
     * One instance is reused for every bind. It holds only the row being bound, so it must not be
     * kept after the call.
     */
    private final QuoteBetData mBetData = new QuoteBetData();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public interface OnItemClickListener {
        void onClickItem(View view, int position);

        void onClickDealFavorite(View view, int position);

        void onClickTrade(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setListContract(ArrayList<Contract> list) {
        // Stored by reference, with no copy.
        mListContract = list;
    }

    public void setShowChange(boolean showChange) {
        mIsShowChange = showChange;
    }

    public void setShowInventory(boolean showInventory) {
        mIsShowInventory = showInventory;
    }

    public void setShowSingle(boolean showSingle) {
        mIsShowSingle = showSingle;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mListContract == null ? 0 : mListContract.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_quote_item_list_quote, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Contract contract = mListContract.get(position);
        // A null entry still takes a row, with empty text, and skips the quote data.
        if (contract == null) {
            holder.mTvName.setText("");
            holder.mTvLast.setText("");
            holder.mTvChange.setText("");
            holder.mTvQty.setText("");
            return;
        }
        // Loads this contract's quote into the shared holder before any value is read.
        mBetData.setContractData(contract);
        // Example: a positive priceUpOrDown gives the up colour, a negative one the down colour,
        // and zero the default colour. The same colour goes to both the last price and the change.
        int color = ContextCompat.getColor(mContext, mBetData.priceUpOrDown() > 0 ? R.color.es_priceUpColor
                : mBetData.priceUpOrDown() < 0 ? R.color.es_priceDownColor : R.color.es_view_default_price_text_color);
        holder.mTvName.setText(mIsShowSingle ? contract.getContractName()
                : contract.getContractName() + "\n" + contract.getContractNo());
        holder.mTvLast.setText(mBetData.getLastPriceString());
        holder.mTvLast.setTextColor(color);
        holder.mTvChange.setTextColor(color);
        bindValues(holder, mBetData);
        // The star shows the cancel glyph for a favourite and the add glyph otherwise.
        holder.mTvFavorite.setText(EsFavoriteListData.getInstance().isFavoriteContract(contract)
                ? R.string.es_icon_favorite_cancel : R.string.es_icon_favorite_add);
    }

    /**
     * Fills the change and quantity cells; in double-row mode each cell shows both of its values.
     */
    protected void bindValues(ViewHolder holder, QuoteBetData data) {
        String change = data.getPriceChangeString();
        String percent = data.getPriceChangePercentageString();
        // Both quantities are formatted every time, whichever one the mode shows.
        String volume = formatQty(data.getTotalQty());
        String position = formatQty(data.getPosition());
        // Example: single mode with mIsShowChange false and mIsShowInventory true shows the
        // percentage and the open interest. Double mode shows the change over the percentage, and
        // the volume over the position.
        if (mIsShowSingle) {
            holder.mTvChange.setText(mIsShowChange ? change : percent);
            holder.mTvQty.setText(mIsShowInventory ? position : volume);
        } else {
            holder.mTvChange.setText(change + "\n" + percent);
            holder.mTvQty.setText(volume + "\n" + position);
        }
    }

    protected String formatQty(BigInteger qty) {
        // A null quantity shows blank and skips the formatter.
        return qty == null ? "" : EsQuoteUtil.dealLargeQty(mContext, qty);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTvName;
        public TextView mTvLast;
        public TextView mTvChange;
        public TextView mTvQty;
        public TextView mTvFavorite;
        public TextView mTvTrade;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.es_item_quote_tv_name);
            mTvLast = itemView.findViewById(R.id.es_item_quote_tv_last);
            mTvChange = itemView.findViewById(R.id.es_item_quote_tv_change);
            mTvQty = itemView.findViewById(R.id.es_item_quote_tv_qty);
            mTvFavorite = itemView.findViewById(R.id.es_item_quote_itv_favorite);
            mTvTrade = itemView.findViewById(R.id.es_item_quote_tv_trade);
            // The holder listens for the row and both buttons, and onClick tells them apart by
            // view.
            itemView.setOnClickListener(this);
            mTvFavorite.setOnClickListener(this);
            mTvTrade.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }
            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or has
            // not yet been laid out.
            int position = getAdapterPosition();
            if (v == mTvFavorite) {
                // Star and trade taps are dropped at -1, so those callbacks always receive a valid
                // index.
                if (position >= 0) {
                    mListener.onClickDealFavorite(v, position);
                }
            } else if (v == mTvTrade) {
                if (position >= 0) {
                    mListener.onClickTrade(v, position);
                }
            } else {
                mListener.onClickItem(v, position);
            }
        }
    }
}

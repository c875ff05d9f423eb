/*
 * Backs a price-ladder list where each row is one price level with four touch cells around a
 * last-price cell. Rows built by updateLastPrice are integer tick counts in descending order; a
 * row's price is its count times the tick size from EsTradePointData, which also supplies the
 * quantities shown. addHeaderData and addLastData extend the ladder by one tick at either end, and
 * getLastPricePosition turns the last-price row into a scroll target. A touch records the pressed
 * cell and reports its price and column to OnItemClickListener on release.
 */
package com.zenbenia.ui.trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.data.trade.EsTradePointData;
import com.zenbenia.ui.trade.point.EsTradeClickPriceView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class EsClickOrderAdapter extends RecyclerView.Adapter<EsClickOrderAdapter.ItemViewHolder>
        implements View.OnTouchListener {

    /**
     * Column codes reported to the listener; onTouch maps each cell's view id to one of them, or
     * -1 if none matches.
     */
    public static final int TRADE_CLICK_COLUMN_TYPE_CANCEL_BUY = 0;
    public static final int TRADE_CLICK_COLUMN_TYPE_BID_QTY = 1;
    public static final int TRADE_CLICK_COLUMN_TYPE_LAST_PRICE = 2;
    public static final int TRADE_CLICK_COLUMN_TYPE_ASK_QTY = 3;
    public static final int TRADE_CLICK_COLUMN_TYPE_CANCEL_SELL = 4;

    private Context mContext;
    private List<Integer> mPositionList;
    /**
     * Tick count of the latest last price, computed in updateLastPrice; the row holding this value
     * is flagged as the last-price row when bound.
     */
    private int mPosition;
    private int mFirstPosition;
    private int mLastPosition;
    private View mClickView;
    /**
     * Y coordinate and price of the cell pressed on ACTION_DOWN; both are read on release.
     */
    private float mClickY;
    private Double mClickPrice;
    /**
     * Rows added on each side of the last price when the ladder is rebuilt, giving up to 200001
     * rows.
     */
    private static final int NUM_INIT_COUNT = 100000;
    private OnItemClickListener mItemClickListener;

    public EsClickOrderAdapter(Context context) {
        this.mContext = context;
        mPositionList = new ArrayList<>();
    }

    @Override
    public EsClickOrderAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.es_click_order_view_item, parent, false));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Row price is tick count times tick size, e.g. count 17 with tick 0.5 gives 8.5.
        double nPrice = mPositionList.get(position) * EsTradePointData.getInstance().getTickPrice();

        BigInteger buyQty = EsTradePointData.getInstance().getPositionByPrice(nPrice, 'B');
        BigInteger sellQty = EsTradePointData.getInstance().getPositionByPrice(nPrice, 'S');

        // Last argument marks the row whose tick count equals mPosition; lastIndexOf picks the
        // final occurrence if the count appears more than once.
        holder.mLastPrice.setPrice(nPrice,  buyQty, sellQty,
                mPositionList.lastIndexOf(mPosition) == position);

        holder.mBuyPrice.setText(EsTradePointData.getInstance().getParOrderQty(nPrice, 'B'));
        holder.mBuyQty.setText(EsTradePointData.getInstance().getQuoteQty(nPrice, 'B'));
        holder.mSellQty.setText(EsTradePointData.getInstance().getQuoteQty(nPrice, 'S'));
        holder.mSellPrice.setText(EsTradePointData.getInstance().getParOrderQty(nPrice, 'S'));

        // Each cell carries its row price as a boxed Double so onTouch can read it back without
        // knowing the row.
        holder.mBuyPrice.setTag(nPrice);
        holder.mBuyQty.setTag(nPrice);
        holder.mLastPrice.setTag(nPrice);
        holder.mSellQty.setTag(nPrice);
        holder.mSellPrice.setTag(nPrice);

        holder.mBuyPrice.setOnTouchListener(this);
        holder.mBuyQty.setOnTouchListener(this);
        holder.mLastPrice.setOnTouchListener(this);
        holder.mSellQty.setOnTouchListener(this);
        holder.mSellPrice.setOnTouchListener(this);
    }

    @Override
    public int getItemCount() {
        return mPositionList.size();
    }

    /**
     * Keeps the caller's list itself, so addHeaderData, addLastData and updateLastPrice later
     * modify that same list.
     */
    public void setData(List<Integer> datas) {

        this.mPositionList = datas;
    }

    public void setFirstAndLastPosition(int first, int last) {

        this.mFirstPosition = first;
        this.mLastPosition = last;
    }

    public void addHeaderData() {

        // Prepends one tick above the first row, e.g. a list starting 120 becomes 121, 120, ...;
        // get(0) throws on an empty list, and the copy is needed because the list is cleared
        // before refilling.
        int addData = mPositionList.get(0) + 1;
        List<Integer> tempList = new ArrayList<>(mPositionList);
        mPositionList.clear();
        mPositionList.add(addData);
        mPositionList.addAll(tempList);
        notifyDataSetChanged();
    }

    public void addLastData() {

        // Appends one tick below the last row, e.g. a list ending at 5 gains 4; it needs a
        // non-empty list.
        int lastNum = mPositionList.get(getItemCount() - 1) - 1;
        mPositionList.add(lastNum);
        notifyDataSetChanged();
    }

    public void updateLastPrice() {

        // The division truncates toward zero, e.g. last price 8.7 with tick 0.5 gives 17.
        mPosition = new BigDecimal(String.valueOf(EsTradePointData.getInstance().getLastPrice()))
                .divide(new BigDecimal(String.valueOf(EsTradePointData.getInstance().getTickPrice())),
                        0, RoundingMode.DOWN).intValue();

        // Only when the last price is to be centred is the list rebuilt; otherwise just mPosition
        // changes, and no notify call is made either way.
        if (EsTradePointData.getInstance().isLastPriceCentered()) {
            mPositionList.clear();

            // Counts down from mPosition + 100000; without negative display the loop stops right
            // after adding 0, e.g. mPosition 3 gives 100003 down to 0, 100004 rows.
            for (int i = mPosition + NUM_INIT_COUNT; i >= mPosition - NUM_INIT_COUNT; --i) {

                mPositionList.add(i);

                if ((i <= 0) && !EsTradePointData.getInstance().isShowNegative()) {
                    break;
                }
            }
        }
    }

    public int getLastPricePosition() {

        int sPosition;
        int sLocation = mPositionList.lastIndexOf(mPosition);

        // Midpoint and rounded-up half-width of the range, e.g. 10 and 30 give 20 and 10; a
        // last-price row at 50 is at or past the midpoint so 60 is returned, one at 5 gives -5.
        int index = (mLastPosition + mFirstPosition) / 2;
        int i = (int) Math.ceil((mLastPosition - mFirstPosition) / 2.0);

        // An empty range, first equal to last, falls back to five rows above the last-price row.
        if (i == 0) {
            sPosition = sLocation - 5;
        } else {

            if (sLocation < index) {
                sPosition = sLocation - i;
            } else {
                sPosition = sLocation + i;
            }
        }
        return sPosition;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {

        final int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Remembers the pressed cell, its price tag and the finger's Y, and shows the
                // pressed background until release.
                mClickView = v;
                mClickPrice = (Double) v.getTag();
                mClickView.setBackgroundResource(R.color.es_trade_click_order_cell_bg_bid_qty_click);
                mClickY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Only vertical travel is measured; under 5 pixels on ACTION_UP counts as a tap,
                // while ACTION_CANCEL only restores the background.
                float moveDistance = Math.abs(mClickY - event.getY());

                if (mItemClickListener != null && mClickPrice != null && mClickView != null) {

                    int columnType = -1;
                    int viewId = v.getId();

                    if (viewId == R.id.es_click_order_view_buy) {
                        columnType = TRADE_CLICK_COLUMN_TYPE_CANCEL_BUY;
                    } else if (viewId == R.id.es_click_order_view_buy_qty) {
                        columnType = TRADE_CLICK_COLUMN_TYPE_BID_QTY;
                    } else if (viewId == R.id.es_click_order_view_last) {
                        columnType = TRADE_CLICK_COLUMN_TYPE_LAST_PRICE;
                    } else if (viewId == R.id.es_click_order_view_sell_qty) {
                        columnType = TRADE_CLICK_COLUMN_TYPE_ASK_QTY;
                    } else if (viewId == R.id.es_click_order_view_sell) {
                        columnType = TRADE_CLICK_COLUMN_TYPE_CANCEL_SELL;
                    }
                    // setViewColor has no case for the last-price column or -1, leaving their
                    // background as set on press.
                    setViewColor(columnType);

                    if (moveDistance < 5 && action == MotionEvent.ACTION_UP) {
                        mItemClickListener.onItemClick(mClickPrice, columnType);
                    }
                    mClickView = null;
                    mClickPrice = null;
                }
                break;
        }
        // Returning true consumes every event, which keeps UP and CANCEL coming to this listener
        // after DOWN.
        return true;
    }

    /**
     * Restores each column's normal background: plain view colour for the two outer columns, bid
     * and ask colours for the quantity columns.
     */
    private void setViewColor(int columnType) {

        switch (columnType) {
            case TRADE_CLICK_COLUMN_TYPE_CANCEL_BUY:
            case TRADE_CLICK_COLUMN_TYPE_CANCEL_SELL:
                mClickView.setBackgroundResource(R.color.es_viewBkColor);
                break;
            case TRADE_CLICK_COLUMN_TYPE_BID_QTY:
                mClickView.setBackgroundResource(R.color.es_trade_click_order_cell_bg_bid_qty_normal);
                break;
            case TRADE_CLICK_COLUMN_TYPE_ASK_QTY:
                mClickView.setBackgroundResource(R.color.es_trade_click_order_cell_bg_ask_qty_normal);
                break;
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {

        this.mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(double price, int columnType);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mBuyPrice;
        TextView mBuyQty;
        EsTradeClickPriceView mLastPrice;
        TextView mSellQty;
        TextView mSellPrice;

        ItemViewHolder(View itemView) {
            super(itemView);

            mBuyPrice = (TextView) itemView.findViewById(R.id.es_click_order_view_buy);
            mBuyQty = (TextView) itemView.findViewById(R.id.es_click_order_view_buy_qty);
            mLastPrice = (EsTradeClickPriceView) itemView.findViewById(R.id.es_click_order_view_last);
            mSellQty = (TextView) itemView.findViewById(R.id.es_click_order_view_sell_qty);
            mSellPrice = (TextView) itemView.findViewById(R.id.es_click_order_view_sell);
        }
    }
}

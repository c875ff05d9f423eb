/*
 * Shows a list of price types from which one default is picked, marking the chosen row with a
 * check icon. The chosen adapter position is kept in mCheckedPosition, seeded by the constructor
 * and read back through getCheckedPosition. Each bound holder is remembered in mViewHolders. A tap
 * uses that list to clear the check on every row bound so far, sets the check on the tapped row
 * and notifies the OnItemSelected listener, all without rebinding the list.
 */
package com.zenbenia.ui.common.setting.trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.data.EsTradePriceTypeInfo;
import com.zenbenia.ui.view.EsIconTextView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EsTradePriceChooseListAdapter extends UltimateViewAdapter<EsTradePriceChooseListAdapter.ViewHolder> {

    private Context mContext;
    private List<EsTradePriceTypeInfo> mDataList;
    private int mCheckedPosition;
    private OnItemSelected mLister;
    /**
     * Every holder bound so far, each added once; a tap walks this list to hide all check icons.
     */
    private List<ViewHolder> mViewHolders = new ArrayList<>();

    /**
     * Called after a tap has updated mCheckedPosition; the listener can read the choice through
     * getCheckedPosition.
     */
    public interface OnItemSelected {
        void onItemSelected();
    }

    /**
     * checkedPosition is an adapter position, so with a header the first entry is 1.
     */
    public EsTradePriceChooseListAdapter(Context context, List<EsTradePriceTypeInfo> dataList, int checkedPosition) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mCheckedPosition = checkedPosition;

    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_choose_defaule_price, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public int getAdapterItemCount() {
        return mDataList.size();
    }

    /**
     * Empties the caller's list in place, because mDataList is the same reference that was passed
     * to the constructor.
     */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void insert(EsTradePriceTypeInfo priceTypeInfo, int position) {
        // Passes the backing list to the base class's insert helper.
        insert(mDataList, priceTypeInfo, position);
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {

        TextView tv_price_type;
        RelativeLayout rl_main;
        EsIconTextView etv_check;

        public ViewHolder(View itemView, final boolean isItem) {
            super(itemView);
            if (isItem) {
                tv_price_type = (TextView) itemView.findViewById(R.id.es_item_choose_default_price_tv_price_type);
                rl_main = (RelativeLayout) itemView.findViewById(R.id.es_item_choose_default_rl_main);
                etv_check = (EsIconTextView) itemView.findViewById(R.id.es_item_choose_default_price_tv_check);
            }
        }
    }

    public EsTradePriceTypeInfo getItem(int position) {
        // With customHeaderView set, adapter position 1 maps to the first entry; positions past
        // the end give null.
        if (customHeaderView != null) {
            position--;
        }
        if (position < mDataList.size()) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // With a header, positions 1 through the list size are bound; without one, positions 0
        // through size minus one. For example, a header and 3 entries bind positions 1, 2 and 3 to
        // entries 0, 1 and 2.
        if (position < getItemCount() && (customHeaderView != null ? (position <= mDataList.size()) : (position < mDataList.size()))
                && (customHeaderView == null || position > 0)) {

            EsTradePriceTypeInfo priceTypeInfo = getItem(position);
            if (priceTypeInfo != null) {
                String pricename = priceTypeInfo.getPriceTypeName();
                // mCheckedPosition is compared with the adapter position, not the list index.
                if (position == mCheckedPosition) {
                    viewHolder.etv_check.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.etv_check.setVisibility(View.GONE);
                }
                if (!mViewHolders.contains(viewHolder)) {
                    mViewHolders.add(viewHolder);
                }
                viewHolder.tv_price_type.setText(pricename);
                // A new listener is set on each bind so it captures this bind's position and
                // holder.
                viewHolder.rl_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < mViewHolders.size(); i++) {
                            mViewHolders.get(i).etv_check.setVisibility(View.GONE);
                        }
                        // Stores the position captured when this row was bound.
                        mCheckedPosition = position;

                        viewHolder.etv_check.setVisibility(View.VISIBLE);

                        if (mLister != null) {
                            mLister.onItemSelected();
                        }
                    }
                });
            }
        }
    }

    public int getCheckedPosition() {
        return mCheckedPosition;
    }

    public void setOnItemSelected(OnItemSelected lister) {
        this.mLister = lister;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets header id 0.
        return 0;
    }

}

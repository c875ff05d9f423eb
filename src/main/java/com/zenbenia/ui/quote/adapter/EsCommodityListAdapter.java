/*
 * Shows a list of strings as one text row per item and reports a tap on any row to a single
 * listener. setCommodityNameList only swaps the list, and updateCommodityName redraws every row.
 * The listener receives the tapped view itself, and the tag on that view holds the position it was
 * bound to most recently.
 */
package com.zenbenia.ui.quote.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenia.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of commodity names. Each item view is tagged with its position.
 */
public class EsCommodityListAdapter extends RecyclerView.Adapter<EsCommodityListAdapter.ViewHolder> {

    private List<String> mCommodityNameList = new ArrayList<>();
    private OnCommodityItemClickListener mListener;

    public interface OnCommodityItemClickListener {
        void onCommodityItemClick(View itemView);
    }

    public void setCommodityNameList(List<String> list) {
        // Keeps the caller's list itself, not a copy. A null list gives zero items, and nothing
        // redraws until updateCommodityName is called.
        mCommodityNameList = list;
    }

    public void setOnCommodityItemClickListener(OnCommodityItemClickListener listener) {
        mListener = listener;
    }

    public void updateCommodityName() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_quote_item_list_quote_commodity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvName.setText(mCommodityNameList.get(position));
        // onClick passes only the view, so this tag is how the listener learns the position. It is
        // set again on every bind, so it stays correct after the row is recycled.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mCommodityNameList == null ? 0 : mCommodityNameList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTvName;

        ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_commodity_name);
            // Set once per holder. onClick checks mListener at tap time, so the listener may be
            // set or changed after rows exist.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onCommodityItemClick(v);
            }
        }
    }
}

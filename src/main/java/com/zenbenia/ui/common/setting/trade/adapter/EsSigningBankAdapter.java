/*
 * Lists signing banks with their currency in a RecyclerView and marks one row as the default with
 * a check icon. Names and currencies come from two parallel lists, so the name at index i is
 * paired with the currency at index i. When customHeaderView is set, positions shift down by one,
 * and getItem and getItemCurrency turn adapter positions into list indexes. setDefSelect moves the
 * check mark by storing a position and rebinding every row. Taps on a row go to the OnItemListener
 * along with the row's bank name.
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
import com.zenbenia.ui.view.EsIconTextView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class EsSigningBankAdapter extends UltimateViewAdapter<EsSigningBankAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mDataList;
    private List<String> mCurrencyList;
    /**
     * Adapter position of the row that shows the check icon, starting at the first position. It is
     * compared with the raw bind position, so with a header it counts the header row.
     */
    public int defItem = 0;
    private OnItemListener onItemListener;

    /**
     * Receives each tap with the tapped view, its layout position and the bank name from getItem,
     * which is null past the end of the list.
     */
    public interface OnItemListener{
        void onClick(View view, int position, String item);
    }

    public void setOnItemListener(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }

    public EsSigningBankAdapter(Context context, List<String> dataList, List<String> currencyList){
        this.mContext = context;
        this.mDataList = dataList;
        this.mCurrencyList = currencyList;
    }
    public void setDefSelect(int position){
        defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_sign_bank_list, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only the bank names; the size of mCurrencyList plays no part.
        return mDataList.size();
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder{
        public TextView tv_bank_name;
        public TextView tv_currency;
        public RelativeLayout rl_main;
        private EsIconTextView itv_check;

        /**
         * Only holders with isItem true look up their views and get a click handler.
         */
        public ViewHolder(View itemView, final boolean isItem){
            super(itemView);
            if (isItem){
                tv_bank_name = (TextView)itemView.findViewById(R.id.es_item_bank_list_tv_sign_bank_name);
                tv_currency = (TextView)itemView.findViewById(R.id.es_item_bank_list_tv_sign_currency);
                rl_main = (RelativeLayout)itemView.findViewById(R.id.es_item_bank_list_rl_main);
                itv_check = (EsIconTextView)itemView.findViewById(R.id.es_item_bank_list_itv_check);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps before a listener is set are ignored. getItem removes the header
                        // offset, so with a header, layout position 1 yields the first bank.
                        if (null != onItemListener){
                            onItemListener.onClick(view, getLayoutPosition(), getItem(getLayoutPosition()));
                        }
                    }
                });
            }
        }
    }

    public String getItem(int position){
        // Drops the header row from the index: with a header, position 3 reads mDataList.get(2).
        // Positions at or past the end give null.
        if (customHeaderView != null) position--;
        if (position < mDataList.size())
            return mDataList.get(position);
        else
            return null;
    }

    public String getItemCurrency(int position){
        if (customHeaderView != null) position--;
        if (position < mCurrencyList.size())
            return mCurrencyList.get(position);
        else
            return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Accepts positions up to and including the list size and, with a header, skips position
        // 0. A position that getItem maps past the end yields a null name, and the null check
        // below then skips binding.
        if (position < getItemCount() && (position <= mDataList.size()) && (customHeaderView == null || position > 0)) {
            String name = getItem(position);
            String currency = getItemCurrency(position);
            if (name != null){
                viewHolder.tv_bank_name.setText(name);
                // If the currency list is shorter than the name list, the currency is null here,
                // which TextView shows as empty text.
                viewHolder.tv_currency.setText(currency);
                // Both branches set visibility because holders are recycled; without the GONE
                // branch, a reused row would keep another row's check mark.
                if (defItem == position){
                    viewHolder.itv_check.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itv_check.setVisibility(View.GONE);
                }
            }
        }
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

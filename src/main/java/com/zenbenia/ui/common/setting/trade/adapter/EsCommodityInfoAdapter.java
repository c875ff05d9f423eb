/*
 * Lists every commodity of a Plate, each with a lot number stored per commodity number through
 * EsSPHelper. The constructor and update flatten the plate's contents into one list through
 * EsDataApi; update replaces the list and redraws, and clear empties it. onBindViewHolder shows
 * the stored number and swaps in a fresh TextWatcher that saves each edit. It also binds an
 * EsTradeLotsKeyboard that opens on focus or tap instead of the system keyboard. getItem maps
 * adapter positions to list indexes, shifting by one when a custom header view is set.
 */
package com.zenbenia.ui.common.setting.trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Commodity;
import com.zenbenia.data.quote.bean.Plate;
import com.zenbenia.data.quote.bean.PlateContent;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dialog.EsTradeLotsKeyboard;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.view.EsFixTextView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EsCommodityInfoAdapter extends UltimateViewAdapter<EsCommodityInfoAdapter.ViewHolder> {

    /**
     * One flat list holding the commodities of all plate contents, in content order.
     */
    private List<Commodity> mCommodityData;
    private Context mContext;

    public EsCommodityInfoAdapter(Context context, Plate plate) {
        mContext = context;
        mCommodityData = new ArrayList<>();
        // A null plate leaves the list empty rather than failing.
        if (plate == null) {
            return;
        }
        for (PlateContent content : EsDataApi.getContentOfPlate(plate)) {
            mCommodityData.addAll(EsDataApi.getCommodityOfContent(content));
        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Holders built here get isItem false, so their name and number fields stay null.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_item_commodity_info, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public int getAdapterItemCount() {
        return mCommodityData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets the same header id.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void clear() {
        mCommodityData.clear();
        notifyDataSetChanged();
    }

    public void insert(Commodity commodity, int position) {
        // Delegates to the base adapter's insert helper with this adapter's list.
        insert(mCommodityData, commodity, position);
    }

    public void update(Plate plate) {
        // A null plate keeps the current rows, while a plate with no contents empties them.
        if (plate == null) {
            return;
        }
        mCommodityData.clear();
        for (PlateContent content : EsDataApi.getContentOfPlate(plate)) {
            mCommodityData.addAll(EsDataApi.getCommodityOfContent(content));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binds only item rows: with a header set, position 0 is the header and positions 1 to
        // size are items; without one, positions 0 to size minus 1. Example: header plus 3
        // commodities, positions 1, 2 and 3 pass and map to indexes 0, 1 and 2.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= mCommodityData.size() : position < mCommodityData.size())
                && (customHeaderView == null || position > 0)) {
            final Commodity commodityInfo = getItem(position);
            if (commodityInfo == null) {
                return;
            }
            String commodityName = commodityInfo.getCommodityName();
            // The stored lot number is looked up by commodity number, not by row position.
            long commodityNum = EsSPHelper.getCommodityNumByNo(mContext, commodityInfo.getCommodityNo());

            holder.tv_commodity_name.setText(commodityName);
            // The tag records which commodity the recycled field now shows; the watcher checks it
            // before saving.
            holder.et_commodity_num.setTag(commodityInfo.getCommodityNo());
            final EditText editText = holder.et_commodity_num;
            // Removing the previous watcher before setText keeps watchers from piling up on a
            // recycled field. Because the new watcher is added only after setText, loading the
            // stored value does not save it back.
            if (holder.mNumWatcher != null) {
                editText.removeTextChangedListener(holder.mNumWatcher);
            }
            editText.setText(String.valueOf(commodityNum));
            holder.mNumWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher from an earlier bind of this row is removed before rebinding. The
                    // tag names the current commodity, so a watcher for another commodity returns
                    // without saving.
                    if (!editText.getTag().equals(commodityInfo.getCommodityNo())) {
                        return;
                    }
                    String temp = editText.getText().toString();
                    long num = 0;
                    // Text that is not a whole number, such as an empty field or "1.5", saves 0. A
                    // negative value such as "-3" is raised to 0, and digits too large for a long
                    // are caught and also save 0.
                    if (temp.matches("-?\\d+")) {
                        try {
                            num = Math.max(Long.parseLong(temp), 0);
                        } catch (NumberFormatException e) {
                            num = 0;
                        }
                    }
                    EsSPHelper.setCommodityNum(mContext, commodityInfo.getCommodityNo(), num);
                }
            };
            editText.addTextChangedListener(holder.mNumWatcher);

            // With TYPE_NULL the system soft keyboard is not used for this field; input comes from
            // the lots keyboard built below.
            holder.et_commodity_num.setInputType(InputType.TYPE_NULL);
            // A new keyboard is created on each bind and attached to this row's field.
            final EsTradeLotsKeyboard keyboardLots = new EsTradeLotsKeyboard(mContext,
                    holder.et_commodity_num);
            keyboardLots.showOpenQty(false, 0);

            holder.et_commodity_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus opens the keyboard at the bottom of the window; losing focus
                    // closes it.
                    if (hasFocus) {
                        keyboardLots.showAtLocation(
                                v.getRootView(),
                                Gravity.BOTTOM,
                                0, 0);
                    } else {
                        keyboardLots.dismiss();
                    }
                }
            });

            holder.et_commodity_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles the keyboard, so it can be reopened on a field that already
                    // has focus and therefore gets no new focus event.
                    if (keyboardLots.isShowing()) {
                        keyboardLots.dismiss();
                    } else {
                        keyboardLots.showAtLocation(
                                v.getRootView(),
                                Gravity.BOTTOM,
                                0, 0);
                    }
                }
            });

        }
    }

    /**
     * With a header, adapter position 1 becomes list index 0. Indexes at or past the list size
     * return null, and bind then skips the row.
     */
    public Commodity getItem(int position) {
        if (customHeaderView != null) {
            position--;
        }
        if (position < mCommodityData.size()) {
            return mCommodityData.get(position);
        }
        return null;
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        public EsFixTextView tv_commodity_name;
        EditText et_commodity_num;
        /**
         * Kept so the next bind of this holder can remove the watcher it added.
         */
        TextWatcher mNumWatcher;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tv_commodity_name = itemView.findViewById(R.id.es_item_commodity_info_tv_commodity_name);
                et_commodity_num = itemView.findViewById(R.id.es_item_commofity_info_et_commodity_num);
            }
        }
    }
}

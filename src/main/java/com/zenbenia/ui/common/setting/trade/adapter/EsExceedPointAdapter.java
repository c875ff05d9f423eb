/*
 * Lists every commodity of a Plate with its price tick, formatted as a price, and an editable
 * point count stored per commodity number through EsSPHelper. The constructor and update flatten
 * the plate's contents into one list through EsDataApi, and update replaces the rows and redraws.
 * onBindViewHolder fills each row, replaces the row's TextWatcher with one that saves edits, and
 * binds an EsTradeLotsKeyboard that opens on focus or tap instead of the system keyboard. getItem
 * maps adapter positions to list indexes, shifting by one when a custom header view is set.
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
import android.widget.TextView;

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

public class EsExceedPointAdapter extends UltimateViewAdapter<EsExceedPointAdapter.ViewHolder>
{

    /**
     * One flat list holding the commodities of all plate contents, in content order.
     */
    private List<Commodity> mCommodityData;
    private Context         mContext;

    public EsExceedPointAdapter(Context context, Plate plate)
    {
        mContext = context;
        mCommodityData = new ArrayList<>();
        // A null plate leaves the list empty rather than failing.
        if (plate == null) return;
        for (PlateContent content : EsDataApi.getContentOfPlate(plate))
            mCommodityData.addAll(EsDataApi.getCommodityOfContent(content));
    }

    @Override
    public ViewHolder getViewHolder(View view)
    {
        // Holders built here get isItem false, so their views stay null.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_exceed_point_info,
                                                                     parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public long generateHeaderId(int i)
    {
        // Every position gets the same header id.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup)
    {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {

    }

    public void update(Plate plate)
    {
        // A null plate keeps the current rows, while a plate with no contents empties them.
        if (plate == null) return;
        mCommodityData.clear();
        for (PlateContent content : EsDataApi.getContentOfPlate(plate))
            mCommodityData.addAll(EsDataApi.getCommodityOfContent(content));
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount()
    {
        return mCommodityData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Binds only item rows: with a header set, position 0 is skipped and positions 1 to size
        // are items; without one, positions 0 to size minus 1. Example: header plus 2 commodities,
        // positions 1 and 2 map to indexes 0 and 1.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= mCommodityData.size() :
                        position < mCommodityData.size())
                && (customHeaderView == null || position > 0))
        {
            final Commodity commodity = getItem(position);
            if (commodity == null) return;
            String commodityName = commodity.getCommodityName();
            // The exceed-price column shows one price tick of this commodity, formatted by
            // EsDataApi as a price for that commodity.
            String exceedPrice = EsDataApi.formatPrice(commodity, commodity.getPriceTick());
            // The stored point count is looked up by commodity number, not by row position.
            long point = EsSPHelper.getCommodityPoint(mContext, commodity.getCommodityNo());

            holder.tv_commodity_name.setText(commodityName);
            holder.tv_exceed_price.setText(exceedPrice);
            // The tag records which commodity the recycled field now shows; the watcher compares
            // it before saving.
            holder.et_point.setTag(commodity.getCommodityNo());
            final EditText editText = holder.et_point;
            // The old watcher is removed, and the new one added only after setText, so loading the
            // stored value neither saves it back nor leaves several watchers on one field.
            if (holder.watcher != null) editText.removeTextChangedListener(holder.watcher);
            editText.setText(String.valueOf(point));
            holder.watcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // A recycled EditText keeps only the watcher of its latest bind. The tag names
                    // the commodity now shown, so a stale watcher returns before it can save into
                    // another commodity.
                    if (!editText.getTag().equals(commodity.getCommodityNo()))
                        return;
                    String temp = editText.getText().toString();
                    long num = 0;
                    // Only a whole number above zero is kept. Text such as "", "abc", "0" or "-4"
                    // saves 0, and "7" saves 7.
                    if (temp.matches("-?\\d+") && Long.parseLong(temp) > 0) num = Long.parseLong(temp);
                    EsSPHelper.setCommodityPoint(mContext, commodity.getCommodityNo(), num);
                }
            };
            editText.addTextChangedListener(holder.watcher);
            // With TYPE_NULL the system soft keyboard is not used for this field; input comes from
            // the lots keyboard built below.
            holder.et_point.setInputType(InputType.TYPE_NULL);
            // A new keyboard is created on each bind and attached to this row's point field.
            final EsTradeLotsKeyboard keyboardLots = new EsTradeLotsKeyboard(mContext, holder.et_point);
            keyboardLots.showOpenQty(false, 0);
            holder.et_point.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    // Gaining focus opens the keyboard at the bottom of the window; losing focus
                    // closes it.
                    if (hasFocus)
                        keyboardLots.showAtLocation(
                                v.getRootView(),
                                Gravity.BOTTOM,
                                0,
                                0);
                    else
                        keyboardLots.dismiss();
                }
            });
            holder.et_point.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A tap toggles the keyboard, so it can be reopened on a field that already
                    // has focus and therefore gets no new focus event.
                    if (keyboardLots.isShowing()) keyboardLots.dismiss();
                    else keyboardLots.showAtLocation(
                            v.getRootView(),
                            Gravity.BOTTOM,
                            0,
                            0);
                }
            });
        }
    }

    public Commodity getItem(int position)
    {
        // With a header, adapter position 1 becomes list index 0. Indexes at or past the list size
        // return null, and bind then skips the row.
        if (customHeaderView != null) position--;
        if (position < mCommodityData.size()) return mCommodityData.get(position);
        return null;
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder
    {
        private EsFixTextView tv_commodity_name;
        TextView tv_exceed_price;
        EditText et_point;
        /**
         * Kept so the next bind of this holder can remove the watcher it added.
         */
        TextWatcher watcher;

        public ViewHolder(View itemView, boolean isItem)
        {
            super(itemView);
            if (isItem)
            {
                tv_commodity_name = itemView.findViewById(R.id.es_item_exceed_point_tv_commodity_name);
                tv_exceed_price = itemView.findViewById(R.id.es_item_exceed_point_tv_exceed_price);
                et_point = itemView.findViewById(R.id.es_item_exceed_point_et_commodity_num);

            }
        }
    }
}

/*
 * Shows a list of Plate names in which the row at position defItem is highlighted with its own
 * text style and background. The constructor keeps the caller's list itself, so clear and insert
 * change that same list. setDefSelect moves the highlight and redraws every row. Each item holder
 * sends row taps, with the row's layout position, to an optional OnItemListener.
 */
package com.zenbenia.ui.common.setting.trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbenia.data.quote.bean.Plate;
import com.zenbenia.ui.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

public class EsPlateInfoAdapter extends UltimateViewAdapter<EsPlateInfoAdapter.ViewHolder>
{

    private List<Plate> mDataList;
    private Context   mContext;
    /**
     * The highlighted adapter position, compared as-is in onBindViewHolder; it starts at 0.
     */
    private int       defItem     = 0;

    public EsPlateInfoAdapter(Context context, List<Plate> list)
    {
        mContext = context;
        mDataList = list;
    }

    private OnItemListener onItemListener;

    public interface OnItemListener
    {
        void onClick(View v, int position);
    }

    public void setOnItemListener(OnItemListener onItemListener)
    {
        this.onItemListener = onItemListener;
    }

    /**
     * All rows are redrawn because both the previously highlighted row and the new one change
     * appearance.
     */
    public void setDefSelect(int position)
    {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder getViewHolder(View view)
    {
        // Holders built here get isItem false, so they have no views and no click listener.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_exchange_info,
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

    @Override
    public int getAdapterItemCount()
    {
        // Counts the caller's list directly, so changes made to it outside this adapter show up
        // only after a notify call.
        return mDataList.size();
    }

    public void clear()
    {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void insert(Plate plate, int position)
    {
        insert(mDataList, plate, position);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Binds only item rows: with a header set, position 0 is skipped and positions 1 to size
        // are items; without one, positions 0 to size minus 1.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= mDataList.size() : position < mDataList.size())
                && (customHeaderView == null || position > 0))
        {
            final Plate plate = getItem(position);
            if (plate == null) return;
            holder.tv_plate_name.setText(plate.getPlateName());
            // The raw adapter position is compared with defItem. With defItem 2, the row at
            // position 2 gets the highlight style and every other row gets the plain style and
            // background.
            if (defItem == position)
            {
                holder.tv_plate_name.setTextAppearance(mContext, R.style.es_plate_info_adapter_defItem_is_position);
                holder.ll_main.setBackgroundResource(R.color.es_viewBkColor);
            }
            else
            {
                holder.tv_plate_name.setTextAppearance(mContext,
                                                       R.style.es_plate_info_adapter_defItem_is_not_position);
                holder.ll_main.setBackgroundResource(R.color.es_fragment_login_divide_background);
            }
        }
    }

    public Plate getItem(int position)
    {
        // With a header, adapter position 1 becomes list index 0. Indexes at or past the list size
        // return null.
        if (customHeaderView != null) position--;
        if (position < mDataList.size()) return mDataList.get(position);
        return null;
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder
    {
        SkinCompatTextView tv_plate_name;
        LinearLayout ll_main;

        public ViewHolder(View itemView, boolean isItem)
        {
            super(itemView);
            if (isItem)
            {
                tv_plate_name = itemView.findViewById(R.id.es_item_exchange_info_tv_exchange_name);
                ll_main = itemView.findViewById(R.id.es_item_exchange_info_ll_main);
                // The listener is set once per holder when it is created, so it reads the row's
                // current position at tap time rather than at bind time.
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Taps are ignored until a listener has been set.
                        if (onItemListener != null)
                        {
                            onItemListener.onClick(v, getLayoutPosition());
                        }
                    }
                });

            }
        }
    }
}

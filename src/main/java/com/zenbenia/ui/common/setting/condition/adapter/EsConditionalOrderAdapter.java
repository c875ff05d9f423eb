/*
 * Binds a list of condition orders to rows and tracks at most one opened row, whose
 * suspend-or-resume and cancel buttons pass the order and an action code to OnItemClick.
 * mOpenedIndex is the only row state: row taps toggle it, button taps and buttonScroll clear it,
 * and each change redraws the whole list. Buttons appear only when the list type is 1. The host
 * supplies the data, list type, header view and listener through setters.
 */
package com.zenbenia.ui.common.setting.condition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.util.EstarFieldTransformation;

import java.util.List;

/**
 * Rows of condition orders. Tapping a row opens its buttons (suspend or resume, cancel), which
 * report the order to OnItemClick with 'S', 'R' or 'C'. List type 1 lists stop-loss and
 * take-profit orders; the position view is the list's header row, which gets the column titles.
 */
public class EsConditionalOrderAdapter extends RecyclerView.Adapter<EsConditionalOrderAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference; setOrderData doesn't notify, so the host must refresh the list after
     * changing it.
     */
    private List<OrderData> mOrderDatas;
    /**
     * Header row that shares the row layout's ids; it never becomes an adapter item.
     */
    private View mPositionView;
    private int mListType;
    /**
     * Adapter position of the row showing its buttons, or -1 for none.
     */
    private int mOpenedIndex = -1;
    private OnItemClick mOnItemClick;

    public interface OnItemClick {
        void itemClick(char click, OrderData orderData);
    }

    public EsConditionalOrderAdapter(Context context) {
        mContext = context;
    }

    public void setOrderData(List<OrderData> orderDatas) {
        mOrderDatas = orderDatas;
    }

    public void setPositionView(View positionView) {
        mPositionView = positionView;
        // Only the four column texts are set, because no order is bound to the header.
        if (mPositionView != null) {
            ((TextView) mPositionView.findViewById(R.id.es_item_conditional_order_tv_contract))
                    .setText(R.string.es_conditional_order_title_contract);
            ((TextView) mPositionView.findViewById(R.id.es_item_conditional_order_tv_direct))
                    .setText(R.string.es_conditional_order_title_direct);
            ((TextView) mPositionView.findViewById(R.id.es_item_conditional_order_tv_condition))
                    .setText(R.string.es_conditional_order_title_condition);
            ((TextView) mPositionView.findViewById(R.id.es_item_conditional_order_tv_state))
                    .setText(R.string.es_conditional_order_title_state);
        }
    }

    public void setListType(int listType) {
        mListType = listType;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /** Closes the opened row once the list has scrolled past it. */
    public void buttonScroll(int firstVisiblePosition) {
        // Example: with row 2 opened and the first visible position at 5, the row is off screen
        // above, so it closes; an opened row below the screen stays open.
        if (mOpenedIndex >= 0 && mOpenedIndex < firstVisiblePosition) {
            reSetOpenedIndex();
        }
    }

    public void reSetOpenedIndex() {
        mOpenedIndex = -1;
        // Redraws every row, since any row may have to hide its buttons.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.es_item_conditional_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OrderData order = mOrderDatas.get(position);
        holder.mTvContract.setText(EsDataApi.getContractName(order.getContractNo()));
        // Direction text and lots, separated by a space.
        holder.mTvDirect.setText(EstarFieldTransformation.Direct2BuySellString(mContext, order.getDirect())
                + " " + order.getOrderQty());
        // Strategy name, trigger mode, comparison and stop price are joined; an unknown strategy
        // type gives an empty name, which leaves a leading space.
        holder.mTvCondition.setText(strategyName(order.getStrategyType()) + " "
                + EstarFieldTransformation.triggerModeType2Str(mContext, order.getTriggerMode())
                + EstarFieldTransformation.conditionCompareType2Str(order.getTriggerCondition())
                + order.getStopPrice());
        holder.mTvState.setText(EstarFieldTransformation.OrderState2String(mContext,
                order.getOrderState(), order.getOrderType()));
        // A list of orders that can no longer change (list type other than 1) has no buttons.
        holder.mLlButtons.setVisibility(mListType == 1 && position == mOpenedIndex ? View.VISIBLE : View.GONE);
        // State 'D' turns the button into resume ('R'); every other state offers suspend ('S').
        final boolean suspended = order.getOrderState() == 'D';
        holder.mTvSuspend.setText(suspended ? R.string.es_conditional_order_resume
                : R.string.es_conditional_order_suspend);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current position rather than the bound one;
                // tapping the opened row closes it, and tapping another row moves the buttons
                // there.
                mOpenedIndex = holder.getAdapterPosition() == mOpenedIndex ? -1 : holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
        holder.mTvSuspend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // suspended and order are captured at bind time, so the action follows the state
                // shown when the row was drawn.
                click(suspended ? 'R' : 'S', order);
            }
        });
        holder.mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click('C', order);
            }
        });
    }

    private void click(char click, OrderData order) {
        // Without a listener the tap only closes the row.
        if (mOnItemClick != null) {
            mOnItemClick.itemClick(click, order);
        }
        // Closes the row after every action.
        reSetOpenedIndex();
    }

    private String strategyName(char strategyType) {
        switch (strategyType) {
            case 'L':
                return mContext.getString(R.string.es_conditional_order_stop_loss);
            case 'P':
                return mContext.getString(R.string.es_conditional_order_stop_profit);
            case 'F':
                return mContext.getString(R.string.es_conditional_order_floating_stop);
            case 'B':
                return mContext.getString(R.string.es_conditional_order_break_even);
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        // A list that hasn't been set yet counts as empty.
        return mOrderDatas == null ? 0 : mOrderDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContract;
        TextView mTvDirect;
        TextView mTvCondition;
        TextView mTvState;
        View mLlButtons;
        TextView mTvSuspend;
        TextView mTvCancel;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused by every onBindViewHolder call.
            mTvContract = itemView.findViewById(R.id.es_item_conditional_order_tv_contract);
            mTvDirect = itemView.findViewById(R.id.es_item_conditional_order_tv_direct);
            mTvCondition = itemView.findViewById(R.id.es_item_conditional_order_tv_condition);
            mTvState = itemView.findViewById(R.id.es_item_conditional_order_tv_state);
            mLlButtons = itemView.findViewById(R.id.es_item_conditional_order_ll_buttons);
            mTvSuspend = itemView.findViewById(R.id.es_item_conditional_order_tv_suspend);
            mTvCancel = itemView.findViewById(R.id.es_item_conditional_order_tv_cancel);
        }
    }
}

/*
 * Shows a trade log as rows of date, time, contract and an order summary, built from an
 * EsTradeLogInfo list handed over through setTradeLogInfos. A row with a contract number gets a
 * summary line, made from single-character order fields that EstarFieldTransformation turns into
 * text, plus a state line colored by the error code. A row without a contract number shows only
 * the stored contract name. The date is printed only when it differs from the previous row's, so
 * consecutive entries of one day share one date heading.
 */
package com.zenbenia.ui.common.setting.trade.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsTradeLogInfo;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsFixTextView;

import java.util.ArrayList;

public class EsTradeLogAdapter extends RecyclerView.Adapter<EsTradeLogAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<EsTradeLogInfo> mTradeLogInfos;
    private boolean mIsReserve = true;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTvDate;
        TextView mTvTime;
        TextView mTvContract;
        TextView mTvInfo;
        EsFixTextView mTvState;
        LinearLayout mUnderText;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvDate = (TextView) itemView.findViewById(R.id.es_activity_trade_log_date);
            mTvTime = (TextView) itemView.findViewById(R.id.es_activity_trade_log_time);
            mTvContract = (TextView) itemView.findViewById(R.id.es_activity_trade_log_contract);
            mTvInfo = (TextView) itemView.findViewById(R.id.es_activity_trade_log_info);
            mTvState = (EsFixTextView) itemView.findViewById(R.id.es_activity_trade_log_state);
            mUnderText = (LinearLayout) itemView.findViewById(R.id.es_activity_trade_log_under_text);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public EsTradeLogAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_list_trade_log, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // getItemCount reports zero while no list is set, so binding only happens after
        // setTradeLogInfos has supplied one.
        if (position >= mTradeLogInfos.size()) {
            return;
        }

        EsTradeLogInfo tradeLogInfo = mTradeLogInfos.get(position);
        holder.mTvDate.setText(tradeLogInfo.getDate());
        holder.mTvTime.setText(tradeLogInfo.getTime());

        // A null or empty contract number selects the short form: the stored contract name only,
        // with the summary and state block hidden.
        if ((tradeLogInfo.getContractNo()) != null && !tradeLogInfo.getContractNo().isEmpty()) {
            String info = "";
            String state = "";
            holder.mTvContract.setText(EsDataApi.getContractName(tradeLogInfo.getContractNo()));
            holder.mUnderText.setVisibility(View.VISIBLE);

            String orderTypeText = "";
            String orderDetailText = "";

            // Defaults used when a field is null or empty: 'N' for direction and order type, 'Z'
            // for state and the zero char for offset. Only the first character of each field is
            // read, so "XY" gives 'X'.
            char direct = 'N';
            char offset = 0;
            char status = 'Z';
            char orderType = 'N';

            if (tradeLogInfo.getDirect() != null && !tradeLogInfo.getDirect().equals("")) {
                direct = tradeLogInfo.getDirect().charAt(0);
            }

            if (tradeLogInfo.getOffset() != null && !tradeLogInfo.getOffset().equals("")) {
                offset = tradeLogInfo.getOffset().charAt(0);
            }

            if (tradeLogInfo.getOrderState() != null && !tradeLogInfo.getOrderState().equals("")) {
                status = tradeLogInfo.getOrderState().charAt(0);
            }

            if (tradeLogInfo.getOrderType() != null && !tradeLogInfo.getOrderType().equals("")) {
                orderType = tradeLogInfo.getOrderType().charAt(0);
            }

            orderTypeText = EstarFieldTransformation.OrderType2String(mContext, orderType);

            // For order type 'C' the price is left out; every other type appends a space and the
            // price. For example, quantity 5 and price 100 end the line with " 5", then the lots
            // string, then " 100".
            if (orderType == 'C') {
                orderDetailText =
                        EstarFieldTransformation.Direct2BuySellString(mContext, direct) +
                                EstarFieldTransformation.Offset2String(mContext, offset) +
                                " " + tradeLogInfo.getQty() + mContext.getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_lots);
            } else {
                orderDetailText =
                        EstarFieldTransformation.Direct2BuySellString(mContext, direct) +
                                EstarFieldTransformation.Offset2String(mContext, offset) +
                                " " + tradeLogInfo.getQty() + mContext.getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_lots) +
                                " " + tradeLogInfo.getPrice();
            }

            // The order-type text and the detail text are joined by a single space.
            info = orderTypeText + " " + orderDetailText;
            holder.mTvInfo.setText(info);

            // The state text is the order-state label, which also depends on the order type,
            // followed by a colon and the error text.
            state = EstarFieldTransformation.OrderState2String(mContext, status, orderType) +":"+ tradeLogInfo.getErrorText();

            holder.mTvState.setText(state);
            // An error code of 0 uses the price-down color and any other code uses the price-up
            // color. The color is set in both branches because holders are recycled.
            if (Integer.valueOf(tradeLogInfo.getErrorCode()) == 0){
                holder.mTvState.setTextColor(ContextCompat.getColor(mContext, R.color.es_priceDownColor));
            } else {
                holder.mTvState.setTextColor(ContextCompat.getColor(mContext, R.color.es_priceUpColor));
            }
        } else {
            holder.mTvContract.setText(tradeLogInfo.getContractName());
            // The short form hides mUnderText on every such bind, so a recycled holder that last
            // showed a full row loses that block.
            holder.mUnderText.setVisibility(View.GONE);
        }

        // The date shows on the first row and whenever it differs from the previous row's. With
        // dates A, A, B the rows show A, nothing, then B, so entries of one date must be adjacent
        // to share a heading.
        if (position == 0) {
            holder.mTvDate.setVisibility(View.VISIBLE);
        } else {
            EsTradeLogInfo before = mTradeLogInfos.get(position - 1);
            EsTradeLogInfo current = mTradeLogInfos.get(position);

            if (current.getDate().equals(before.getDate())) {
                holder.mTvDate.setVisibility(View.GONE);
            } else {
                holder.mTvDate.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {

        if (mTradeLogInfos != null) {
            return mTradeLogInfos.size();
        } else {
            return 0;
        }
    }

    /**
     * Stores the list reference without notifying, so callers must trigger a refresh themselves
     * after setting or changing it.
     */
    public void setTradeLogInfos(ArrayList<EsTradeLogInfo> tradeLogInfos) {
        mTradeLogInfos = tradeLogInfos;
    }

    /**
     * Rebinds only when the flag actually changes.
     */
    public void setIsReserve(boolean isReserve) {
        if (mIsReserve != isReserve) {

            mIsReserve = isReserve;
            notifyDataSetChanged();
        }
    }
}

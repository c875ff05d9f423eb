/*
 * Lists bank transfer records, one row per TransferData, showing bank, time, direction, amount,
 * currency, state and message. Single-character codes for direction and state are mapped to string
 * resources, and the state also decides the status text color. setDefSelect stores a position in
 * defItem and rebinds every row so that only that row gets the selected background. Row taps reach
 * the OnItemListener together with the record. When customHeaderView is set, positions shift by
 * one, which getItem and the bind bounds take into account.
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

import com.zenbenia.data.trade.bean.TransferData;
import com.zenbenia.ui.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.math.BigDecimal;
import java.util.List;

public class EsTransferRecordAdapter extends UltimateViewAdapter<EsTransferRecordAdapter.ViewHolder> {

    Context mContext;
    List<TransferData> mDataList;
    /**
     * Adapter position of the highlighted row, starting at the first position; it is compared with
     * the raw bind position.
     */
    public int defItem = 0;
    private OnItemListener onItemListener;

    /**
     * Receives each tap with the view, its layout position and the record read at that position.
     */
    public interface OnItemListener {
        void onClick(View view, int position, TransferData transferData);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public EsTransferRecordAdapter(Context context, List<TransferData> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /**
     * Rebinds the whole list because both the old and the new highlighted rows need new
     * backgrounds.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public EsTransferRecordAdapter.ViewHolder getViewHolder(View view) {
        // Built with isItem false, so this holder has no view references and no click handler.
        return new ViewHolder(view, false);
    }

    @Override
    public EsTransferRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_transfer_record, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts records only.
        return mDataList.size();
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        public TextView tv_bank_name;
        public TextView tv_operation_time;
        public TextView tv_operation_name;
        public TextView tv_value;
        public TextView tv_current_type;
        public TextView tv_status;
        public TextView tv_message;
        public LinearLayout ll_main;

        public ViewHolder(View itemView, final boolean isItem) {
            super(itemView);
            // Only holders with isItem true look up their views and attach the click
            // handler.
            if (isItem) {
                tv_bank_name = (TextView) itemView.findViewById(R.id.es_item_transfer_record_bank_name);
                tv_operation_time = (TextView) itemView.findViewById(R.id.es_item_transfer_record_operation_time);
                tv_operation_name = (TextView) itemView.findViewById(R.id.es_item_transfer_record_operation_name);
                tv_value = (TextView) itemView.findViewById(R.id.es_item_transfer_record_value);
                tv_current_type = (TextView) itemView.findViewById(R.id.es_item_transfer_record_current_type);
                tv_status = (TextView) itemView.findViewById(R.id.es_item_transfer_record_status);
                tv_message = (TextView) itemView.findViewById(R.id.es_item_transfer_record_message);
                ll_main = (LinearLayout) itemView.findViewById(R.id.es_item_transfer_record_ll_main);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps before a listener is set are ignored.
                        if (null != onItemListener) {
                            onItemListener.onClick(view, getLayoutPosition(), mDataList.get(getLayoutPosition()));
                        }
                    }
                });
            }
        }
    }

    public TransferData getItem(int position) {
        // With a header, position 1 maps to index 0; positions past the end give null.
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
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // For example, with a header and 2 records, positions 1 and 2 bind records 0 and 1 and
        // position 0 is skipped. Without a header, positions 0 and 1 bind them.
        if (position < getItemCount() && (customHeaderView != null ? (position <= mDataList.size()) : (position < mDataList.size()))
                && (customHeaderView == null || position > 0)) {

            TransferData transferData = getItem(position);
            if (transferData != null) {
                String bankNo = transferData.getBankNo();
                String operationTime = transferData.getTransTime();
                char operationType = transferData.getTransDirect();
                String operationName = "";
                // 'O' and 'I' select the labels for the two transfer directions; any other code
                // leaves the label empty.
                if (operationType == 'O') {
                    operationName = mContext.getString(R.string.es_activity_bank_transfer_futures_to_bank_full);
                } else if (operationType == 'I') {
                    operationName = mContext.getString(R.string.es_activity_bank_transfer_bank_to_futures_full);
                }
                // The amount is shown in plain decimal notation, so 1000 shows as "1000.0" and
                // 12345678 as "12345678".
                Double value = transferData.getTransFund();
                String currentType = transferData.getCurrencyNo();
                // Red is set first as the color for every state except 'S'. It is set again on
                // each bind because holders are recycled and may still carry green from an earlier
                // row.
                viewHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.es_user_notice_red_color));
                String status = "";
                char operationStatus = transferData.getTransState();
                // Codes are case-sensitive: 'S', 'R', 'T', 'F' and lowercase 'r', 's', 'f' each
                // map to their own label. An unknown code shows an empty status in red.
                if (operationStatus == 'S') {
                    status = mContext.getString(R.string.es_activity_bank_transfer_successful_status);
                    viewHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.es_green));
                } else if (operationStatus == 'R') {
                    status = mContext.getString(R.string.es_activity_bank_transfer_send_status);
                } else if (operationStatus == 'T') {
                    status = mContext.getString(R.string.es_activity_bank_transfer_transing_status);
                } else if (operationStatus == 'F') {
                    status = mContext.getString(R.string.es_activity_bank_transfer_transfail_status);
                } else if (operationStatus == 'r') {
                    status = mContext.getString(R.string.es_activity_bank_transfer_reversing_status);
                } else if (operationStatus == 's') {
                    status = mContext.getString(R.string.es_activity_bank_transfer_reversed_status);
                } else if (operationStatus == 'f') {
                    status = mContext.getString(R.string.es_activity_bank_transfer_reversfail_status);
                }
                String message = transferData.getErrorText();
                viewHolder.tv_bank_name.setText(bankNo);
                viewHolder.tv_operation_time.setText(operationTime);
                viewHolder.tv_operation_name.setText(operationName);
                viewHolder.tv_value.setText(BigDecimal.valueOf(value).toPlainString());
                viewHolder.tv_current_type.setText(currentType);
                viewHolder.tv_status.setText(status);
                viewHolder.tv_message.setText(message);
                // Both branches set a background so a recycled holder never keeps another row's
                // highlight.
                if (defItem == position) {
                    viewHolder.ll_main.setBackgroundResource(R.color.es_selectedColor);
                } else {
                    viewHolder.ll_main.setBackgroundResource(R.color.es_viewBkColor);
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

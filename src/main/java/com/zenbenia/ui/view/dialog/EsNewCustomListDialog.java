/*
 * Shows a titled single-choice list in a Dialog, reading rows from a list the caller owns and may
 * replace with setData. Every row tap records mCheckIndex and passes the value to useSelectValue
 * at once; in check mode the list redraws to move the mark and the confirm button closes the
 * dialog and calls onClick, otherwise the tap itself closes the dialog and calls onClick with the
 * row view. With a DealItemListener set, each row shows a delete button that reports its position,
 * and the list redraws whenever the dialog regains window focus.
 */
package com.zenbenia.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenia.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的单选列表对话框。显示勾选标记时，点行只选中，按“确定”才把选择交给监听者；
 * 不显示勾选标记时，点行即选定并关闭。设了 DealItemListener 的行尾有删除按钮。
 */
public class EsNewCustomListDialog extends Dialog {

    public interface LeaveMyDialogListener {
        void useSelectValue(String value, int position);

        void onClick(View view);
    }

    public interface DealItemListener {
        void onDealItem(View view, int position);
    }

    /**
     * Holds the caller's list itself, so changes the caller makes to it show on the next redraw.
     */
    private List<String> mData = new ArrayList<>();
    private boolean mIsCheckSingleVisible;
    /**
     * Index of the checked row, -1 for none; it is not reset when the data changes, so after a
     * shorter list arrives it can match no row and no mark shows.
     */
    private int mCheckIndex = -1;
    private final LeaveMyDialogListener mListener;
    private DealItemListener mDealItemListener;
    private final ListAdapter mAdapter = new ListAdapter();

    public EsNewCustomListDialog(Context context, String title, List<String> data,
                                 boolean isCheckSingleVisible, LeaveMyDialogListener listener) {
        super(context, R.style.es_custom_dialog);
        setContentView(R.layout.es_new_custom_list_dialog);
        mListener = listener;
        mIsCheckSingleVisible = isCheckSingleVisible;
        if (data != null) {
            mData = data;
        }
        ((TextView) findViewById(R.id.es_new_custom_list_dialog_tv_title)).setText(title);

        ListView listView = (ListView) findViewById(R.id.es_new_custom_list_dialog_lv);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value is reported on every tap, in check mode too before confirm, so the
                // last value reported is the choice.
                mCheckIndex = position;
                if (mListener != null) {
                    mListener.useSelectValue(mData.get(position), position);
                }
                if (mIsCheckSingleVisible) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Dismissed before onClick, so the listener runs with the dialog already
                    // closed.
                    dismiss();
                    if (mListener != null) {
                        mListener.onClick(view);
                    }
                }
            }
        });

        View confirm = findViewById(R.id.es_new_custom_list_dialog_tv_confirm);
        // Only check mode has a confirm step.
        confirm.setVisibility(isCheckSingleVisible ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Confirm reports no value; the choice is whatever useSelectValue last received.
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        findViewById(R.id.es_new_custom_list_dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls no listener and leaves any choice already reported in place.
                dismiss();
            }
        });
    }

    public void setData(List<String> data) {
        // Must not be null, as getCount reads its size.
        mData = data;
        mAdapter.notifyDataSetChanged();
    }

    public void setIsCheckSingleVisible(boolean visible) {
        mIsCheckSingleVisible = visible;
        // Keeps the confirm button in step with the mode, as the constructor does.
        findViewById(R.id.es_new_custom_list_dialog_tv_confirm).setVisibility(visible ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /** 预先选中一行，并告诉监听者 */
    public void setDefaultCheckIndex(int index) {
        // Out-of-range indexes, -1 included, are ignored, so this cannot clear a check.
        if (index < 0 || index >= mData.size()) {
            return;
        }
        mCheckIndex = index;
        if (mListener != null) {
            mListener.useSelectValue(mData.get(index), index);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setDealItemListener(DealItemListener listener) {
        mDealItemListener = listener;
        // Redraws so the delete buttons appear or go away on every row.
        mAdapter.notifyDataSetChanged();
    }

    /** 删除确认框关闭后回到本对话框时，列表可能已被调用者改过 */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Only on gaining focus; losing it needs no redraw.
            mAdapter.notifyDataSetChanged();
        }
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift whenever the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when there is one, so every field below is set again for each
            // position.
            View view = convertView != null ? convertView : LayoutInflater.from(getContext())
                    .inflate(R.layout.es_item_new_custom_list_dialog, parent, false);
            ((TextView) view.findViewById(R.id.es_item_new_custom_list_dialog_tv_name)).setText(mData.get(position));
            // INVISIBLE rather than GONE keeps the mark's space in the row when unchecked.
            view.findViewById(R.id.es_item_new_custom_list_dialog_itv_check).setVisibility(
                    mIsCheckSingleVisible && position == mCheckIndex ? View.VISIBLE : View.INVISIBLE);
            View delete = view.findViewById(R.id.es_item_new_custom_list_dialog_itv_delete);
            delete.setVisibility(mDealItemListener != null ? View.VISIBLE : View.GONE);
            // A new click listener per bind, capturing this position, replaces the recycled row's
            // old one so the button reports the row's current position.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time, since the listener may have been changed after
                    // the row was bound.
                    if (mDealItemListener != null) {
                        mDealItemListener.onDealItem(v, position);
                    }
                }
            });
            return view;
        }
    }
}

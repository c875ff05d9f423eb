package com.zenbenia.ui.quote.adapter;

import android.content.Context;
import android.view.View;

/**
 * Put side of the option T-quote: the call columns mirrored, so the last price sits next to the
 * strike column.
 */
public class EsPutOptionListAdapter extends EsOptionListAdapter {

    private OnItemClickListener mPutListener;

    public interface OnItemClickListener {
        void onClickInPutContract(View view, int position);

        void onLongClickPutContract(View view, int position);
    }

    public EsPutOptionListAdapter(Context context) {
        super(context);
        mIsCall = false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mPutListener = listener;
    }

    @Override
    protected void onRowClick(View view, int position) {
        if (mPutListener != null) {
            mPutListener.onClickInPutContract(view, position);
        }
    }

    @Override
    protected void onRowLongClick(View view, int position) {
        if (mPutListener != null) {
            mPutListener.onLongClickPutContract(view, position);
        }
    }
}

/*
 * Builds a three-column GridLayout of text keys from a list of names, each key tagged with its
 * list index, then adds a search key tagged -1. Every key shares this view as click listener,
 * which reads the tag back and hands it to the key listener. getViewHeight measures on demand so
 * callers can size a container before layout.
 */
package com.zenbenia.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;

import java.util.List;

/**
 * A keyboard of names, three to a row, with a search key last. A tap reports the key's index, or
 * -1 for search, to the key listener.
 */
public class EsMultiSelectKeyboardView extends GridLayout implements View.OnClickListener {

    private static final int COLUMNS = 3;
    private OnKeyClickListener mListener;

    /**
     * names must not be null, and their order gives the indexes reported on tap.
     */
    public static EsMultiSelectKeyboardView EsMultiSelectKeyboardByData(Context context, List<String> names) {
        return new EsMultiSelectKeyboardView(context, names);
    }

    private EsMultiSelectKeyboardView(Context context, List<String> names) {
        super(context);
        setColumnCount(COLUMNS);
        for (int i = 0; i < names.size(); i++) {
            addView(createKey(context, names.get(i), i));
        }
        TextView search = createKey(context, context.getString(R.string.es_multi_select_keyboard_search), -1);
        search.setId(R.id.es_multi_select_keyboard_search);
        addView(search);
    }

    private TextView createKey(Context context, String name, int index) {
        TextView key = new TextView(context);
        key.setText(name);
        key.setTag(index);
        key.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dip.
        key.setPadding(24, 24, 24, 24);
        key.setOnClickListener(this);
        return key;
    }

    /**
     * The height the keyboard takes at the width it is given.
     */
    public int getViewHeight() {
        // A zero height is read as never measured, so it measures once against the screen width
        // with no height limit; a view that measures to zero is measured again on each call.
        if (getMeasuredHeight() == 0) {
            measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return getMeasuredHeight();
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Every tag is an Integer set in createKey, so the unboxing cast holds.
            mListener.onKeyClick((Integer) v.getTag());
        }
    }

    public interface OnKeyClickListener {
        void onKeyClick(int index);
    }
}

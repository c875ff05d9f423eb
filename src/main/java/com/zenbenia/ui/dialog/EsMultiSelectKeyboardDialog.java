package com.zenbenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbenia.ui.R;

import java.util.List;

/**
 * Contract keyboard: one key per name of the list (the favourites) and a search key. A tap hands
 * the key's index, or -1 for search, to the listener and closes the dialog.
 */
public class EsMultiSelectKeyboardDialog extends Dialog implements View.OnClickListener {

    private static final int COLUMNS = 3;
    private OnEsMultiSelectKeyboardDialogListener mListener;

    public EsMultiSelectKeyboardDialog(Context context, List<String> names) {
        super(context);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        for (int i = 0; i < names.size(); i++) {
            grid.addView(createKey(context, names.get(i), i));
        }
        TextView search = createKey(context, context.getString(R.string.es_multi_select_keyboard_search), -1);
        search.setId(R.id.es_multi_select_keyboard_search);
        grid.addView(search);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(grid);
        setContentView(scrollView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.OnDismiss(EsMultiSelectKeyboardDialog.this);
                }
            }
        });
    }

    private TextView createKey(Context context, String name, int index) {
        TextView key = new TextView(context);
        key.setText(name);
        key.setTag(index);
        key.setGravity(Gravity.CENTER);
        key.setPadding(24, 24, 24, 24);
        key.setOnClickListener(this);
        return key;
    }

    public void setListener(OnEsMultiSelectKeyboardDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (mListener != null) {
            mListener.OnSelect(index, this);
        }
        dismiss();
    }

    public interface OnEsMultiSelectKeyboardDialogListener {
        void OnSelect(int index, EsMultiSelectKeyboardDialog dialog);

        void OnDismiss(EsMultiSelectKeyboardDialog dialog);
    }
}

/*
 * Wraps a keyboard view built from a list of names in a scroll view and shows it as a plain
 * dialog. A key tap reaches onKeyClick, which passes the index to the listener and then dismisses
 * the dialog. That dismissal fires the dismiss listener, so one tap yields OnSelect and then
 * OnDismiss. The listener is optional and may be set any time before the first tap.
 */
package com.zenbenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ScrollView;

import com.zenbenia.ui.view.EsMultiSelectKeyboardView;

import java.util.List;

/**
 * Contract keyboard dialog: one key per name of the list (the favourites) and a search key. A tap
 * hands the key's index, or -1 for search, to the listener and closes the dialog.
 */
public class EsMultiSelectKeyboardDialog extends Dialog implements EsMultiSelectKeyboardView.OnKeyClickListener {

    private OnEsMultiSelectKeyboardDialogListener mListener;

    public EsMultiSelectKeyboardDialog(Context context, List<String> names) {
        super(context);
        EsMultiSelectKeyboardView keyboard = EsMultiSelectKeyboardView.EsMultiSelectKeyboardByData(context, names);
        keyboard.setOnKeyClickListener(this);
        ScrollView scrollView = new ScrollView(context);
        // The scroll view lets the keys scroll when the keyboard is taller than the window.
        scrollView.addView(keyboard);
        setContentView(scrollView);
        // This fires on every close, including a cancel by the back key, so OnDismiss can arrive
        // without any OnSelect.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.OnDismiss(EsMultiSelectKeyboardDialog.this);
                }
            }
        });
    }

    public void setListener(OnEsMultiSelectKeyboardDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onKeyClick(int index) {
        if (mListener != null) {
            mListener.OnSelect(index, this);
        }
        // Dismissing after the callback means the dialog is still showing while OnSelect runs.
        dismiss();
    }

    public interface OnEsMultiSelectKeyboardDialogListener {
        void OnSelect(int index, EsMultiSelectKeyboardDialog dialog);

        void OnDismiss(EsMultiSelectKeyboardDialog dialog);
    }
}

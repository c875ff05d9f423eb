/*
 * Wraps a styled Dialog, builder-style, for exercising or waiving option lots. build creates it,
 * the chained setters fill the contract name, the counts and the checkbox states, and show
 * displays it. Exercise and waiver share one click handler. It checks the typed count against the
 * available count stored by setOptionCount, then dismisses and calls the listener; cancel only
 * dismisses. parseCount has package access so the self-hedge dialog can apply the same count rule.
 */
package com.zenbenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenia.ui.R;

/**
 * Exercise or waive dialog of a long option position: shows the available and self-hedgeable
 * counts, takes a count (1 up to the available lots) and the cancel-auto-exercise choice.
 */
public class EsOptionDialog {

    private final Dialog mDialog;
    private final TextView mTvContract;
    private final TextView mTvOptionCount;
    private final TextView mTvHedgeCount;
    private final EditText mEtCount;
    private final CheckBox mCbCancelAuto;
    private final CheckBox mCbAutoHedge;
    /**
     * Optional. When it is null, a valid exercise or waiver still closes the dialog but reports
     * nothing.
     */
    private onClickBtn mListener;
    /**
     * Upper bound for the typed count, parsed from the text given to setOptionCount. It stays 0
     * until that call, and while it is 0 every entered count is rejected.
     */
    private int mOptionCount;

    public static EsOptionDialog build(Context context) {
        return new EsOptionDialog(context);
    }

    private EsOptionDialog(Context context) {
        mDialog = new Dialog(context, R.style.es_custom_dialog);
        mDialog.setContentView(R.layout.es_dialog_option);
        mTvContract = (TextView) mDialog.findViewById(R.id.es_dialog_option_contract);
        mTvOptionCount = (TextView) mDialog.findViewById(R.id.es_dialog_option_count_available);
        mTvHedgeCount = (TextView) mDialog.findViewById(R.id.es_dialog_option_hedge_count);
        mEtCount = (EditText) mDialog.findViewById(R.id.es_dialog_option_count);
        mCbCancelAuto = (CheckBox) mDialog.findViewById(R.id.es_dialog_option_cancel_auto);
        mCbAutoHedge = (CheckBox) mDialog.findViewById(R.id.es_dialog_option_auto_hedge);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(v.getId());
            }
        };
        mDialog.findViewById(R.id.es_dialog_option_exercise).setOnClickListener(click);
        mDialog.findViewById(R.id.es_dialog_option_waiver).setOnClickListener(click);
        mDialog.findViewById(R.id.es_dialog_option_cancel).setOnClickListener(click);
    }

    private void onButton(int id) {
        if (id == R.id.es_dialog_option_cancel) {
            mDialog.dismiss();
            return;
        }
        // Example: with mOptionCount 5, "3" gives 3, " 7 " gives 0 and "abc" gives 0.
        int count = parseCount(mEtCount.getText().toString(), mOptionCount);
        // An invalid count keeps the dialog open and shows a toast, so the user can correct the
        // input.
        if (count <= 0) {
            Toast.makeText(mDialog.getContext(), R.string.es_dialog_option_count_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before the callback, so the listener runs with the dialog
        // already closed.
        mDialog.dismiss();
        if (mListener == null) {
            return;
        }
        if (id == R.id.es_dialog_option_exercise) {
            // Only the exercise path passes on the cancel-auto-exercise checkbox state.
            mListener.clickExercise(count, mCbCancelAuto.isChecked());
        } else {
            mListener.clickWaiver(count);
        }
    }

    /**
     * The count typed, or 0 when it is not a whole number from 1 to max.
     */
    static int parseCount(String text, int max) {
        // text must not be null. trim removes surrounding spaces before parsing.
        try {
            int count = Integer.parseInt(text.trim());
            // Zero, negative values and values above max all map to 0, which callers treat as
            // invalid. Digits outside the int range throw NumberFormatException and also give 0.
            return count > 0 && count <= max ? count : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public EsOptionDialog setContractName(String contractName) {
        mTvContract.setText(contractName);
        return this;
    }

    public EsOptionDialog setOptionCount(String optionCount) {
        // With Integer.MAX_VALUE as the bound, any positive whole number is kept. "0" or
        // non-numeric text stores 0, which makes every later count invalid.
        mOptionCount = parseCount(optionCount, Integer.MAX_VALUE);
        mTvOptionCount.setText(mDialog.getContext().getString(R.string.es_dialog_option_available, optionCount));
        // The input is prefilled with the full available count, so confirming without editing acts
        // on all lots.
        mEtCount.setText(optionCount);
        return this;
    }

    public EsOptionDialog setHedgeCount(String hedgeCount) {
        // Display only. The hedge count is not used to check the input.
        mTvHedgeCount.setText(mDialog.getContext().getString(R.string.es_dialog_option_hedge_count, hedgeCount));
        return this;
    }

    public EsOptionDialog setIsCancelAutoExercise(boolean isCancelAutoExercise) {
        mCbCancelAuto.setChecked(isCancelAutoExercise);
        return this;
    }

    public EsOptionDialog setIsAutoHedge(boolean isAutoHedge) {
        mCbAutoHedge.setChecked(isAutoHedge);
        return this;
    }

    public EsOptionDialog setListener(onClickBtn listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public interface onClickBtn {
        void clickExercise(int count, boolean isCancelAutoExercise);

        void clickWaiver(int count);
    }
}

/*
 * Wraps a styled Dialog, builder-style, for applying or withdrawing self-hedging on an option
 * position. build creates it, the chained setters fill the contract text, the direction and the
 * available count, and show displays it. Confirm checks the typed count with
 * EsOptionDialog.parseCount against the stored available count. It then maps the checked radio
 * button to an order type and hands both to the listener; cancel only dismisses.
 */
package com.zenbenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenia.ui.R;

/**
 * Self-hedge dialog of an option position: the user picks apply or cancel self-hedging and a
 * count (1 up to the available lots); confirm hands the order type and the count on.
 */
public class EsSelfHedgingDialog {

    /** Order type of a self-hedge application. */
    public static final char ORDER_TYPE_APPLY = 'H';
    /** Order type that withdraws a self-hedge application. */
    public static final char ORDER_TYPE_CANCEL = 'h';

    private final Dialog mDialog;
    private final TextView mTvContract;
    private final TextView mTvOptionCount;
    private final RadioGroup mRgType;
    private final EditText mEtCount;
    private onClickBtn mListener;
    /**
     * Bound for the typed count. It is 0 until setOptionCount runs, so confirm rejects every count
     * before that call.
     */
    private int mOptionCount;

    public static EsSelfHedgingDialog build(Context context) {
        return new EsSelfHedgingDialog(context);
    }

    private EsSelfHedgingDialog(Context context) {
        mDialog = new Dialog(context, R.style.es_custom_dialog);
        mDialog.setContentView(R.layout.es_dialog_self_hedging);
        mTvContract = (TextView) mDialog.findViewById(R.id.es_dialog_self_hedging_contract);
        mTvOptionCount = (TextView) mDialog.findViewById(R.id.es_dialog_self_hedging_option_count);
        mRgType = (RadioGroup) mDialog.findViewById(R.id.es_dialog_self_hedging_type);
        mEtCount = (EditText) mDialog.findViewById(R.id.es_dialog_self_hedging_count);
        mDialog.findViewById(R.id.es_dialog_self_hedging_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        mDialog.findViewById(R.id.es_dialog_self_hedging_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    private void confirm() {
        int count = EsOptionDialog.parseCount(mEtCount.getText().toString(), mOptionCount);
        // An invalid count leaves the dialog open and shows the same toast as the option dialog.
        if (count <= 0) {
            Toast.makeText(mDialog.getContext(), R.string.es_dialog_option_count_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed first, so the listener runs after it has closed.
        mDialog.dismiss();
        if (mListener != null) {
            // Any radio state other than the cancel button maps to apply, including no selection,
            // where getCheckedRadioButtonId returns -1.
            char orderType = mRgType.getCheckedRadioButtonId() == R.id.es_dialog_self_hedging_type_cancel
                    ? ORDER_TYPE_CANCEL : ORDER_TYPE_APPLY;
            mListener.confirm(orderType, count);
        }
    }

    public EsSelfHedgingDialog setContractName(String contractName) {
        mTvContract.setText(contractName);
        return this;
    }

    /**
     * This appends rather than replaces, so it must be called after setContractName. A later
     * setContractName drops the direction, and calling this twice adds the direction twice.
     */
    public EsSelfHedgingDialog setDirect(char direct) {
        // Only 'S' reads as sell; every other char reads as buy.
        mTvContract.append(" " + mDialog.getContext().getString(direct == 'S'
                ? R.string.es_dialog_option_direct_sell : R.string.es_dialog_option_direct_buy));
        return this;
    }

    public EsSelfHedgingDialog setOptionCount(String optionCount) {
        mOptionCount = EsOptionDialog.parseCount(optionCount, Integer.MAX_VALUE);
        mTvOptionCount.setText(mDialog.getContext().getString(R.string.es_dialog_option_available, optionCount));
        // The input is prefilled with the full available count, so confirming without editing uses
        // all lots.
        mEtCount.setText(optionCount);
        return this;
    }

    public EsSelfHedgingDialog setListener(onClickBtn listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public interface onClickBtn {
        void confirm(char orderType, int count);
    }
}

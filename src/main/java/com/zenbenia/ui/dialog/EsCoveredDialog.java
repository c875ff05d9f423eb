/*
 * Builds the lock and unlock dialog once in its private constructor, looking up its views and
 * sharing one click handler among the lock, unlock and cancel buttons. Callers chain the setters
 * for the contract name, quantities and listener, then call show. Any button press reads and trims
 * the typed count and dismisses, and only then calls the listener for lock or unlock.
 */
package com.zenbenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.ui.R;

import java.math.BigInteger;

/**
 * Lock or unlock dialog of the covered (ETF) panel: shows the contract and the lockable and
 * unlockable counts, takes a count and hands it, as typed, to onLock or onUnLock.
 */
public class EsCoveredDialog {

    private final Dialog mDialog;
    private final TextView mTvContract;
    private final TextView mTvCanLock;
    private final TextView mTvCanUnLock;
    private final EditText mEtNumber;
    private EsDialogClickListener mListener;

    public static EsCoveredDialog create(Context context) {
        return new EsCoveredDialog(context);
    }

    private EsCoveredDialog(Context context) {
        mDialog = new Dialog(context, R.style.es_custom_dialog);
        mDialog.setContentView(R.layout.es_dialog_covered);
        mTvContract = (TextView) mDialog.findViewById(R.id.es_dialog_covered_contract);
        mTvCanLock = (TextView) mDialog.findViewById(R.id.es_dialog_covered_can_lock);
        mTvCanUnLock = (TextView) mDialog.findViewById(R.id.es_dialog_covered_can_unlock);
        mEtNumber = (EditText) mDialog.findViewById(R.id.es_dialog_covered_number);
        // Cancel shares this handler: it dismisses and matches neither id, so no listener method
        // runs. With no listener set, lock and unlock just close the dialog.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only trimmed; the listener receives even an empty or non-numeric string and must
                // check it.
                String number = mEtNumber.getText().toString().trim();
                mDialog.dismiss();
                if (mListener == null) {
                    return;
                }
                if (v.getId() == R.id.es_dialog_covered_lock) {
                    mListener.onLock(number);
                } else if (v.getId() == R.id.es_dialog_covered_unlock) {
                    mListener.onUnLock(number);
                }
            }
        };
        mDialog.findViewById(R.id.es_dialog_covered_lock).setOnClickListener(click);
        mDialog.findViewById(R.id.es_dialog_covered_unlock).setOnClickListener(click);
        mDialog.findViewById(R.id.es_dialog_covered_cancel).setOnClickListener(click);
    }

    public EsCoveredDialog setContractName(String contractName) {
        mTvContract.setText(contractName);
        return this;
    }

    public EsCoveredDialog setCanLockedQty(BigInteger qty) {
        // String.valueOf turns a null qty into the text null inside the formatted string.
        mTvCanLock.setText(mDialog.getContext().getString(R.string.es_dialog_covered_can_lock, String.valueOf(qty)));
        return this;
    }

    public EsCoveredDialog setCanUnLockedQty(BigInteger qty) {
        mTvCanUnLock.setText(mDialog.getContext().getString(R.string.es_dialog_covered_can_unlock, String.valueOf(qty)));
        return this;
    }

    public EsCoveredDialog setClickListener(EsDialogClickListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public interface EsDialogClickListener {
        void onUnLock(String number);

        void onLock(String number);
    }
}

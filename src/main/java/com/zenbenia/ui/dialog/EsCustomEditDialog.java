/*
 * Input dialog whose views are looked up in onCreate, so its EditText fields are only set once the
 * dialog has been shown. A type of "password" masks both fields; any other value leaves the
 * layout's input type. A confirm click calls useSelectValue with both raw texts and then
 * onConfirm; any other click dismisses and calls onCancel.
 */
package com.zenbenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.zenbenia.ui.R;

/**
 * Two input fields with confirm and cancel, e.g. a new password typed twice. Confirm hands both
 * texts to the listener, then closes the dialog unless setIsAutoCancelDialog(false) keeps it open
 * for the listener to close.
 */
public class EsCustomEditDialog extends Dialog implements View.OnClickListener {
    private String mHint1;
    private String mHint2;
    private String mType;
    private LeaveMyDialogListener mListener;
    /**
     * Default true; it is read at click time, so it can be changed any time before the user
     * confirms.
     */
    private boolean mIsAutoCancel = true;
    private EditText mEtFirst;
    private EditText mEtSecond;

    public interface LeaveMyDialogListener {
        void useSelectValue(String first, String second);

        void onConfirm();

        void onCancel();
    }

    public EsCustomEditDialog(Context context, String hint1, String hint2, String type, LeaveMyDialogListener listener) {
        super(context);
        mHint1 = hint1;
        mHint2 = hint2;
        mType = type;
        mListener = listener;
    }

    public void setIsAutoCancelDialog(boolean isAutoCancel) {
        mIsAutoCancel = isAutoCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_custom_edit_dialog);
        mEtFirst = findViewById(R.id.es_custom_edit_dialog_et_first);
        mEtSecond = findViewById(R.id.es_custom_edit_dialog_et_second);
        mEtFirst.setHint(mHint1);
        mEtSecond.setHint(mHint2);
        if ("password".equals(mType)) {
            int type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            mEtFirst.setInputType(type);
            mEtSecond.setInputType(type);
        }
        findViewById(R.id.es_custom_edit_dialog_tv_confirm).setOnClickListener(this);
        findViewById(R.id.es_custom_edit_dialog_tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Texts are passed untrimmed; checks such as both passwords matching are left to the
        // listener, which is not null-checked.
        if (v.getId() == R.id.es_custom_edit_dialog_tv_confirm) {
            mListener.useSelectValue(mEtFirst.getText().toString(), mEtSecond.getText().toString());
            mListener.onConfirm();
            // When false the dialog stays open and the listener has to call dismiss.
            if (mIsAutoCancel) {
                dismiss();
            }
        } else {
            // Every clicked view other than confirm lands here; the dialog is dismissed before
            // onCancel, the reverse of the confirm order.
            dismiss();
            mListener.onCancel();
        }
    }
}

/*
 * Update notice dialog that stores its version, notes and listener in the constructor and fills
 * its views in onCreate, when the dialog is first shown. The update button dismisses and then
 * calls the listener; the later button only dismisses.
 */
package com.zenbenia.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.ui.R;

/**
 * Tells of a new app version with its notes; "update" hands on to the listener, "later" closes.
 */
public class EsCusUpdateDialog extends Dialog {

    private final String mVersion;
    private final String mContent;
    private final UpdateDialogListener mListener;

    public interface UpdateDialogListener {
        void update();
    }

    public EsCusUpdateDialog(Activity activity, String version, String content, UpdateDialogListener listener) {
        super(activity);
        mVersion = version;
        mContent = content;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_custom_update_dialog);
        ((TextView) findViewById(R.id.es_custom_update_dialog_tv_version))
                .setText(getContext().getString(R.string.es_custom_update_dialog_version, mVersion));
        ((TextView) findViewById(R.id.es_custom_update_dialog_tv_content)).setText(mContent);
        findViewById(R.id.es_custom_update_dialog_tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Not null-checked, so a listener must be passed to the constructor.
                mListener.update();
            }
        });
        findViewById(R.id.es_custom_update_dialog_tv_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

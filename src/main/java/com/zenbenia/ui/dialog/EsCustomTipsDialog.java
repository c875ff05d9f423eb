/*
 * Builds a one-button tips dialog: the private constructor applies the style, inflates the layout,
 * fills the title and message, and wires the confirm text to dismiss. create is the only way to
 * get one, and it does not show the dialog, so callers must call show themselves.
 */
package com.zenbenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.ui.R;

/**
 * 只有一个“确定”按钮的提示对话框。
 */
public class EsCustomTipsDialog extends Dialog {

    private EsCustomTipsDialog(Context context, String title, String message) {
        super(context, R.style.es_custom_dialog);
        setContentView(R.layout.es_custom_tips_dialog);
        ((TextView) findViewById(R.id.es_custom_tips_dialog_tv_title)).setText(title);
        ((TextView) findViewById(R.id.es_custom_tips_dialog_tv_content)).setText(message);
        findViewById(R.id.es_custom_tips_dialog_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only closes here and sends no callback. A caller that must react to
                // the confirm tap has to set its own dismiss listener on the returned dialog.
                dismiss();
            }
        });
    }

    public static EsCustomTipsDialog create(Context context, String title, String message) {
        return new EsCustomTipsDialog(context, title, message);
    }
}

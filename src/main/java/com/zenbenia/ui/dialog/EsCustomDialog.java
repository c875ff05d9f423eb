/*
 * Builds its views and button handlers once in the private constructor; create returns a fresh
 * instance, each setter returns this, and show displays it. Confirm and cancel both dismiss before
 * calling the optional click listener, so a callback may open another dialog straight away. The
 * sub-title and checkbox are made visible by their setters, and the checkbox state stays readable
 * after the dialog closes.
 */
package com.zenbenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbenia.ui.R;

/**
 * 通用的确认对话框：标题、内容、可选的副标题链接和“不再提示”勾选框、取消和确定两个按钮。
 * 包着一个 Dialog，设置方法可以连写；点按钮先关闭对话框再通知监听者。
 */
public class EsCustomDialog {

    public interface EsDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public interface EsDialogClickSubTitleListener {
        void onClick();
    }

    private final Dialog mDialog;
    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final TextView mTvSubTitle;
    private final CheckBox mCheckBox;
    private final TextView mTvConfirm;
    private final TextView mTvCancel;
    /**
     * Both listeners may stay null; each click checks before calling.
     */
    private EsDialogClickListener mClickListener;
    private EsDialogClickSubTitleListener mSubTitleListener;

    private EsCustomDialog(Context context) {
        mDialog = new Dialog(context, R.style.es_custom_dialog);
        mDialog.setContentView(R.layout.es_custom_dialog);
        mTvTitle = (TextView) mDialog.findViewById(R.id.es_custom_dialog_tv_title);
        mTvContent = (TextView) mDialog.findViewById(R.id.es_custom_dialog_tv_content);
        mTvSubTitle = (TextView) mDialog.findViewById(R.id.es_custom_dialog_tv_sub_title);
        mCheckBox = (CheckBox) mDialog.findViewById(R.id.es_custom_dialog_cb_check);
        mTvConfirm = (TextView) mDialog.findViewById(R.id.es_custom_dialog_tv_confirm);
        mTvCancel = (TextView) mDialog.findViewById(R.id.es_custom_dialog_tv_cancel);

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mClickListener != null) {
                    mClickListener.onConfirm();
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mClickListener != null) {
                    mClickListener.onCancel();
                }
            }
        });
        // Unlike the two buttons, tapping the sub-title leaves the dialog open; only the sub-title
        // listener runs.
        mTvSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSubTitleListener != null) {
                    mSubTitleListener.onClick();
                }
            }
        });
    }

    public static EsCustomDialog create(Context context) {
        return new EsCustomDialog(context);
    }

    public EsCustomDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public EsCustomDialog hideTitle() {
        mTvTitle.setVisibility(View.GONE);
        return this;
    }

    public EsCustomDialog setContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    /**
     * Takes android.view.Gravity flags, e.g. Gravity.START for left-aligned text.
     */
    public EsCustomDialog setContentGravity(int gravity) {
        mTvContent.setGravity(gravity);
        return this;
    }

    public EsCustomDialog setSubTitle(String subTitle) {
        mTvSubTitle.setText(subTitle);
        mTvSubTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public EsCustomDialog setClickSubTitleListener(EsDialogClickSubTitleListener listener) {
        mSubTitleListener = listener;
        return this;
    }

    public EsCustomDialog setCheckbox(String text) {
        mCheckBox.setText(text);
        mCheckBox.setVisibility(View.VISIBLE);
        return this;
    }

    public EsCustomDialog setConfirm(String confirm) {
        mTvConfirm.setText(confirm);
        return this;
    }

    public EsCustomDialog setCancel(String cancel) {
        mTvCancel.setText(cancel);
        return this;
    }

    public EsCustomDialog setCancelable(boolean cancelable) {
        // With false, the back key and outside taps no longer close the dialog, so only the two
        // buttons or dismiss end it.
        mDialog.setCancelable(cancelable);
        return this;
    }

    public EsCustomDialog setClickListener(EsDialogClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public boolean isSelectCheckBox() {
        // Reads the checkbox directly, so it still gives the user's choice when called from
        // onConfirm or onCancel after the dialog has closed.
        return mCheckBox.isChecked();
    }
}

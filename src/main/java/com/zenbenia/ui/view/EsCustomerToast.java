/*
 * Wraps a Dialog built from a fixed layout to show a centred tip, with a spinner in the loading
 * style. Setters return this so a call chain can end in show(), which posts a task on the tip view
 * that cancels the dialog after two seconds unless auto-dismiss is off. cancel() removes that task
 * before cancelling, so a manual close leaves no timer pending.
 */
package com.zenbenia.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbenia.ui.R;

/**
 * 居中显示的提示框（加载样式带转圈），包着一个 Dialog，设置方法可以连写。
 */
public class EsCustomerToast {

    public enum Style {
        TOAST_LOADING
    }

    /**
     * In milliseconds, the unit postDelayed takes.
     */
    private static final long AUTO_DISMISS_DELAY = 2000;

    private final Dialog mDialog;
    private final ProgressBar mProgress;
    private final TextView mTvTip;
    private boolean mAutoDismiss = true;
    private final Runnable mDismissTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    private EsCustomerToast(Context context) {
        mDialog = new Dialog(context, R.style.es_customer_toast);
        mDialog.setContentView(R.layout.es_view_customer_toast);
        mProgress = (ProgressBar) mDialog.findViewById(R.id.es_customer_toast_progress);
        mTvTip = (TextView) mDialog.findViewById(R.id.es_customer_toast_tv_tip);
    }

    public static EsCustomerToast create(Context context) {
        return new EsCustomerToast(context);
    }

    public EsCustomerToast setStyle(Style style) {
        // TOAST_LOADING is the only value, so only null hides the spinner.
        mProgress.setVisibility(style == Style.TOAST_LOADING ? View.VISIBLE : View.GONE);
        return this;
    }

    public EsCustomerToast setAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        return this;
    }

    /**
     * Covers both outside touches and the back key, so false keeps the tip up until cancel or the
     * timer.
     */
    public EsCustomerToast setClickDismiss(boolean clickDismiss) {
        mDialog.setCanceledOnTouchOutside(clickDismiss);
        mDialog.setCancelable(clickDismiss);
        return this;
    }

    public EsCustomerToast setTip(String tip) {
        mTvTip.setText(tip);
        return this;
    }

    public EsCustomerToast setCancelListener(DialogInterface.OnCancelListener listener) {
        mDialog.setOnCancelListener(listener);
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        mDialog.show();
        if (mAutoDismiss) {
            // Posted on the tip view, so cancel can remove it through the same view.
            mTvTip.postDelayed(mDismissTask, AUTO_DISMISS_DELAY);
        }
    }

    /** 关闭提示框，并通知取消监听 */
    public void cancel() {
        mTvTip.removeCallbacks(mDismissTask);
        // Dialog.cancel also calls the cancel listener, whether the timer or a caller closes it.
        mDialog.cancel();
    }
}

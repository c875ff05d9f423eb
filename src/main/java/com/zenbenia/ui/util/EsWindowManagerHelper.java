/*
 * Shows a view as a top-aligned overlay window that removes itself five seconds after each show.
 * The singleton outer class builds the window layout parameters once, and the inner
 * EsWindowManager adds and removes the view with them. A daemon Timer counts down off the main
 * thread and posts a message to a Handler, whose handleMessage performs the removal. Only the
 * first getInstance call's size, animation and context are used, and showing does nothing when
 * overlay permission is missing or EsUIApi.IsBackground is set.
 */
package com.zenbenia.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zenbenia.ui.api.EsUIApi;

import java.util.Timer;
import java.util.TimerTask;

public class EsWindowManagerHelper {
    /**
     * Milliseconds a shown view stays on screen before the timer asks for its removal.
     */
    private static final int TIME_NOTIFICATION_SHOW_DELAY = 5000;
    /**
     * Message code sent by the timer task and the only code handleMessage acts on; resetTimer also
     * clears pending messages with this code.
     */
    private final int window_notification_message = 0X110;
    private EsWindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static EsWindowManagerHelper instance;

    /**
     * 创建顶部悬浮窗参数
     */
    @SuppressLint("HandlerLeak")
    @SuppressWarnings("deprecation")
    private EsWindowManagerHelper(Context context, int width, int height, int animator) {
        int layoutType;

        // The window type follows the platform level: application overlay from O, system alert
        // from N_MR1, and a toast-type window below that; the canDrawOverlays check in
        // showTopWindow covers the N_MR1-and-later types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            layoutType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        } else {
            layoutType = WindowManager.LayoutParams.TYPE_TOAST;
        }

        mLayoutParams = new WindowManager.LayoutParams(
                width,
                height,
                layoutType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, //不可聚焦，不限制布局范围
                PixelFormat.TRANSLUCENT); //透明

        mLayoutParams.windowAnimations = animator;
        mLayoutParams.gravity = Gravity.TOP;

        setContext(context);
    }

    /**
     * Synchronized lazy singleton: the arguments only matter on the first call, and later calls
     * get the existing instance with its original width, height, animation and context.
     */
    public synchronized static EsWindowManagerHelper getInstance(Context context, int width,
                                                                 int height, int animator) {
        if (instance == null) {
            instance = new EsWindowManagerHelper(context, width, height, animator);
        }
        return instance;
    }

    /**
     * Reuses one inner manager: the attached view is removed before the new view is set, because
     * remove detaches whatever mShowView holds, and swapping the order would leave the old view on
     * screen. The first call's context supplies the WindowManager for all later shows.
     */
    public void showTopWindow(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && !Settings.canDrawOverlays(context)) {
            return;
        }

        if (!EsUIApi.IsBackground) {
            if (mWindowManager != null) {
                mWindowManager.remove();
                mWindowManager.setShowView(view);

            } else {
                mWindowManager = new EsWindowManager(context, view);
            }

            mWindowManager.show();
        }
    }

    /**
     * Does nothing before the first show or when no view is attached.
     */
    public void removeTopWindow() {
        if (mWindowManager != null) {
            mWindowManager.remove();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    class EsWindowManager {
        private View mShowView;
        private WindowManager mWindowManager;
        private boolean mbAttached = false;
        private Timer mTimer;

        private Handler mHandler;

        @SuppressLint("HandlerLeak")
        public EsWindowManager(Context context, View showView) {
            // With a null view, neither the WindowManager nor the Handler is created, so show
            // never attaches anything through this manager.
            if (showView != null) {
                mShowView = showView;
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                // The Handler binds to the looper of the constructing thread, so a removal
                // triggered by the timer runs there rather than on the timer thread.
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == window_notification_message) {
                            remove();
                        }
                    }
                };
            }
        }

        private void setShowView(View showView) {
            mShowView = showView;
        }

        public void show() {
            // Cancelling the old timer and any pending removal message first keeps an earlier
            // countdown from removing the new view early; remove then detaches the current view,
            // because adding a view that is already attached throws.
            resetTimer();
            remove();

            if (mWindowManager != null && mShowView != null) {
                mbAttached = true;
                mWindowManager.addView(mShowView, mLayoutParams);

                // After TIME_NOTIFICATION_SHOW_DELAY (5000 ms), the timer thread only sends the
                // removal message instead of touching the window itself.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = window_notification_message;
                        mHandler.sendMessage(message);
                    }
                }, TIME_NOTIFICATION_SHOW_DELAY);
            }
        }

        private void remove() {
            // mbAttached prevents removing a view that is not in the window, for example when the
            // timer fires after removeTopWindow has already removed it.
            if (mShowView != null && mbAttached) {
                mWindowManager.removeView(mShowView);
                mbAttached = false;

                if (mTimer != null) {
                    // purge only drops cancelled tasks from the queue; the timer thread keeps
                    // running until resetTimer cancels it.
                    mTimer.purge();
                }
            }
        }

        private void resetTimer() {
            if (mTimer != null) {
                mTimer.cancel();
            }
            // A cancelled Timer cannot schedule again, so each show gets a fresh one; passing true
            // makes its thread a daemon.
            mTimer = new Timer(true);
            if (mHandler != null) {
                mHandler.removeMessages(window_notification_message);
            }
        }
    }
}

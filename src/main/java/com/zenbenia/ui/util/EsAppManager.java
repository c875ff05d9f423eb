/*
 * Keeps one process-wide stack of activities that callers add and remove. On exit it finishes each
 * one still open, then ends the process.
 */
package com.zenbenia.ui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.Stack;

/**
 * 界面栈：EsBaseActivity 建立和销毁时记入或移出；退出应用时关闭全部界面并结束进程。
 */
public class EsAppManager {

    private static final EsAppManager INSTANCE = new EsAppManager();

    /**
     * Holds strong references until removeActivity runs, so each add needs a matching remove.
     */
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static EsAppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    public void AppExit(Context context) {
        // Pops until the stack is empty. An activity that is already finishing is not finished
        // again, but it is still removed.
        while (!mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        Process.killProcess(Process.myPid());
    }
}

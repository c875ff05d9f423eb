package com.zenbenia;

import com.zenbenia.ui.data.quote.EsOptionListData;
import com.zenbenia.ui.data.quote.EsQuoteListData;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

/**
 * What Robolectric keeps from one test to the next in one JVM (static state of the libraries and
 * the app's singletons), and how a test starts afresh.
 */
public final class TestResets {

    private TestResets() {
    }

    /**
     * ButterKnife ignores clicks until a posted runnable re-enables them: a test that clicked
     * without running the looper leaves them off.
     */
    public static void openClicks() {
        set(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * ARouter initialises once per JVM and keeps the first test's application: points it at this
     * test's, so that the activities it starts are recorded there.
     */
    public static void pointRouterAtThisApp() {
        try {
            set(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                    RuntimeEnvironment.getApplication());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Other tests leave their plate and option series in the list singletons.
     */
    public static void dropQuoteLists() {
        set(EsQuoteListData.class, "instance", null);
        set(EsOptionListData.class, "instance", null);
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

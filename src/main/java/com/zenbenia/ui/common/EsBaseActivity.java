/*
 * Base for every screen. It wraps the context in the chosen language before resources load, and it
 * keeps the activity in EsAppManager from onCreate to onDestroy. It then inflates and binds the
 * layout and calls initWidget and then initData. A static started-activity count shared by all
 * subclasses decides EsUIApi.IsBackground.
 */
package com.zenbenia.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.util.EsAppManager;
import com.zenbenia.ui.util.EsLanguageHelper;
import com.zenbenia.ui.util.EsSPHelper;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：按所选语言建上下文，加载布局并绑定视图，再依次调用 initWidget 和 initData；
 * 记入 EsAppManager 的界面栈，并维护 EsUIApi.IsBackground。
 */
public abstract class EsBaseActivity extends AppCompatActivity {

    /**
     * Number of activities between onStart and onStop, shared by every subclass instance.
     */
    private static int sStartedCount;

    protected abstract int getContentView();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(EsLanguageHelper.attachBaseContext(newBase,
                EsLanguageHelper.getFavoriteLanguage(newBase)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EsAppManager.getAppManager().addActivity(this);
        if (EsSPHelper.getIsKeepScreenOn(this)) {
            // The flag is added before the layout is set and applies only while this window is
            // shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(getContentView());
        // Binding must follow setContentView because ButterKnife looks up views in the inflated
        // layout; initWidget and initData run after it, so subclasses see bound fields.
        ButterKnife.bind(this);
        initWidget();
        initData();
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        sStartedCount++;
        EsUIApi.IsBackground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        sStartedCount--;
        // When one screen opens another, the new one's onStart runs before the old one's onStop,
        // so the count goes 1 to 2 to 1 and never reaches 0; only leaving the app drops it to 0
        // and sets IsBackground true.
        EsUIApi.IsBackground = sStartedCount <= 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EsAppManager.getAppManager().removeActivity(this);
    }
}

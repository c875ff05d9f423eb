/*
 * Process start-up: the chosen language is applied to the base context, and onCreate then runs the
 * remaining set-up in a fixed order.
 */
package com.zenbenia.estar;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.util.EsLanguageHelper;

/**
 * 应用本身（由 SophixStubApplication 交接过来）：按所选语言建上下文，初始化路由、记住的交易账户，
 * 再用清单中的 appKey 初始化并启动数据接口，最后载入自选合约。
 */
public class EsApplication extends Application {

    private static final String TAG = "EsApplication";
    static final String META_APP_KEY = "appKey";

    @Override
    protected void attachBaseContext(Context base) {
        // This is done here rather than in onCreate because attachBaseContext runs first, so every
        // later resource lookup already uses the chosen language.
        super.attachBaseContext(EsLanguageHelper.attachBaseContext(base,
                EsLanguageHelper.getFavoriteLanguage(base)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EsLanguageHelper.setDefaultLanguage();
        ARouter.init(this);
        EsLoginAccountData.getInstance().init(this);

        // A negative result means failure: start-up is attempted only after init returns zero or
        // more, and a single warning reports whichever step failed, with its code.
        int ret = EsDataApi.initDataAPI(this, EsDataApi.getAppMetaStr(this, META_APP_KEY));
        if (ret >= 0) {
            ret = EsDataApi.startUpDataAPI(this);
        }
        if (ret < 0) {
            EsLog.w(TAG, "data API start failed, error code = " + ret);
        }
        // Favorites are loaded even when the data API failed to start.
        EsFavoriteListData.getInstance().init(this);
    }
}

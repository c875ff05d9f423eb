/*
 * Stub application that installs MultiDex and then configures and starts the SophixManager patch
 * loader. The real application is named through the annotated nested class. The installed version
 * name is passed to the manager, falling back to 0.0.0 if it cannot be read, and patch load
 * results are written to the log.
 */
package com.zenbenia.estar;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Sophix入口类，专门用于初始化Sophix，不包含任何业务逻辑。
 * EsApplication设置为Sophix的入口APP。
 */
public class SophixStubApplication extends SophixApplication {
  private final String TAG = "SophixStubApplication";

  //此处SophixEntry应指定真正的Application，并且保证RealApplicationStub类名不被混淆。
  @Keep
  @SophixEntry(EsApplication.class)
  static class RealApplicationStub {

  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex is installed after the base context is attached and before the patch manager is set
    // up.
    MultiDex.install(this);

    initSophix();
  }

  private void initSophix() {

    // Kept as the version when the package info lookup below throws, since any exception there is
    // swallowed.
    String appVersion = "0.0.0";
    try {
      appVersion = this.getPackageManager()
              .getPackageInfo(this.getPackageName(), 0)
              .versionName;
    }catch (Exception e){
      //获取失败时使用默认版本号
    }

    final SophixManager instance = SophixManager.getInstance();
    // The chained setters configure the shared instance, and initialize() is called last, after
    // every setting.
    instance.setContext(this)
            //设置当前正在使用的版本号
            .setAppVersion(appVersion)
            .setSecretMetaData(null, null, null)
            .setEnableDebug(false)
            .setEnableFullLog()
            .setPatchLoadStatusStub(new PatchLoadStatusListener() {
              @Override
              public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                // Only codes 1 and 12 are logged; any other code returns without output.
                if (code == 1) {
                  Log.i(TAG, "sophix load patch success!");
                } else if (code == 12) {
                  Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                }
              }
            }).initialize();
  }
}

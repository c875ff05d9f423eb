/*
 * Checks the installed version against server version data and drives the update prompts.
 * startUpdate reads VersionInfo from EsDataApi. When compareVersion(baseVersion, installed) holds,
 * or the two strings are equal, it shows a forced-update dialog that either downloads the update
 * and finishes the activity or exits the app. Otherwise it records whether a newer version exists
 * and shows either a one-time notice or, on a manual check, a yes/no dialog. Every download goes
 * through EsUpdateManager, configured with the version code and package number before update is
 * called with the downloadUrl value from EsDataApi.getAppMetaStr. An AsyncTask offers a second
 * route that queries an update endpoint directly and feeds the same notice dialog.
 */
package com.zenbenia.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.VersionInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.dialog.EsCusUpdateDialog;
import com.zenbenia.ui.dialog.EsCustomDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EsAppUpdate {

    /**
     * Assigned only in startUpdate, so showNoticeDialog, showIsUpdateDialog and the task's notice
     * path need startUpdate to have run first.
     */
    private EsUpdateManager mUpdateManager;
    private Activity mActivity = null;
    /**
     * Latest version string, taken from VersionInfo or from the server reply; empty until one of
     * them sets it.
     */
    private String mVersionCode = "";
    private String mUpdateContentStr;


    public EsAppUpdate(Activity activity) {
       if(activity != null) {
           mActivity = activity;
       }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; READ_EXTERNAL_STORAGE is not consulted.
     */
    public boolean isGetReadPermission() {
        if ((ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) ) {
            return true;
        } else {
            return false;
        }
    }

    public void requestReadPermission(){
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 1 is the same number EsAppPermission uses for its storage request.
        ActivityCompat.requestPermissions(mActivity, permissions, 1);
    }

    public void startUpdate(Boolean isManual) {

        // A new manager replaces the old one on every call. The dialog handlers read the field
        // when clicked, so they use the newest manager.
        mUpdateManager = new EsUpdateManager();

        VersionInfo versionInfo = EsDataApi.getVersionUpdateInfo();
        // Null version info ends the check without any prompt.
        if (null != versionInfo) {
            mVersionCode = versionInfo.getCurVersion();
            mUpdateContentStr = versionInfo.getUpdateInfo();

            String minimumVersion = versionInfo.getBaseVersion();
            String versionCode = EsDataApi.getVersion(mActivity);
            // A true compareVersion result against the installed version, or an exact string
            // match, forces the update. This branch returns before the optional-update logic runs.
            if (EsUpdateManager.compareVersion(minimumVersion, versionCode) || minimumVersion.equals(versionCode)) {
                EsCustomDialog dialog = EsCustomDialog.create(mActivity);
                dialog.setTitle(mActivity.getString(R.string.es_base_view_tips))
                        .setContent(mActivity.getString(R.string.es_base_force_update_content))
                        .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // Confirm downloads the update and finishes the current activity;
                                // cancel exits the whole app.
                                String downloadUrl = EsDataApi.getAppMetaStr(mActivity, "downloadUrl");
                                mUpdateManager.init(mActivity);
                                mUpdateManager.configureVersionInfo(mVersionCode, EsDataApi.getPackageNo());
                                mUpdateManager.update(downloadUrl);
                                mActivity.finish();
                            }

                            @Override
                            public void onCancel() {
                                EsAppManager.getAppManager().AppExit(mActivity);
                            }
                        })
                        .show();
                return;
            } else {
                // isLow is saved through EsSPHelper. When it is true, an EsEventMessage(11, 27) is
                // posted on the default EventBus before any dialog is shown.
                boolean isLow = EsUpdateManager.compareVersion(mVersionCode, versionCode);
                EsSPHelper.setIsVersionLower(mActivity, isLow);
                if (isLow) {
                    EventBus.getDefault().post(new EsEventMessage(11, 27));
                    // The latest version is compared with the last one saved by EsSPHelper. It is
                    // saved right before the notice is shown, so the next call compares the latest
                    // version with itself rather than with an older saved value; in that case only
                    // a manual check shows the yes/no dialog.
                    boolean needShowNotice = EsUpdateManager.compareVersion(mVersionCode,
                            EsSPHelper.getVersionCode(mActivity));
                    if(needShowNotice) {
                        EsSPHelper.setVersionCode(mActivity, mVersionCode);
                        showNoticeDialog();
                    }else {
                        if(isManual) {
                            showIsUpdateDialog();
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * 判断版本号 如果版本号不一致弹出一次问询弹窗
     */
    private void showNoticeDialog() {

        // The notice carries the version and the update text. Its update callback configures the
        // manager every time before downloading.
        EsCusUpdateDialog dialog = new EsCusUpdateDialog(mActivity, mVersionCode, mUpdateContentStr,
                new EsCusUpdateDialog.UpdateDialogListener() {
                    @Override
                    public void update() {
                        mUpdateManager.init(mActivity);
                        mUpdateManager.configureVersionInfo(mVersionCode, EsDataApi.getPackageNo());
                        String downloadUrl = EsDataApi.getAppMetaStr(mActivity, "downloadUrl");
                        mUpdateManager.update(downloadUrl);
                    }
                });

        // Touching outside the dialog does not close the notice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 弹出 是否升级更新的对话框
     */
    private void showIsUpdateDialog(){
        // The manager is configured before the dialog appears, so confirm only has to start the
        // download.
        mUpdateManager.init(mActivity);
        mUpdateManager.configureVersionInfo(mVersionCode, EsDataApi.getPackageNo());

        EsCustomDialog dialog = EsCustomDialog.create(mActivity);
        dialog.setTitle(mActivity.getString(R.string.es_base_view_tips))
                .setContent(mActivity.getString(R.string.es_custom_update_dialog_is_need_update_new_version))
                .setConfirm(mActivity.getString(R.string.es_base_view_confirm))
                .setCancel(mActivity.getString(R.string.es_base_view_cancel))
                .setCancelable(false)
                .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        String downloadUrl = EsDataApi.getAppMetaStr(mActivity, "downloadUrl");
                        mUpdateManager.update(downloadUrl);
                    }

                    @Override
                    public void onCancel() {
                        // setCancelable(false) leaves the buttons as the only way out, so cancel
                        // dismisses the dialog explicitly.
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Fetches update data over HTTP off the main thread. params[0] is the package number, and the
     * saved version code is sent with it. Any failure yields an empty string, which onPostExecute
     * drops.
     */
    private class GetVersionCodeFromServerTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String jarStr =    "";
            try {
                String packageNo = params[0];
                String versionCode = EsSPHelper.getVersionCode(mActivity);
                String urlStr = "http://203.0.113.10:8000/" + "update" + "?packageNo=" + packageNo + "&version=" + versionCode;
                URL url = new URL(urlStr);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                //设置连接超时为10秒
                urlConnection.setConnectTimeout(10000);
                // Reads give up after five seconds; a timeout throws and leaves jarStr empty.
                urlConnection.setReadTimeout(5000);
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                // Lines are joined with no separators, so the reply reaches JSONObject as one
                // string.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                jarStr = sb.toString();

                reader.close();
                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jarStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONObject jsonObject  = null;
            try {
                // An empty or malformed reply throws here, leaves jsonObject null and ends the
                // callback.
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null == jsonObject) {
                return;
            }
            try {
                String status = jsonObject.getString("status");
                // Status "1" marks the app as outdated, saves the returned version and shows the
                // notice; any other status clears the outdated flag. A missing version or msg key
                // throws before the flag is set, and the exception is printed and ignored.
                if (null != status && status.equals("1")) {
                    mVersionCode = jsonObject.getString("version");
                    mUpdateContentStr = jsonObject.getString("msg");
                    EsSPHelper.setIsVersionLower(mActivity, true);
                    EventBus.getDefault().post(new EsEventMessage(11, 27));
                    EsSPHelper.setVersionCode(mActivity, mVersionCode);
                    showNoticeDialog();
                } else {
                    EsSPHelper.setIsVersionLower(mActivity, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}

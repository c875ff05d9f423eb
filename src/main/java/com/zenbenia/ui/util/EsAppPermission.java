/*
 * Walks the app through its runtime permissions one at a time: storage, then phone state, then
 * fine location, then drawing over other apps. checkPermission asks for the first missing item.
 * Each granted result comes back through onRequestPermissionsResult or onCheckPermissionResult and
 * calls checkPermission again, so a single call moves the chain forward as the user grants.
 * Refusing storage or the overlay leads to a dialog that opens a system settings screen, and the
 * Activity must forward that screen's result. mContext must be an Activity, because every request
 * and settings launch casts it. mDialog holds whichever prompt dialog was created last.
 */
package com.zenbenia.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.zenbenia.data.util.EsRomUtil;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dialog.EsCustomDialog;

public class EsAppPermission {

    /**
     * These keys are also the request codes passed to requestPermissions and
     * startActivityForResult, so both callbacks route on the same numbers. Key 3 has no branch in
     * getPermission and always reports true there.
     */
    private static final int PERMISSION_STORAGE_KEY = 1;
    private static final int PERMISSION_SYSTEM_ALERT_KEY = 2;
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 3;
    private static final int PERMISSION_READ_PHONE_STATE = 4;
    private static final int PERMISSION_ACCESS_FINE_LOCATION = 5;

    /**
     * Each dialog builder replaces this with a newly created dialog; onCheckPermissionResult and
     * the click handlers act on the latest one.
     */
    private EsCustomDialog mDialog;

    private Context mContext;

    public EsAppPermission(Context context) {
        mContext = context;
    }

    /**
     * Stops at the first false, so later checks are skipped. The overlay is checked first here,
     * although checkPermission asks for it last.
     */
    public boolean getPermission() {
        return getPermission(PERMISSION_SYSTEM_ALERT_KEY) && getPermission(PERMISSION_STORAGE_KEY)
                && getPermission(PERMISSION_WRITE_EXTERNAL_STORAGE)
                && getPermission(PERMISSION_READ_PHONE_STATE)
                && getPermission(PERMISSION_ACCESS_FINE_LOCATION);
    }

    /**
     * Key 3 always reads true, so the result follows WRITE_EXTERNAL_STORAGE alone, via key 1.
     */
    public boolean getReadWritePermission() {
        return getPermission(PERMISSION_STORAGE_KEY) && getPermission(PERMISSION_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Requests at most one item per call. Storage comes before everything; once it is granted, the
     * first missing one of phone state, location and overlay is requested. When everything is
     * granted, nothing happens.
     */
    public void checkPermission() {
        if (getPermission(PERMISSION_STORAGE_KEY) && getPermission(PERMISSION_WRITE_EXTERNAL_STORAGE)) {

            if (!getPermission(PERMISSION_READ_PHONE_STATE)) {
                checkReadPhoneStateBySystem();
            } else if (!getPermission(PERMISSION_ACCESS_FINE_LOCATION)) {
                checkAccessFineLocationBySystem();
            } else if (!getPermission(PERMISSION_SYSTEM_ALERT_KEY)) {
                checkSystemAlterByActivity();
            }

        } else {
            checkWriteStorageBySystem();
        }
}

    /**
     * 访问系统权限回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked; for the storage request that is READ_EXTERNAL_STORAGE,
        // the first entry of the requested array. An empty array, as when a request is
        // interrupted, is ignored and the chain stops.
        if (requestCode == PERMISSION_STORAGE_KEY) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // A storage denial always moves to the settings dialog, whose cancel button
                    // closes the app.
                    checkWriteStorageByActivity();
                } else {
                    checkPermission();
                }
            }
        } else if (requestCode == PERMISSION_SYSTEM_ALERT_KEY) {
            // The runtime request made with this code comes from checkSystemAlterBySystem; a
            // denial falls back to the settings-screen dialog.
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    checkSystemAlterByActivity();
                } else {
                    checkPermission();
                }
            }
        } else if (requestCode == PERMISSION_READ_PHONE_STATE) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // The request is repeated only while the system still allows a rationale. Once
                    // the user has chosen not to be asked again, this returns false and the chain
                    // stops at phone state, leaving location and overlay unasked until
                    // checkPermission runs again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext,
                            Manifest.permission.READ_PHONE_STATE)) {
                        checkReadPhoneStateBySystem();
                    }
                } else {
                    checkPermission();
                }
            }
        } else if (requestCode == PERMISSION_ACCESS_FINE_LOCATION) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Same rule as for phone state. Index 0 is ACCESS_FINE_LOCATION, so a
                    // coarse-only grant still counts as a denial.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        checkAccessFineLocationBySystem();
                    }
                } else {
                    checkPermission();
                }
            }
        }
    }

    /**
     * 设置权限回调   注意返回到Activity上
     */

    public void onCheckPermissionResult(int requestCode, int resultCode, Intent data) {
        // Called after returning from a settings screen. resultCode and data are not read; the
        // grant state is read again instead.
        if (requestCode == PERMISSION_STORAGE_KEY) {
            if (getPermission(PERMISSION_STORAGE_KEY)) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

        } else if (requestCode == PERMISSION_SYSTEM_ALERT_KEY) {

            if (getPermission(PERMISSION_SYSTEM_ALERT_KEY)) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
        // Runs whether or not the grant happened. A still-missing storage grant is requested
        // through the system again, and a still-missing overlay grant builds a new settings
        // dialog.
        checkPermission();
    }

    /**
     * 读写SDCard权限
     */
    private void checkWriteStorageBySystem() {
        // All three permissions are requested under one code, and the callback judges the whole
        // group by its first entry.
        String[] permission =  new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_LOGS};
        ActivityCompat.requestPermissions((Activity) mContext, permission, PERMISSION_STORAGE_KEY);
    }

    private void checkReadPhoneStateBySystem() {
        String[] permission =  new String[]{Manifest.permission.READ_PHONE_STATE};
        ActivityCompat.requestPermissions((Activity) mContext, permission, PERMISSION_READ_PHONE_STATE);
    }

    private void checkAccessFineLocationBySystem() {
        String[] permission =  new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        ActivityCompat.requestPermissions((Activity) mContext, permission, PERMISSION_ACCESS_FINE_LOCATION);
    }

    /**
     * Runtime overlay request under key 2; its result is handled by the
     * PERMISSION_SYSTEM_ALERT_KEY branch of onRequestPermissionsResult.
     */
    private void checkSystemAlterBySystem() {
        String[] permission =  new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW};
        ActivityCompat.requestPermissions((Activity) mContext, permission, PERMISSION_SYSTEM_ALERT_KEY);
    }

    private void checkWriteStorageByActivity() {

        // A fresh dialog replaces mDialog each time, so repeated denials do not reuse the old
        // dialog.
        mDialog = EsCustomDialog.create(mContext);

        mDialog.setConfirm(mContext.getString(R.string.es_permission_dialog_setting))
                .setTitle(mContext.getString(R.string.es_permission_dialog_setting_title))
                .setCancel(mContext.getString(R.string.es_permission_dialog_close_app))
                .setContent(mContext.getString(R.string.es_permission_storage_tip))
                .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        if (ActivityCompat.checkSelfPermission(mContext,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                !=
                                PackageManager.PERMISSION_GRANTED) {
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            // The app details screen is opened with request code 1, so its return
                            // reaches the storage branch of onCheckPermissionResult.
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + mContext.getPackageName()));
                            ((Activity) mContext).startActivityForResult(intent, PERMISSION_STORAGE_KEY);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Declining to open settings for storage exits the app through
                        // EsAppManager.
                        closeApp();
                    }
                })
                .show();

    }

    private void checkSystemAlterByActivity() {

        String content;
        if (EsRomUtil.isMiui()) {
            content = mContext.getString(R.string.es_permission_system_alert_tip_miui);
        } else {
            content = mContext.getString(R.string.es_permission_system_alert_tip);
        }

        mDialog = EsCustomDialog.create(mContext);

        mDialog.setContent(content)
                .setTitle(mContext.getString(R.string.es_permission_dialog_setting_title))
                .setConfirm(mContext.getString(R.string.es_permission_dialog_setting))
                .setCancel(mContext.getString(R.string.es_cancel))
                .setSubTitle(mContext.getString(R.string.es_permission_dialog_how_setting))
                .setClickSubTitleListener(new EsCustomDialog.EsDialogClickSubTitleListener() {

                    @Override
                    public void onClick() {

                        // The subtitle link opens the page returned by EsWebUrlData in whatever
                        // app handles ACTION_VIEW, without dismissing the dialog.
                        Uri uri = Uri.parse(EsWebUrlData.getAuthorityUrl(mContext));
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        mContext.startActivity(intent);

                    }
                })
                .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Here SYSTEM_ALERT_WINDOW is checked through checkSelfPermission, while
                        // getPermission uses Settings.canDrawOverlays. The overlay settings screen
                        // for this package returns with code 2 to onCheckPermissionResult.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.SYSTEM_ALERT_WINDOW)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + mContext.getPackageName()));
                            ((Activity)mContext).startActivityForResult(intent, PERMISSION_SYSTEM_ALERT_KEY);

                        }
                    }

                    // Cancelling runs no code, so the chain stops at the overlay step until
                    // checkPermission runs again.
                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    private boolean getPermission(int permissionKey) {

        // Each key maps to one check. Unknown keys and key 3 reach the final return true.
        if (permissionKey == PERMISSION_STORAGE_KEY) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else if (permissionKey == PERMISSION_SYSTEM_ALERT_KEY) {
            // Below N_MR1 (API 25), the overlay key falls out of this branch and reports true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                return Settings.canDrawOverlays(mContext);
            }
        } else if (permissionKey == PERMISSION_READ_PHONE_STATE) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }else if (permissionKey == PERMISSION_ACCESS_FINE_LOCATION){
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    private void closeApp() {
        EsAppManager.getAppManager().AppExit(mContext);
    }
}

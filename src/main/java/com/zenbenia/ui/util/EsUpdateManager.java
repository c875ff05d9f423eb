/*
 * Checks whether a server-reported version is newer than the installed one, downloads the matching
 * APK through the system DownloadManager, and starts the package installer once the file is on
 * external storage. init must run first, because it stores the application context and the
 * installed versionName that isUpdate compares against. isUpdate (or configureVersionInfo) stores
 * the remote version and package number in static fields, and downloadFileFromServer later builds
 * the APK file name from them. A second update call for the same version finds the file already
 * present, then either reports a running download or installs the file.
 */
package com.zenbenia.ui.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.zenbenia.ui.R;

import java.io.File;

public class EsUpdateManager {
    /**
     * All downloaded APKs go into one folder under the external storage root, which is created on
     * demand before each download.
     */
    private static final String SAVEDPATH = Environment.getExternalStorageDirectory()
            .getPath() + "/Estar/Apk/";
    private static final String SAVEDFILENAME_TEMPLATE = SAVEDPATH + "Estar%s%s.apk";
    /**
     * Starts as the raw template and is replaced by the formatted name only when a non-empty
     * remote version is known; being static, it is shared by every instance.
     */
    private static String SAVEDFILENAME = SAVEDFILENAME_TEMPLATE;
    public Activity mActivity;
    public static Context mContext;
    /**
     * Id of the last enqueued download, kept statically so that a later call can ask
     * DownloadManager whether it is still running; it is -1 until the first enqueue.
     */
    private static long downloadId = -1;
    private String updateContentStr;
    private static String mVersionCode, mPackageNo;
    private String mLocalVersionCode;

    public void init(Activity activity) {
        mActivity = activity;
        // Stores the application context rather than the activity itself; if the package lookup
        // below fails, mLocalVersionCode stays null, and compareVersion then treats any non-empty
        // remote version as newer.
        mContext = activity.getApplicationContext();
        try {
            mLocalVersionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    boolean isUpdate(final String versionCode, String packageNo) {
        // The version info is stored before the permission check, so a later download names its
        // file after this version even when this call returns false.
        configureVersionInfo(versionCode, packageNo);

        int forWrite = ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int forRead = ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // Returns false with a toast unless both storage permissions are granted, because the APK
        // is written to external storage.
        if (forWrite != PackageManager.PERMISSION_GRANTED
                || forRead != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(mContext, R.string.es_update_manager_can_not_get_permission,
                    Toast.LENGTH_SHORT).show();

            return false;
        }

        // Compares the remote version with the installed versionName; for example, "2.1" against
        // "2.0" gives true.
        return compareVersion(versionCode, mLocalVersionCode);
    }

    void configureVersionInfo(String versionCode, String packageNo) {
        mVersionCode = versionCode;
        mPackageNo = packageNo;
    }

    public void update(String url) {
        downloadFileFromServer(url);
    }

    private void downloadFileFromServer(String url) {
        DownloadManager.Request request;
        try {
            // Uri.parse or the Request constructor throws for a null URL or for a scheme other
            // than http or https; the exception is printed and the method returns without
            // downloading.
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(mContext.getString(R.string.es_update_manager_download_update));
        request.setDescription(updateContentStr);

        File dir = new File(SAVEDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (mVersionCode != null && !mVersionCode.equals("")) {
            // With package number "P1" and version "2.0", the file becomes SAVEDPATH +
            // "EstarP12.0.apk", so each package and version pair gets its own file.
            SAVEDFILENAME = String.format(SAVEDFILENAME_TEMPLATE, mPackageNo, mVersionCode);
        }

        File file = new File(SAVEDFILENAME);
        DownloadManager dManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        // A missing file means this version has not been downloaded yet: the download is enqueued
        // straight to that file, and its id is kept for later status checks.
        if (!file.exists()) {
            request.setDestinationUri(Uri.fromFile(file));
            downloadId = dManager.enqueue(request);

        } else {
            if (mVersionCode != null && !mVersionCode.equals("")) {
                SAVEDFILENAME = String.format(SAVEDFILENAME_TEMPLATE, mPackageNo, mVersionCode);
            }

            // The file exists, so the last enqueued download is looked up; if it is still running,
            // the partial file must not be installed, and only a toast is shown.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

            if (dManager != null) {
                Cursor c = dManager.query(query);
                if (c.moveToFirst()) {
                    if (DownloadManager.STATUS_RUNNING == c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.es_update_manager_update_download),
                                Toast.LENGTH_SHORT).show();

                        c.close();
                        return;
                    }
                }
                // The cursor is closed on both paths before leaving this block.
                c.close();
            }

            // Any other status, or no matching row, is taken as a finished download, and the
            // installer is launched.
            installApk(mContext, dir);
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the APK; FLAG_ACTIVITY_NEW_TASK is needed because the
     * intent is started from the application context rather than from an activity.
     */
    private void installApk(Context context, File dir) {
        File file = new File(SAVEDFILENAME);
        if (!file.exists())
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Application app = (Application) getAppContext();
            ApplicationInfo appInfo = null;
            try {
                appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String authorities = (appInfo != null && appInfo.metaData != null)
                    ? appInfo.metaData.getString("providerAuthorities") : null;

            if (authorities != null) {
                Uri uri = FileProvider.getUriForFile(mContext, authorities, file);
                // The read grant lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                return;
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    public static String getVersionCode() {
        return mVersionCode;
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static String getPackageNo() {
        return mPackageNo;
    }

    /**
     * Returns s with every occurrence of c dropped; for example, ("1.2.3", '.') gives "123", and
     * an empty s gives an empty string.
     */
    public static String removeCharFromString(String s, char c) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != c) {
                builder.append(s.charAt(i));
            }
        }

        return builder.toString();
    }

    /**
     * Returns true only when version a is strictly newer than b, comparing dot-separated segments
     * as integers from the left: "1.2.10" against "1.2.9" is true at the third segment. A null or
     * empty a is never newer, a null or empty b is always older, and a non-numeric segment reached
     * in either loop makes the result false.
     */
    static boolean compareVersion(String a, String b) {
        if (a == null || a.isEmpty()) {
            return false;
        }

        if (b == null || b.isEmpty()) {
            return true;
        }

        String[] aSeg = a.split("\\.");
        String[] bSeg = b.split("\\.");

        int minLen = Math.min(aSeg.length, bSeg.length);

        for (int i = 0; i < minLen; i++) {
            int aNum;
            int bNum;

            try {
                aNum = Integer.parseInt(aSeg[i]);
                bNum = Integer.parseInt(bSeg[i]);
            } catch (NumberFormatException e) {
                return false;
            }

            if (aNum > bNum) {
                return true;
            } else if (aNum < bNum) {
                return false;
            }
        }

        // When all shared segments are equal, a is newer only if one of its extra segments is
        // positive: "1.2.1" beats "1.2", but "1.2.0" does not, and a shorter a never wins.
        for (int i = minLen; i < aSeg.length; i++) {
            try {
                if (Integer.parseInt(aSeg[i]) > 0) {
                    return true;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }

        return false;
    }
}

/*
 * Reacts to DownloadManager broadcasts for the app's update package. A notification click only
 * shows a toast. A completed download is checked against the expected APK path, built from
 * EsUpdateManager's package number and version code. Only a successful download at that exact path
 * is handed to the system installer.
 */
package com.zenbenia.ui.util;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.zenbenia.ui.R;

import java.io.File;

public class EsDownloadManagerReceiver extends BroadcastReceiver {
    private static final String SAVEDPATH = Environment.getExternalStorageDirectory().getPath() + "/Estar/Apk/";
    /**
     * Filled by String.format with the package number and then the version code. With no version
     * code, the template itself, still holding both %s markers, is used as the path.
     */
    private static String SAVEDFILENAME = SAVEDPATH + "Estar" +"%s" + "%s.apk";
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if ( DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            Toast.makeText(context, R.string.es_update_manager_update_download, Toast
                    .LENGTH_SHORT).show();
        } else if ( DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){
            String fileName = SAVEDFILENAME;
            if (!"".equals(EsUpdateManager.getVersionCode())) {

                fileName = String.format(SAVEDFILENAME,EsUpdateManager
                        .getPackageNo(),EsUpdateManager.getVersionCode());
            }
            File file = new File(fileName);
            if (!isCompletedDownloadOf(context, intent, file)) {
                return;
            }
            installApk(context,file);
        }
    }

    private static boolean isCompletedDownloadOf(Context context, Intent intent, File file) {
        // A missing download id gives -1, and the broadcast is rejected.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (id == -1 || dm == null) {
            return false;
        }
        Cursor c = dm.query(new DownloadManager.Query().setFilterById(id));
        if (c == null) {
            return false;
        }
        try {
            if (!c.moveToFirst()) {
                return false;
            }
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            // The download's local URI path must equal the expected file path, so completions of
            // other downloads are ignored.
            return status == DownloadManager.STATUS_SUCCESSFUL && localUri != null
                    && file.getPath().equals(Uri.parse(localUri).getPath());
        } finally {
            // finally closes the cursor on every return path, including an empty result.
            c.close();
        }
    }

    public static void installApk(Context context, File file){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Application app = (Application) EsUpdateManager.getAppContext();
            ApplicationInfo info = null;
            try {
                info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info == null || info.metaData == null) {
                return;
            }
            uri = FileProvider.getUriForFile(context,info.metaData.getString("providerAuthorities"),file);
            // setFlags replaces all flags, so it must come before addFlags. NEW_TASK is needed
            // because the context here may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

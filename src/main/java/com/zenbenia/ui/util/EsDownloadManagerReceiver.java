package com.zenbenia.ui.util;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.zenbenia.ui.R;

import java.io.File;

public class EsDownloadManagerReceiver extends BroadcastReceiver {
    private static final String SAVEDPATH = Environment.getExternalStorageDirectory().getPath() + "/Estar/Apk/";
    private static String SAVEDFILENAME = SAVEDPATH + "Estar" +"%s" + "%s.apk";
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if ( DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            Toast.makeText(context, R.string.es_update_manager_update_download, Toast
                    .LENGTH_SHORT).show();
        } else if ( DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){

            if (!"".equals(EsUpdateManager.getVersionCode())) {

                SAVEDFILENAME = String.format(SAVEDFILENAME,EsUpdateManager
                        .getPackageNo(),EsUpdateManager.getVersionCode());
            }
            File file = new File(SAVEDFILENAME);
            installApk(context,file);
        }
    }

    public static void installApk(Context context, File file){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Application mApp = (Application) EsUpdateManager.getAppContext();
            ApplicationInfo info = null;
            try {
                info = mApp.getPackageManager().getApplicationInfo(mApp.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            uri = FileProvider.getUriForFile(context,info.metaData.getString("providerAuthorities"),file);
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

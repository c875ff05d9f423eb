/*
 * Shares content from an Activity in two ways. Three methods hand a web link, plain text or a
 * bitmap to the Umeng ShareAction panel, which offers QQ, WeChat, QZone and WeChat Moments and
 * reports back through a listener that shows toasts. The File overload of shareTxt instead builds
 * an ACTION_SEND intent for the system chooser. That path turns the file into a content URI
 * through the FileProvider authority named in the app's manifest meta-data, and it sets the MIME
 * type that getMimeType finds, falling back to a wildcard.
 */
package com.zenbenia.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.zenbenia.ui.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class EsShareUtil {

    /**
     * Wraps url, title and description in a UMWeb card and opens the panel at once. The listener
     * shows a toast on success and on cancel, but on error only when the message reports that the
     * target app is not installed; other errors show nothing.
     */
    public static void shareWeb(final Activity activity, String url, String title,
                                String description) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);

        new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(activity, activity.getString(R.string.es_share_success),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Errors are told apart only by a substring of the SDK's message text, so
                        // if that wording differs, no toast appears.
                        if (t.getMessage().contains("没有安装应用")) {
                            Toast.makeText(activity,
                                    activity.getString(R.string.es_share_no_install_app), Toast
                                            .LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, activity.getString(R.string.es_share_cancel),
                                Toast.LENGTH_LONG).show();
                    }
                })
                .open();
    }

    /**
     * Returns without doing anything when the file is null or absent, or when the app's meta-data
     * cannot be read. The providerAuthorities entry must name a FileProvider that the app
     * declares, because getUriForFile throws IllegalArgumentException for an authority or path it
     * does not serve.
     */
    public static void shareTxt(Activity activity, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = activity.getApplicationContext().getPackageManager()
                    .getApplicationInfo(activity.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo == null || applicationInfo.metaData == null) {
            return;
        }
        String strAuthorities = applicationInfo.metaData.getString("providerAuthorities");
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(activity, strAuthorities, file);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.setType(getMimeType(file.getAbsolutePath()));
        // setFlags replaces any earlier flags with NEW_TASK; the grant flag is then added so that
        // the app picked in the chooser can read the content URI.
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(sharingIntent, ""));
    }

    /**
     * Starts from the wildcard type and replaces it with the MIME type the retriever reports. If
     * the retriever cannot open the file, setDataSource throws and the catch returns the wildcard.
     * The finally block still runs on that return, and the else branch covers a null path, so the
     * retriever is released on every path.
     */
    private static String getMimeType(String sUrl) {
        String type = "*/*";
        MediaMetadataRetriever myRetriever = new MediaMetadataRetriever();
        if (sUrl != null) {
            try {
                myRetriever.setDataSource(sUrl);
                type = myRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (RuntimeException e) {
                return type;
            } finally {
                releaseRetriever(myRetriever);
            }

        } else {
            releaseRetriever(myRetriever);
        }
        return type;
    }

    /**
     * Logs and swallows any Exception from release(), so a failure during cleanup does not replace
     * the type that getMimeType returns.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the string as plain text through the same panel. Besides the not-installed case,
     * onError also shows a toast when the message says the chosen platform cannot take plain text.
     */
    public static void shareTxt(final Activity activity, String content) {
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE
                , SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(content)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(activity, activity
                                .getString(R.string.es_share_success), Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        if (t.getMessage().contains("没有安装应用")) {
                            Toast.makeText(activity, activity
                                            .getString(R.string.es_share_no_install_app),
                                    Toast.LENGTH_LONG).show();
                        } else if (t.getMessage().contains("该平台不支持纯文本分享")) {
                            Toast.makeText(activity, activity.getString(R.string
                                    .es_share_no_support), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, activity.getString(R.string.es_share_cancel),
                                Toast.LENGTH_LONG).show();
                    }

                })
                .open();
    }

    /**
     * Wraps the bitmap in a UMImage for the same four-platform panel; unlike the other two panel
     * shares, cancelling shows no toast.
     */
    public static void sharePicture(final Activity activity, Bitmap bitmap) {
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity).withText("").withMedia(image)
                .setDisplayList(SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA
                                .QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(activity, activity
                                .getString(R.string.es_share_success), Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        if (t.getMessage().contains("没有安装应用")) {
                            Toast.makeText(activity, activity
                                            .getString(R.string.es_share_no_install_app),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .open();
    }
}

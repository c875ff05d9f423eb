/*
 * Downloads an advertisement image whose URL and dates come from EsDataApi, saves it as
 * "<updateTime>.jpg" in a photos folder on external storage, and records the update, start and end
 * dates in shared preferences. checkPicInfo compares the stored "FUpdateTime" with the server's
 * update time. When they differ, it hands the values to downPicToLocal, which keeps them in static
 * fields and starts downPicTask. The task copies the HTTP body to the file in the background and
 * writes the preferences from those static fields once it finishes. Callers later load the image
 * with getLocalPic and test the display window with isNeedUsePic.
 */
package com.zenbenia.ui.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.AdverImageInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EsPictureFileHelper {
    private static final String PATH = Environment.
            getExternalStorageDirectory().
            getPath() + "/Estar/photos/";
    /**
     * These four fields are static so the nested task can read them in onPostExecute, and every
     * instance shares them; a second download started before the first one finishes replaces the
     * values the first one will store.
     */
    private static SharedPreferences.Editor mEditor;
    private static String mStartTime;
    private static String mEndTime;
    private static String mUpdateTime;
    private Activity mActivity;
    private String mUrl;

    public EsPictureFileHelper(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
    }

    public void checkPicInfo() {

        //从DS得到图片相关信息
        AdverImageInfo adverImageInfo = EsDataApi.getAdverImageInfo();
        // When no info is returned, the static dates keep whatever an earlier call left in them,
        // and mUrl keeps its value on this instance.
        if (adverImageInfo != null) {
            //从adverImageInfo得到图片地址、开始和结束日期，以及更新时间(用来做图片名字)
            mUrl = adverImageInfo.getAdvertImageUrl();
            mStartTime = adverImageInfo.getAdvertImgStartDate();
            mEndTime = adverImageInfo.getAdvertImgEndDate();
            mUpdateTime = adverImageInfo.getAdvertImgUpdateDate();
        }
        SharedPreferences sharedPreferences = EsSPHelper.getSP(mActivity);
        // The "" default never equals a non-null update time, so a first run always tries a
        // download; a null mUpdateTime also counts as different, but downPicToLocal then returns
        // at once.
        String fileUpdateTime = sharedPreferences.getString("FUpdateTime", "");
        //判断文件更新时间是否一致
        if (!fileUpdateTime.equals(mUpdateTime)) {
            //如果不一致，得到editor准备存图片信息
            SharedPreferences.Editor editor = sharedPreferences.edit();
            //开始下载图片
            downPicToLocal(mUrl, mUpdateTime, mStartTime, mEndTime, editor);
        }
    }

    /**
     * 提供给activity调用的得到图片的
     */
    public static Bitmap getLocalPic(String updateTime) {
        // The name must match the "<updateTime>.jpg" that doInBackground writes; if no readable
        // file is there, decodeFile gives null.
        String pictureName = updateTime + ".jpg";
        return BitmapFactory.decodeFile(PATH + pictureName, null);
    }

    /***开始下载图片，并且将sp值存起来*/
    static void downPicToLocal(String url,
                               String updateTime,
                               String startTime,
                               String endTime,
                               SharedPreferences.Editor editor) {
        // startTime and endTime may be null; they are only stored as preference values.
        if (url == null || updateTime == null || editor == null) {
            return;
        }
        mUpdateTime = updateTime;
        mStartTime = startTime;
        mEndTime = endTime;
        mEditor = editor;
        // The url and update time arrive in doInBackground as params[0] and params[1].
        new downPicTask().execute(url, updateTime);
    }

    /**
     * Both comparisons are strict, so a server date equal to the start or end date gives false;
     * only a date strictly between them gives true.
     */
    public static boolean isNeedUsePic(String startTime, String endTime, String dataServerTime) {
        return compareTime(startTime, dataServerTime) && compareTime(dataServerTime, endTime);
    }

    private static boolean compareTime(String startTime, String endTime) {
        Date start = null;
        Date end = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            start = simpleDateFormat.parse(startTime);
            end = simpleDateFormat.parse(endTime);
        } catch (ParseException e) {
            // An unparseable string makes the range check fail rather than throw.
            return false;
        }
        boolean result = false;
        if (start != null && end != null) {
            result = start.before(end);
        }
        return result;
    }

    private static class downPicTask extends AsyncTask<String, Void, Void> {
        /**
         * Held per task instance and set only after the whole body has been written; onPostExecute
         * reads it to decide whether to record the new dates.
         */
        private boolean mDownloaded;

        @Override
        protected Void doInBackground(String... params) {
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            BufferedOutputStream bos = null;
            try {
                String url = params[0];
                String updateTime = params[1];
                URL myFileUrl = new URL(url);

                conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setRequestMethod("GET");
                // The photos directory must exist before FileOutputStream opens a file inside it.
                File file = new File(PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File sd = new File(PATH);
                    if (!sd.exists()) {
                        sd.mkdirs();
                    }
                }

                String pictureName = updateTime + ".jpg";
                File file1 = new File(PATH + pictureName);

                conn.connect();
                inputStream = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(inputStream);

                bos = new BufferedOutputStream(
                        new FileOutputStream(file1));

                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buff = new byte[1024];
                while (true) {
                    int readLength = bis.read(buff);
                    if (readLength == -1) {
                        break;
                    }
                    bos.write(buff, 0, readLength);
                }
                bos.flush();
                bos.close();
                bis.close();
                inputStream.close();
                mDownloaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(bos);
                closeQuietly(inputStream);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        /**
         * Used in finally so that a failed close is only printed and does not propagate out of
         * doInBackground.
         */
        private static void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The preferences are written here, after doInBackground finishes, and only when the
            // download succeeded.
            if (mDownloaded && mEditor != null) {
                mEditor.putString("FUpdateTime", mUpdateTime);
                mEditor.putString("FStartTime", mStartTime);
                mEditor.putString("FEndTime", mEndTime);
                mEditor.apply();
            }
        }
    }
}

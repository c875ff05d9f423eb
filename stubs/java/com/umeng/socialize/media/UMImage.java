/*
 * Stand-in for the Umeng share SDK (not served): a picture to share. The bitmap is put into the
 * device's media store so that the receiving app can read it through a content URI.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class UMImage {
    private final Context mContext;
    private final Bitmap mBitmap;

    public UMImage(Context context, Bitmap bitmap) {
        mContext = context;
        mBitmap = bitmap;
    }

    /** The picture's content URI, or null when the media store refused it. */
    public Uri toUri() {
        String uri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), mBitmap,
                "share", "");
        return uri == null ? null : Uri.parse(uri);
    }
}

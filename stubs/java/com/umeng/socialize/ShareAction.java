/*
 * Stand-in for the Umeng share SDK (not served). open() shows the platforms of the display list;
 * the chosen one gets the text, web link or picture through an ACTION_SEND intent to its app.
 * A platform whose app is not installed reports onError ("没有安装应用", the text the callers
 * look for). QQ and Qzone report onResult once the app has the share; WeChat answers later through
 * WXCallbackActivity, which reports to this share's listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** The share waiting for WeChat's answer (WXCallbackActivity). */
    private static ShareAction sWaitingForResult;

    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = SHARE_MEDIA.values();
    private String mText = "";
    private UMWeb mWeb;
    private UMImage mImage;
    private UMShareListener mListener;
    private SHARE_MEDIA mPlatform;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i].name();
        }
        new AlertDialog.Builder(mActivity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareTo(mDisplayList[which]);
                    }
                })
                .show();
    }

    private void shareTo(SHARE_MEDIA platform) {
        mPlatform = platform;
        if (mListener != null) {
            mListener.onStart(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName());
        Uri image = mImage == null ? null : mImage.toUri();
        if (image != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, mWeb != null ? mWeb.toText() : mText);
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            if (mListener != null) {
                mListener.onError(platform, new Throwable("没有安装应用"));
            }
            return;
        }
        mActivity.startActivity(intent);
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            sWaitingForResult = this;
        } else if (mListener != null) {
            mListener.onResult(platform);
        }
    }

    /**
     * WeChat's answer to the waiting share (from WXCallbackActivity): 0 shared, -2 cancelled,
     * anything else an error with its text.
     */
    public static void reportWeChatResult(int errCode, String errText) {
        ShareAction waiting = sWaitingForResult;
        sWaitingForResult = null;
        if (waiting == null || waiting.mListener == null) {
            return;
        }
        if (errCode == 0) {
            waiting.mListener.onResult(waiting.mPlatform);
        } else if (errCode == -2) {
            waiting.mListener.onCancel(waiting.mPlatform);
        } else {
            waiting.mListener.onError(waiting.mPlatform, new Throwable(String.valueOf(errText)));
        }
    }
}

/*
 * Stand-in for the Umeng share SDK (not served): the activity that WeChat opens with its answer to
 * a share (int extra "errCode": 0 shared, -2 cancelled, other codes an error with "errStr"). It
 * reports the answer to the listener of the share that waits for it, then closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareAction.reportWeChatResult(getIntent().getIntExtra("errCode", -1), getIntent().getStringExtra("errStr"));
        finish();
    }
}

package zenbenia.hundun.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信授权-接收微信服务器的授权结果
 */
public class WXEntryActivity extends WXCallbackActivity {
}

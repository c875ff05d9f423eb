/*
 * Fills the about screen once in initWidget. It shows the package number and version from
 * EsDataApi and the quote, history and cloud server addresses looked up by type. The trade address
 * is shown only while an account is logged in. onClick opens the website text as a URL, copies the
 * QQ or WeChat text to the clipboard with a toast, or starts an update check from the version row.
 */
package com.zenbenia.ui.common.setting.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.AddrInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.util.EsAppUpdate;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsIconTextView;

/**
 * About the app: package number, the quote, history, trade and cloud server addresses, version
 * (tap to look for an update), website, QQ and WeChat (tap to copy the number).
 */
@Route(path = "/estarUIApi/setting/aboutActivity")
public class EsAboutActivity extends EsBaseActivity {

    EsBaseToolBar tb_toolbar;
    ImageView iv_logo;
    TextView ftv_app_name;
    TextView tv_package_no;
    TextView tv_quote_address;
    TextView tv_his_quote_address;
    TextView tv_trade_address;
    RelativeLayout rl_trade_address;
    TextView mTvCloudAddr;
    RelativeLayout mRlCloudAddr;
    TextView tv_website;
    EsIconTextView itv_website_next;
    RelativeLayout rl_website;
    TextView tv_qq;
    EsIconTextView itv_qq_next;
    RelativeLayout rl_qq;
    TextView mTvVersionName;
    TextView mTvVersion;
    RelativeLayout mRlVersion;
    TextView tv_company_name;

    @Override
    protected int getContentView() {
        return R.layout.activity_es_about;
    }

    @Override
    protected void initWidget() {
        // Runs after EsBaseActivity has set the content view, so the layout is in place before the
        // texts are written.
        super.initWidget();
        tb_toolbar.setSimpleBack(getString(R.string.es_activity_about_title));
        tv_package_no.setText(EsDataApi.getPackageNo());
        mTvVersion.setText(EsDataApi.getVersion(this));
        tv_quote_address.setText(address('Q'));
        tv_his_quote_address.setText(address('H'));
        mTvCloudAddr.setText(address('C'));
        boolean loggedIn = EsLoginAccountData.getInstance().getCurrentAccount() != null;
        // With no current account the trade row is hidden and its text is never set.
        rl_trade_address.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            tv_trade_address.setText(address('T'));
        }
    }

    /** "ip:port" of the server of this type ('Q' quote, 'H' history, 'T' trade, 'C' cloud), or "". */
    private String address(char addrType) {
        // The lookup uses the address type, the package number, an empty third argument and the
        // app version; every type uses the same package and version.
        AddrInfo info = EsDataApi.getAddrInfo(addrType, EsDataApi.getPackageNo(), "", EsDataApi.getVersion(this));
        // A missing entry gives "" rather than "null:null"; otherwise host h and port p give
        // "h:p".
        return info == null ? "" : info.getIp() + ":" + info.getPort();
    }

    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_es_about_tv_website || id == R.id.activity_es_about_website_ntext
                || id == R.id.activity_es_about_rl_website) {
            // The URL is read from the view's text at click time, so that text must be a URI an
            // app can open.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tv_website.getText().toString())));
        } else if (id == R.id.activity_es_about_tv_qq_value || id == R.id.activity_es_about_qq_ntext
                || id == R.id.activity_es_about_rl_qq) {
            copy(tv_qq.getText().toString());
        } else if (id == R.id.activity_es_about_rl_weixin || id == R.id.activity_es_about_tv_weixin
                || id == R.id.activity_es_about_weixin_ntext) {
            // The WeChat text is looked up by id at click time instead of through a field.
            copy(((TextView) findViewById(R.id.activity_es_about_tv_weixin)).getText().toString());
        } else if (id == R.id.activity_es_about_rl_version) {
            new EsAppUpdate(this).startUpdate(true);
        }
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is also used as the clip label, and the toast formats the same text into
        // es_activity_about_copied.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        Toast.makeText(this, getString(R.string.es_activity_about_copied, text), Toast.LENGTH_SHORT).show();
    }
}

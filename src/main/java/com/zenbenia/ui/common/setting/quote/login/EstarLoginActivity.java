/*
 * Shows the quote login form and sends the account and password to EsDataApi.quoteLogin. The form
 * is filled first from the current quote login info and then from remembered values. initWidget
 * registers mCallback and onDestroy unregisters it, so the login result is handled only while the
 * screen exists. On success the callback writes the account and password only when their icons
 * show the check glyph, and empty strings otherwise, then closes the screen; on failure it shows
 * the code and text. The two icons keep their ticked state only as their displayed text, which the
 * click methods switch.
 */
package com.zenbenia.ui.common.setting.quote.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQuoteLoginCallback;
import com.zenbenia.data.common.bean.QuoteLoginInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EsWebUrlData;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsCustomRelativeLayout;
import com.zenbenia.ui.view.EsIconTextView;

/**
 * The quote (star) account login (EsUIApi.startStarLoginActivity): account and password go to
 * EsDataApi.quoteLogin, and event 122 tells the result.
 */
@Route(path = "/estarUIApi/login/estarLoginActivity")
public class EstarLoginActivity extends EsBaseActivity {
    /** The remembered account and password (EsSPHelper's file), empty when not remembered. */
    private static final String SP_ACCOUNT = "EstarQuoteLoginAccount";
    private static final String SP_PASSWORD = "EstarQuoteLoginPassword";
    /**
     * None of these views is assigned in this class; initWidget reads them only after
     * super.initWidget() has run.
     */
    EsBaseToolBar mToolBar;
    EsCustomRelativeLayout mCrlCompany;
    EsCustomRelativeLayout mCrlUser;
    EsCustomRelativeLayout mCrlPsd;
    View mViewMarginTop;
    EditText mEtUserNo;
    EditText mEtPwd;
    RelativeLayout mRlClearInputAccount;
    RelativeLayout mRLSwitchAccount;
    RelativeLayout mRlClearPsd;
    EsIconTextView mITVSaveAccount;
    EsIconTextView mITVSavePassword;
    TextView mTvAccount;
    TextView mTVPassword;
    TextView mTvLogin;
    TextView mTvForgetPsd;
    TextView mTvRegister;

    private EsQuoteLoginCallback mCallback = new EsQuoteLoginCallback() {
        @Override
        protected void loginCompleteKeepLoginInfo(String userNo, int errorCode, String errorText) {
            // Only an errorCode of 0 rewrites the remembered values, so a failed attempt keeps
            // whatever was stored before.
            if (errorCode == 0) {
                // An icon counts as ticked only when its text equals this glyph. Anything else
                // stores an empty string, which initWidget reads as nothing remembered.
                String check = getString(R.string.es_icon_keyboard_check);
                EsSPHelper.getSP(EstarLoginActivity.this).edit()
                        .putString(SP_ACCOUNT, check.equals(mITVSaveAccount.getText().toString()) ? userNo : "")
                        .putString(SP_PASSWORD, check.equals(mITVSavePassword.getText().toString())
                                ? mEtPwd.getText().toString().trim() : "").apply();
                Toast.makeText(EstarLoginActivity.this, R.string.es_activity_estar_login_success, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // For example, code 5 with text "x" shows the login error string followed by
                // ":(5)x".
                Toast.makeText(EstarLoginActivity.this, getString(R.string.es_activity_login_login_error)
                        + ":(" + errorCode + ")" + errorText, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_estar_login;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mToolBar.setSimpleBack(getString(R.string.es_activity_estar_login_title));
        // The quote login has no company and no saved-account list.
        mCrlCompany.setVisibility(View.GONE);
        mRLSwitchAccount.setVisibility(View.GONE);
        mEtUserNo.setOnFocusChangeListener(mCrlUser);
        mEtPwd.setOnFocusChangeListener(mCrlPsd);
        // The current quote login number fills the account first, and a remembered account further
        // down overrides it.
        QuoteLoginInfo info = EsDataApi.quoteLoginInfo();
        if (info != null && info.getLoginNo() != null) {
            mEtUserNo.setText(info.getLoginNo());
        }
        // The empty default stands for nothing stored, so the isEmpty checks below also skip
        // values that were cleared on an earlier login.
        String account = EsSPHelper.getSP(this).getString(SP_ACCOUNT, "");
        String password = EsSPHelper.getSP(this).getString(SP_PASSWORD, "");
        if (!account.isEmpty()) {
            mEtUserNo.setText(account);
            mITVSaveAccount.setText(R.string.es_icon_keyboard_check);
        }
        if (!password.isEmpty()) {
            mEtPwd.setText(password);
            mITVSavePassword.setText(R.string.es_icon_keyboard_check);
        }
        // Registered last, after every widget the callback reads has been set up.
        mCallback.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so that a late result no longer reaches this finished screen's views.
        mCallback.unRegister();
    }

    /**
     * Clearing the account also clears the password, so a password is never left without its
     * account.
     */
    void cleanAccount() {
        mEtUserNo.setText(null);
        mEtPwd.setText(null);
    }

    void cleanPassword() {
        mEtPwd.setText(null);
    }

    void clickRemberAccount() {
        // Unchecking the account also unchecks the password, as on the trade login.
        if (mITVSaveAccount.getText().toString().equals(getString(R.string.es_icon_keyboard_uncheck))) {
            mITVSaveAccount.setText(R.string.es_icon_keyboard_check);
        } else {
            mITVSaveAccount.setText(R.string.es_icon_keyboard_uncheck);
            mITVSavePassword.setText(R.string.es_icon_keyboard_uncheck);
        }
    }

    /**
     * Ticking the password also ticks the account, the reverse of clickRemberAccount; unticking
     * the password leaves the account as it is.
     */
    void clickRemberPassword() {
        if (mITVSavePassword.getText().toString().equals(getString(R.string.es_icon_keyboard_uncheck))) {
            mITVSavePassword.setText(R.string.es_icon_keyboard_check);
            mITVSaveAccount.setText(R.string.es_icon_keyboard_check);
        } else {
            mITVSavePassword.setText(R.string.es_icon_keyboard_uncheck);
        }
    }

    /**
     * Both fields are trimmed and checked in order, account first, so only one message shows. A
     * non-zero return from quoteLogin gets an error at once, while the login outcome arrives later
     * through mCallback.
     */
    void submitLoginRequest() {
        String userNo = mEtUserNo.getText().toString().trim();
        String password = mEtPwd.getText().toString().trim();
        if (userNo.isEmpty()) {
            Toast.makeText(this, R.string.es_activity_login_please_enter_account, Toast.LENGTH_SHORT).show();
        } else if (password.isEmpty()) {
            Toast.makeText(this, R.string.es_activity_login_please_enter_password, Toast.LENGTH_SHORT).show();
        } else if (EsDataApi.quoteLogin(userNo, password) != 0) {
            Toast.makeText(this, R.string.es_activity_login_error, Toast.LENGTH_SHORT).show();
        }
    }

    void forgetPassword() {
        // ACTION_VIEW hands the web address to whatever app handles it, leaving this screen open
        // underneath.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EsWebUrlData.getEstarFindPasswordUrl(this))));
    }

    void registerActivity() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EsWebUrlData.getEstarRegisterUrl(this))));
    }
}

/*
 * Runs the trading login screen, which collects a company, an account and a password and passes
 * each login step to LoginPresenterImpl; the presenter reports back through the
 * LoginCombination.View callbacks here. initWidget restores saved account data and builds a
 * loading toast plus a timer handler, initData registers the presenter, and onDestroy unregisters
 * it. During a login the toast shows a step counter out of four, and two delayed messages cancel
 * the login if it takes too long. Side flows can interrupt the login and then resume it: SMS code
 * checks, bill confirmation, forced password change, and fingerprint or lock-screen unlock.
 */
package com.zenbenia.ui.login;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.trade.bean.CloudTradeCompany;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.R2;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.EsMVPActivity;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.dialog.EsCustomEditDialog;
import com.zenbenia.ui.dialog.EsCustomSmsDialog;
import com.zenbenia.ui.dialog.EsCustomTipsDialog;
import com.zenbenia.ui.dialog.FingerprintDialogFragment;
import com.zenbenia.ui.util.FingerPrinterUtil;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsCustomRelativeLayout;
import com.zenbenia.ui.view.EsCustomerToast;
import com.zenbenia.ui.view.EsIconTextView;
import com.zenbenia.ui.view.dialog.EsNewCustomListDialog;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter opens this screen by this path and can carry a "location" extra, which is injected into
 * mStartLocation in initWidget.
 */
@Route(path = "/estarUIApi/login/activity")
public class EsLoginActivity extends EsMVPActivity<LoginPresenterImpl> implements LoginCombination.View,View.OnFocusChangeListener {
    private static final String TAG = "EsLoginActivity";
    /**
     * Request code given to the presenter's company picker; onActivityResult reads the chosen
     * company from the "cloudCompany" extra of that result.
     */
    public static final int INTENT_REQUEST_CODE_SITE = 0x01;

    @BindView(R2.id.es_activity_login_toolbar)
    EsBaseToolBar mToolbar;

    //公司
    @BindView(R2.id.es_login_activity_login_crl_company)
    EsCustomRelativeLayout mCrlCompany;
    @BindView(R2.id.et_login_company)
    EditText mEtCompany;

    //账号
    @BindView(R2.id.es_login_activity_login_tv_save_account)
    TextView mTvAccount;
    @BindView(R2.id.es_login_activity_login_crl_user)
    EsCustomRelativeLayout mCrlUser;
    @BindView(R2.id.et_login_userno)
    EditText mEtUserNo;

    //密码
    @BindView(R2.id.es_login_activity_login_tv_save_pwd)
    TextView mTvPsd;
    @BindView(R2.id.es_login_activity_login_crl_password)
    EsCustomRelativeLayout mCrlPsd;
    @BindView(R2.id.et_login_pwd)
    EditText mEtPwd;

    //布局
    @BindView(R2.id.ed_login_activity_rl_choose_site)
    RelativeLayout mRlChooseSite;
    /**
     * Injected by ARouter.getInstance().inject in initWidget. loginSuccess posts EventBus messages
     * only when this is zero or above, and posts extra ones when it equals 2.
     */
    @Autowired(name = "location")
    int mStartLocation;

    @BindView(R2.id.ed_login_activity_rl_clear_input_login_userno)
    RelativeLayout mRlClearAccount;
    @BindView(R2.id.ed_login_activity_rl_clear_input_login_password)
    RelativeLayout mRlClearPsd;
    @BindView(R2.id.es_login_activity_login_rl_switch_account)
    RelativeLayout mRLSwitchAccount;
    @BindView(R2.id.ll_user_company)
    LinearLayout mLLOpenCompany;
    @BindView(R2.id.ll_user_no)
    LinearLayout mLayoutUserNo;
    @BindView(R2.id.tv_login_submit)
    TextView mTvLogin;
    @BindView(R2.id.es_login_activity_login_itv_save_account)
    EsIconTextView mITvAccount;
    @BindView(R2.id.es_login_activity_login_etv_save_pwd)
    EsIconTextView mITvPsd;
    @BindView(R2.id.scroll_login)
    ScrollView scrollView;

    //进度条
    private EsCustomerToast mEsCustomerToast;
    /**
     * Login step from 0 to 4, shown in the toast as "(n/4)". It is reset to 0 by cancelLogin and
     * smsAuthError, and the toast's cancel listener reads it to skip aborting at step 4.
     */
    private int mCurrentProgress = 0;

    //计时器
    @SuppressLint("HandlerLeak")
    private class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_TIME_OUT_PER:
                case LOGIN_TIME_OUT_TOTAL: {
                    mPresenter.cancelLogin();
                    Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_timeout, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

    /**
     * Created in initProgressHUDAndTimer; startTimer and stopTimer check it for null, so calls
     * made before initWidget do nothing.
     */
    private Handler mTimerHandler;
    private static final int LOGIN_TIME_OUT_PER = 0;
    private static final int LOGIN_TIME_OUT_TOTAL = 1;
    /**
     * Delays in milliseconds: the first timeout fires after 30 s and the second after 60 s, both
     * counted from startTimer.
     */
    private static final int TIME_LOGIN_TIME_OUT_PER_DELAY = 30000;
    private static final int TIME_LOGIN_TIME_OUT_TOTAL_DELAY = 60000;

    //登陆确认
    private EsCustomSmsDialog mSmsDialog;
    /**
     * Holds the last SMS code that the presenter accepted in sendSmsAuthCode; the presenter reads
     * it back through getAuthCode. It is cleared to "" on any rejection or error.
     */
    private String mAuthCode = "";
    /**
     * Set just before the code hides the loading toast for an SMS step. The toast's cancel
     * listener then returns without calling cancelLogin and clears the flag, so only that one
     * cancel is ignored.
     */
    boolean mIsBySmsAuth = false;
    EsNewCustomListDialog mNcd;
    /**
     * Codes for the bill-state confirmation screen. onActivityResult handles only CANCEL, which
     * cancels the login, and CONFIRM, which resends the bill content.
     */
    public static final int S_STATE_CONFIRM_REQUEST_CODE = 0xCA;
    public static final int S_STATE_CONFIRM_RESULT_CODE_CONFIRM = 0x66;
    public static final int S_STATE_CONFIRM_RESULT_CODE_CANCEL = 0x67;
    public static final int S_STATE_CONFIRM_RESULT_CODE_SORT_ACTIVITY = 0x68;
    /**
     * Bill text from billComfirmNotify, kept so a CONFIRM result can send the same content back
     * with sendBillConfirm.
     */
    private String mBillContent;

    //指纹登录与强制修改密码
    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 0x3;
    FingerprintDialogFragment fragment;
    private EsCustomEditDialog mForceChgPswDialog;
    private EsCustomDialog mForceChgPswConfirmDialog;
    /**
     * Receives the new password when a forced change passes validation and is submitted.
     */
    private String mForceModifyPassword = "";
    /**
     * Becomes true once saved account data fills the fields, so the login button sends isFinger
     * true. It goes back to false when the password is cleared with its button or through the
     * fingerprint dialog's password option.
     */
    private boolean mIsShowFingerDialog = false;
    /**
     * Assigned only when FingerPrinterUtil.supportFingerprint reports support; otherwise it stays
     * null and is passed to the fingerprint fragment as null.
     */
    Cipher mCipher;
    private String mLoginTime;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_login;
    }

    @Override
    protected LoginPresenterImpl createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must run before anything reads mStartLocation, because that field only gets its value
        // from this injection.
        ARouter.getInstance().inject(this);
        mToolbar.setSimpleBack(getString(R.string.es_activity_login_title));
        // The custom relative layouts act as focus listeners for their own edit texts.
        mEtCompany.setOnFocusChangeListener(mCrlCompany);
        // With TYPE_NULL no soft keyboard types into the company field; its text comes only from
        // the picker result or from saved data.
        mEtCompany.setInputType(InputType.TYPE_NULL);
        mEtUserNo.setOnFocusChangeListener(mCrlUser);
        mEtPwd.setOnFocusChangeListener(mCrlPsd);

        // Saved data is filled first so that the clear-button visibility set in
        // updateEdittextUIByAccountData matches the restored text.
        mPresenter.autoFillSavedAccountData();
        updateEdittextUIByAccountData();

        initProgressHUDAndTimer();
    }

    /**
     * Selects saved account 0 through the presenter, then shows each clear button only when its
     * field is non-empty. The text watchers keep those buttons in sync after this point.
     */
    private void updateEdittextUIByAccountData() {
        mPresenter.switchAccount(0);
        if (getUserNo().isEmpty()) {
            mRlClearAccount.setVisibility(View.GONE);
        } else {
            mRlClearAccount.setVisibility(View.VISIBLE);
        }
        if (getPassword().isEmpty()) {
            mRlClearPsd.setVisibility(View.GONE);
        } else {
            mRlClearPsd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the loading toast, which closes neither by itself nor on a tap. Its cancel listener
     * decides whether closing it aborts the login.
     */
    private void initProgressHUDAndTimer() {
        mEsCustomerToast = EsCustomerToast.create(this)
                .setStyle(EsCustomerToast.Style.TOAST_LOADING)
                .setAutoDismiss(false)
                .setClickDismiss(false)
                .setTip(getString(R.string.es_login_start_loading_tbegin))
                .setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // At step 4, or right after an SMS handoff, the login keeps going. For
                        // example, smsAuthError sets the flag, the toast is cancelled, and this
                        // branch clears the flag and returns without calling cancelLogin.
                        if (mCurrentProgress == 4||mIsBySmsAuth) {
                            mIsBySmsAuth = false;
                            return;
                        }
                        mPresenter.cancelLogin();
                        mIsBySmsAuth = false;
                    }
                });
        mTimerHandler = new LoginHandler();
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.register();
        // The cipher is fetched only on devices that support fingerprints; other devices keep
        // mCipher null.
        if (FingerPrinterUtil.supportFingerprint(this, false)) {
            mCipher = FingerPrinterUtil.getFingierPrinterCipher();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns null data when closed without a choice. Otherwise the field shows the
        // company name and address type separated by a space, and the company is stored in the
        // presenter, where getCompanyNo and getAddrNo read it.
        if (requestCode == INTENT_REQUEST_CODE_SITE) {
            if (data == null) return;
            CloudTradeCompany cloudCompany = (CloudTradeCompany) data.getSerializableExtra("cloudCompany");
            mEtCompany.setText(cloudCompany.getCompanyName() + " " + cloudCompany.getAddrTypeName());
            mPresenter.saveCurrentCloudTradeCompany(cloudCompany);
        } else if (requestCode == S_STATE_CONFIRM_REQUEST_CODE) {
            // After the bill-state screen closes, CANCEL aborts the login. CONFIRM reopens the
            // loading toast at step 3, restarts the timers and sends the kept bill content for the
            // selected company and account.
            if (resultCode == S_STATE_CONFIRM_RESULT_CODE_CANCEL) {
                mPresenter.cancelLogin();
            } else if (resultCode == S_STATE_CONFIRM_RESULT_CODE_CONFIRM) {
                if (!mEsCustomerToast.isShowing()) {
                    mEsCustomerToast.show();
                }
                startTimer();
                simulateProgressUpdate(getString(R.string.es_activity_login_bill_confirm_loading));
                mPresenter.sendBillConfirm(mPresenter.getCloudTradeCompany().getCompanyNo(), getUserNo()
                        , mPresenter.getCloudTradeCompany().getAddrTypeNo(), mBillContent);
            }
        } else if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            // Once the lock-screen credential succeeds, the login is submitted without the
            // fingerprint flag.
            if (resultCode == RESULT_OK) {
                submitLoginRequest(false);
            }
        } else if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            if (resultCode == RESULT_OK) {
                submitLoginRequest(false);
            }
        }
    }

    /**
     * Maps a tip string to a step by comparing it with string resources: begin gives 1, connect
     * gives 2, SMS, bill, password and front tips give 3, and init gives 4. An unknown string
     * keeps the previous step; for example, the connect tip displays as "<tip>(2/4)".
     */
    private void simulateProgressUpdate(String progress) {
        if (progress.equals(getString(R.string.es_login_start_loading_tbegin))) {
            mCurrentProgress = 1;
        } else if (progress.equals(getString(R.string.es_login_start_loading_tconnect))) {
            mCurrentProgress = 2;
        } else if (progress.equals(getString(R.string.es_activity_login_auth_code_loading))
                || progress.equals(getString(R.string.es_activity_login_bill_confirm_loading))
                || progress.equals(getString(R.string.es_activity_login_force_change_password_loading))
                || progress.equals(getString(R.string.es_login_start_loading_tfront))) {
            mCurrentProgress = 3;
        } else if (progress.equals(getString(R.string.es_login_start_loading_tinit))) {
            mCurrentProgress = 4;
        }
        mEsCustomerToast.setTip(progress + "(" + mCurrentProgress + "/4" + ")");
    }

    /**
     * Returns early while the 30 s message is still queued, so repeated calls during one login do
     * not stack more timeouts. Otherwise it queues both the 30 s and the 60 s message.
     */
    private void startTimer() {
        if (mTimerHandler == null || mTimerHandler.hasMessages(LOGIN_TIME_OUT_PER)) {
            return;
        }
        EsLog.d(TAG, "start timer");
        mTimerHandler.sendMessageDelayed(mTimerHandler.obtainMessage(LOGIN_TIME_OUT_PER), TIME_LOGIN_TIME_OUT_PER_DELAY);
        mTimerHandler.sendMessageDelayed(mTimerHandler.obtainMessage(LOGIN_TIME_OUT_TOTAL), TIME_LOGIN_TIME_OUT_TOTAL_DELAY);
    }

    /**
     * Shows the account clear button only while the field has text; this also fires when setText
     * is called from code.
     */
    @OnTextChanged(value = R2.id.et_login_userno, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(final Editable editable) {
        if (editable.toString().isEmpty()) {
            mRlClearAccount.setVisibility(View.GONE);
        } else {
            mRlClearAccount.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(value = R2.id.et_login_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPasswordTextChanged(final Editable editable) {
        if (editable.toString().isEmpty()) {
            mRlClearPsd.setVisibility(View.GONE);
        } else {
            mRlClearPsd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the company picker when the finger lifts. Returning false lets the edit text still
     * handle the touch itself.
     */
    @OnTouch(R2.id.et_login_company)
    public boolean onTouch(final View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mCrlCompany.setFocusable(true);
            mPresenter.chooseCompany(EsLoginActivity.this, INTENT_REQUEST_CODE_SITE);
        }
        return false;
    }

    /**
     * After autofill, mIsShowFingerDialog is true, so this tap sends isFinger true to the
     * presenter.
     */
    @OnClick(R2.id.tv_login_submit)
    public void login() {
        submitLoginRequest(mIsShowFingerDialog);
    }

    @OnClick(R2.id.ed_login_activity_rl_choose_site)
    public void chooseSite() {
        mPresenter.chooseCompany(EsLoginActivity.this, INTENT_REQUEST_CODE_SITE);
    }

    /**
     * Clearing the account also clears the password, since a password without its account has no
     * use.
     */
    @OnClick(R2.id.ed_login_activity_rl_clear_input_login_userno)
    public void clearLoginInfo() {
        mEtUserNo.setText(null);
        mEtPwd.setText(null);
    }

    /**
     * Clearing the password also ends fingerprint mode, so the next login is sent with isFinger
     * false.
     */
    @OnClick(R2.id.ed_login_activity_rl_clear_input_login_password)
    public void clearPasswordInfo() {
        mEtPwd.setText(null);
        mIsShowFingerDialog = false;
    }

    /**
     * The checkbox state exists only as the icon glyph text. Unchecking the account also unchecks
     * the password, which keeps the rule that a saved password always implies a saved account.
     */
    @OnClick(R2.id.es_login_activity_login_itv_save_account)
    public void clickRemberAccount() {
        if (mITvAccount.getText().toString().equals(getString(R.string.es_icon_keyboard_uncheck))) {
            mITvAccount.setText(getString(R.string.es_icon_keyboard_check));
        } else {
            mITvAccount.setText(getString(R.string.es_icon_keyboard_uncheck));
            mITvPsd.setText(getString(R.string.es_icon_keyboard_uncheck));
        }
    }

    /**
     * Checking the password also checks the account, the same rule seen from the other side;
     * unchecking the password leaves the account unchanged.
     */
    @OnClick(R2.id.es_login_activity_login_etv_save_pwd)
    public void clickRemberPassword() {
        if (mITvPsd.getText().toString().equals(getString(R.string.es_icon_keyboard_uncheck))) {
            mITvPsd.setText(getString(R.string.es_icon_keyboard_check));
            mITvAccount.setText(getString(R.string.es_icon_keyboard_check));
        } else {
            mITvPsd.setText(getString(R.string.es_icon_keyboard_uncheck));
        }
    }

    /**
     * The label tap repeats the account icon toggle.
     */
    @OnClick(R2.id.es_login_activity_login_tv_save_account)
    public void clickTvRemberAccount() {
        if (mITvAccount.getText().toString().equals(getString(R.string.es_icon_keyboard_uncheck))) {
            mITvAccount.setText(getString(R.string.es_icon_keyboard_check));
        } else {
            mITvAccount.setText(getString(R.string.es_icon_keyboard_uncheck));
            mITvPsd.setText(getString(R.string.es_icon_keyboard_uncheck));
        }
    }

    /**
     * The label tap repeats the password icon toggle.
     */
    @OnClick(R2.id.es_login_activity_login_tv_save_pwd)
    public void clickTvRemberPassword() {
        if (mITvPsd.getText().toString().equals(getString(R.string.es_icon_keyboard_uncheck))) {
            mITvPsd.setText(getString(R.string.es_icon_keyboard_check));
            mITvAccount.setText(getString(R.string.es_icon_keyboard_check));
        } else {
            mITvPsd.setText(getString(R.string.es_icon_keyboard_uncheck));
        }
    }

    /**
     * Lists the saved accounts and adds a suffix to those also in the logged-in list. For example,
     * saved [A, B] with B logged in gives ["A", "B"+suffix]. Positions match the presenter's list,
     * which switchAccount and removeAccount index into.
     */
    @OnClick(R2.id.es_login_activity_login_rl_switch_account)
    public void switchAccount() {
        List<String> strData = new ArrayList<>();
        //自动登陆账户列表
        List<String> loginUserList = mPresenter.getIsLoginUserList(true);
        //当前登陆账户列表
        List<String> isLoginUserList = mPresenter.getIsLoginUserList(false);

        for(int i = 0; i < loginUserList.size(); i++){
            String isLogin = isLoginUserList.contains(loginUserList.get(i)) ? getString(R.string.es_activity_login_has_logged_in) : "";
            strData.add(loginUserList.get(i) + isLogin);
        }
        if (strData.size() == 0) {
            Toast.makeText(EsLoginActivity.this,getString(R.string.es_login_activity_login_no_saved_account),Toast.LENGTH_SHORT).show();
            return;
        }
        mNcd = new EsNewCustomListDialog(EsLoginActivity.this, getString(R.string.es_login_activity_account_choose_title), strData, false, new EsNewCustomListDialog.LeaveMyDialogListener() {
            // Starts at 0, so confirming before picking any row switches to the first account.
            int choosePosition;
            @Override
            public void useSelectValue(String editText,int choosePosition) {
                this.choosePosition = choosePosition;
            }

            @Override
            public void onClick(View view) {
                mPresenter.switchAccount(choosePosition);
            }
        });
        // Deleting a row asks first; on confirm, the same index is removed from the local list and
        // from the presenter's saved accounts.
        mNcd.setDealItemListener(new EsNewCustomListDialog.DealItemListener() {
            @Override
            public void onDealItem(View view, final int id) {
                EsCustomDialog
                        .create(EsLoginActivity.this)
                        .setTitle(getString(R.string.es_nethelper_tips))
                        .setContent(getString(R.string.es_login_activity_login_no_save_account_any_more))
                        .setConfirm(getString(R.string.es_nethelper_confirm))
                        .setCancel(getString(R.string.es_base_view_cancel))
                        .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                strData.remove(id);
                                mPresenter.removeAccount(id);
                            }
                            @Override
                            public void onCancel() {
                            }
                        }).show();
            }
        });
        // The data is set again and the single-check mark hidden after the dialog is shown.
        mNcd.show();
        mNcd.setData(strData);
        mNcd.setIsCheckSingleVisible(false);
    }

    @OnClick(R2.id.ll_user_company)
    public void chooseUserCompany() {
        mPresenter.chooseCompany(EsLoginActivity.this, INTENT_REQUEST_CODE_SITE);
    }

    /**
     * The presenter pushes the saved flags here; isSavedAccouont and isSavedPassword later read
     * the same glyph text back.
     */
    @Override
    public void updateCheckBoxStatus(boolean isRemberUser, boolean isRemberPwd) {
        if (isRemberUser) {
            mITvAccount.setText(getString(R.string.es_icon_keyboard_check));
        } else {
            mITvAccount.setText(getString(R.string.es_icon_keyboard_uncheck));
        }

        if (isRemberPwd) {
            mITvPsd.setText(getString(R.string.es_icon_keyboard_check));
        } else {
            mITvPsd.setText(getString(R.string.es_icon_keyboard_uncheck));
        }
    }

    /**
     * Fills the three fields with the restored account and enables fingerprint mode for the next
     * login tap.
     */
    @Override
    public void fillAccountDataInEdittext(String cloudTradeCompanyName, String userNo, String password) {
        mEtCompany.setText(cloudTradeCompanyName);
        mEtUserNo.setText(userNo);
        mEtPwd.setText(password);
        //自动登录之后如果已经有密码则进行登录
        mIsShowFingerDialog = true;
    }

    /**
     * Like the failure callbacks that follow it, this closes the loading toast if it is showing
     * and then shows a short message for that failure.
     */
    @Override
    public void loginInternalError() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_current_account_error_internal_init, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginCloudServerClosed() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_current_account_remote_server_maintain, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestLoginError() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginAddressNoExist() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_current_account_remote_server_not_support, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginAccessFail() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_current_account_access_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginQuoteInitFail() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_current_account_get_quote_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginLicenseFail() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_current_account_license_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginAccountExist() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_current_account_account_exist, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns at once if the toast is already showing, so a repeated call neither resets the step
     * to 1 nor touches the timers. Otherwise it starts the timers, sets step 1 and shows the
     * toast.
     */
    @Override
    public void logining() {
        if (mEsCustomerToast.isShowing()) {
            return;
        }
        startTimer();
        simulateProgressUpdate(getString(R.string.es_login_start_loading_tbegin));
        if (mEsCustomerToast != null && !mEsCustomerToast.isShowing()) {
            mEsCustomerToast.show();
        }
    }

    @Override
    public void hasBeenLogedin() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_current_account_has_logged_in, Toast.LENGTH_LONG).show();
    }

    /**
     * Closes the SMS dialog if one was built and moves the counter to step 3.
     */
    @Override
    public void smsAuthSuccess() {
        if (mSmsDialog != null) {
            mSmsDialog.dismiss();
        }
        tradeLoginSuccessToSimulateProgress();
    }

    /**
     * Clears the code and the step. The flag is set only when the toast is showing, so that the
     * cancel which follows does not also abort the login.
     */
    @Override
    public void smsAuthError() {
        mAuthCode = "";
        mCurrentProgress = 0;
        if (mEsCustomerToast.isShowing()) {
            mIsBySmsAuth = true;
        }
        mEsCustomerToast.cancel();
        Toast.makeText(getBaseContext(), R.string.es_activity_login_auth_code_wrong, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops both timeouts while the bill-state screen is open, and keeps the content so a confirm
     * result can resend it.
     */
    @Override
    public void billComfirmNotify(String billContent) {
        stopTimer();
        mBillContent = billContent;
        EsUIApi.startBillStateConfirmActivity(billContent,EsLoginActivity.this );
    }

    @Override
    public void billConfirmFail() {
        Toast.makeText(getBaseContext(), getString(R.string.es_login_bill_confirmation_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendBillConfirmFail() {
        Toast.makeText(EsLoginActivity.this, R.string.es_option_tactic_confirm_error,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Requires mSmsDialog to have been built by showOldSmsAuthDialog before the presenter calls
     * this.
     */
    @Override
    public void updateCodeValidTime(String currSmsCodeId, long validDatetime) {
        mSmsDialog.updateCodeValidTime(currSmsCodeId, validDatetime);
    }

    /**
     * Marks step 2 once the service connection is made.
     */
    @Override
    public void serviceConnectToSimulateProgress() {
        simulateProgressUpdate(getString(R.string.es_login_start_loading_tconnect));
    }

    /**
     * Marks step 3 once the trade login succeeds.
     */
    @Override
    public void tradeLoginSuccessToSimulateProgress() {
        simulateProgressUpdate(getString(R.string.es_login_start_loading_tfront));
    }

    /**
     * Marks step 4; at this step, cancelling the toast no longer aborts the login.
     */
    @Override
    public void tradeDataInitSuccessToSimulateProgress() {
        simulateProgressUpdate(getString(R.string.es_login_start_loading_tinit));
    }

    /**
     * Returns if either force-change dialog is already open, so repeated notices do not stack
     * dialogs. The loading toast is closed first so the notice can be read.
     */
    @Override
    public void showIsForceChangePasswordDialog(String noticeContent, final String companyNoFinal, final String userNoFinal,
                                                String addrTypeNo) {
        if (mForceChgPswConfirmDialog != null && mForceChgPswConfirmDialog.isShowing()) {
            return;
        }
        if (mForceChgPswDialog != null && mForceChgPswDialog.isShowing()) {
            return;
        }
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        // An address type number containing "dipper", in any case, changes the cancel button into
        // an "ignore" action. That action continues the login instead of cancelling it.
        boolean isDipper = false;
        if (addrTypeNo != null && addrTypeNo.toLowerCase().contains(
                "dipper")) {
            isDipper = true;
        }
        String cancelText = getString(isDipper ? R.string.es_login_ignore_login : R.string.es_login_cancel_login);

        final boolean finalIsDipper = isDipper;
        mForceChgPswConfirmDialog = EsCustomDialog.create(EsLoginActivity.this);
        mForceChgPswConfirmDialog.setTitle(getString(R.string.es_login_callabck_info)).
                setContent(noticeContent).
                setContentGravity(Gravity.CENTER).
                setConfirm(getString(R.string.es_login_force_modify_pwd)).
                setCancel(cancelText).
                setClickListener(new EsCustomDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        mForceChgPswConfirmDialog.dismiss();
                        showForceChangePwdDialog(companyNoFinal, userNoFinal);
                    }

                    @Override
                    public void onCancel() {
                        mForceChgPswConfirmDialog.dismiss();
                        if (!finalIsDipper) {
                            mPresenter.cancelLogin();
                        } else {
                            // 直接点击登录
                            mPresenter.forceChangePassword(getCompanyNo(), getUserNo(),
                                    getAddrNo(), getPassword());
                            mEsCustomerToast.show();
                            startTimer();
                            simulateProgressUpdate(getString(R.string.es_activity_login_force_change_password_loading));
                        }
                    }
                }).show();
    }

    /**
     * Hands the loading toast off to the SMS dialog: it sets the flag so the cancel does not
     * abort, and stops the timers while the user waits for a code. The dialog's buttons request a
     * code, verify one, or cancel the login.
     */
    @Override
    public void showOldSmsAuthDialog(List<String> sendAccounts, final String companyNo, final String userNo,
                                     final String addressNo, char sendType, String title) {
        if (mEsCustomerToast.isShowing()) {
            mIsBySmsAuth = true;
            mEsCustomerToast.cancel();
            stopTimer();
        }
        // The dialog shows the company text as it appears in the field, next to the account
        // number.
        String companyText = mEtCompany.getText().toString();
        mSmsDialog = EsCustomSmsDialog.build(EsLoginActivity.this);
        mSmsDialog.setAccount(userNo, companyText).setSendType(title).setListData(sendAccounts).setListener(new EsCustomSmsDialog.onClickBtn() {
            @Override
            public void onGetVerifiedCode(String sendAddress) {
                mPresenter.qrySmsAuthCode(companyNo, userNo, addressNo, sendType, sendAddress);
            }

            @Override
            public void onClickConfirm(String sendAddress, String code) {
                // A return value of 0 means the code was accepted, so it is kept for getAuthCode
                // and loading resumes at step 3; isFinishing stops the toast from showing on a
                // closing activity. Any other value clears the code and shows the wrong-code
                // message.
                if (mPresenter.sendSmsAuthCode(companyNo, userNo, addressNo, code) == 0) {
                    mAuthCode = code;
                    if (isFinishing()) {
                        return;
                    }
                    mEsCustomerToast.show();
                    startTimer();
                    simulateProgressUpdate(getString(R.string.es_activity_login_auth_code_loading));
                } else {
                    mAuthCode = "";
                    Toast.makeText(getBaseContext(), R.string.es_activity_login_auth_code_wrong,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClickCancel() {
                mPresenter.cancelLogin();
            }
        });
        mSmsDialog.show();
    }

    /**
     * Only closes the loading toast; unlike the older dialog path, it sets no flag and stops no
     * timer.
     */
    @Override
    public void showNewSmsAuthDialog() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
    }

    /**
     * Sets step 4 and posts (location, 8) when location is zero or above. When location is 2 it
     * also posts (2, 3, contract number) and (2, 11), which requires EsKLineData to hold a
     * contract. Then the screen closes.
     */
    @Override
    public void loginSuccess() {
        tradeDataInitSuccessToSimulateProgress();
        if (mStartLocation >= 0) {
            EventBus.getDefault().post(new EsEventMessage(mStartLocation, 8));
            if (mStartLocation == 2) {
                EventBus.getDefault().post(new EsEventMessage(
                        2
                        , 3
                        , EsKLineData.getInstance().getContract().getContractNo()));
                EventBus.getDefault().post(new EsEventMessage(
                        2
                        , 11));
            }
        }
        finish();
    }

    /**
     * Returns the screen to idle: step 0, no pending timeouts, and no loading toast.
     */
    @Override
    public void cancelLogin() {
        mCurrentProgress = 0;
        stopTimer();
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
    }

    /**
     * Empties the main password field; the force-change dialog also calls this when validation
     * fails.
     */
    @Override
    public void clearPassword() {
        mEtPwd.setText("");
    }

    /**
     * Returns the trimmed account, or "" before the view is bound. For example, "  abc " becomes
     * "abc".
     */
    @Override
    public String getUserNo() {
        String userNo = "";
        if (mEtUserNo != null) {
            userNo = mEtUserNo.getText().toString().trim();
        }

        return userNo;
    }

    /**
     * Trimmed like the account, so leading and trailing spaces are never sent; returns "" before
     * binding.
     */
    @Override
    public String getPassword() {
        String password = "";
        if (mEtPwd != null) {
            password = mEtPwd.getText().toString().trim();
        }
        return password;
    }

    /**
     * Reads the number from the company the presenter holds, not from the edit text, and returns
     * "" when there is no company or no number.
     */
    @Override
    public String getCompanyNo() {
        String companyNo = "";
        if (mPresenter.getCloudTradeCompany() != null) {
            if (mPresenter.getCloudTradeCompany().getCompanyNo() != null) {
                companyNo = mPresenter.getCloudTradeCompany().getCompanyNo().trim();
            }
        }
        return companyNo;
    }

    /**
     * Reads the address type number the same way, returning "" when the company or its field is
     * missing.
     */
    @Override
    public String getAddrNo() {
        String addrNo = "";
        if (mPresenter.getCloudTradeCompany() != null) {
            if (mPresenter.getCloudTradeCompany().getAddrTypeNo() != null) {
                addrNo = mPresenter.getCloudTradeCompany().getAddrTypeNo().trim();
            }
        }
        return addrNo;
    }

    @Override
    public String getAuthCode() {
        return mAuthCode;
    }

    /**
     * Shows a dialog with the error prefix, the code in brackets and the message; code 12 with
     * message "x" gives "<prefix>:(12)x".
     */
    @Override
    public void loginError(int error, String errorMsg) {
        String information = getString(R.string.es_activity_login_login_error) + ":(" + error + ")" + errorMsg;
        EsCustomTipsDialog.create(EsLoginActivity.this,
                getString(R.string.es_login_callabck_info),information)
                .show();
    }

    /**
     * Shown as a long toast that combines the error prefix with the given text.
     */
    @Override
    public void loginError(String errInfo) {
        Toast.makeText(this,getString(R.string.es_activity_login_login_error) + errInfo + ")",Toast.LENGTH_LONG).show();
    }

    /**
     * Removes both pending timeouts; does nothing when none are queued or the handler is not built
     * yet.
     */
    @Override
    public void stopTimer() {
        if (mTimerHandler != null) {
            EsLog.d(TAG, "stop timer");
            mTimerHandler.removeMessages(LOGIN_TIME_OUT_PER);
            mTimerHandler.removeMessages(LOGIN_TIME_OUT_TOTAL);
        }
    }

    /**
     * True only while the account icon shows the checked glyph.
     */
    @Override
    public boolean isSavedAccouont() {
        if (mITvAccount.getText().toString().equals(getString(R.string.es_icon_keyboard_check))) {
            return true;
        }
        return false;
    }

    /**
     * True only while the password icon shows the checked glyph.
     */
    @Override
    public boolean isSavedPassword() {
        if (mITvPsd.getText().toString().equals(getString(R.string.es_icon_keyboard_check))) {
            return true;
        }
        return false;
    }

    @Override
    public void notFoundCompanyNotice() {
        Toast.makeText(EsLoginActivity.this,R.string.es_activity_login_company_error,Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the account list if it is open and reports which account was deleted.
     */
    @Override
    public void removeAccountUI(String userNo) {
        if (mNcd != null && mNcd.isShowing()) {
            mNcd.dismiss();
        }
        Toast.makeText(EsLoginActivity.this, userNo + getString(R.string.es_login_activity_login_account_has_delete), Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the loading toast and empties the password field so the new password can be typed in.
     */
    @Override
    public void modifyPasswordSuccessfully() {
        if (mEsCustomerToast.isShowing()) {
            mEsCustomerToast.cancel();
        }
        mEtPwd.setText(null);
        Toast.makeText(EsLoginActivity.this, getString(R.string.es_login_password_warning_succeed), Toast.LENGTH_LONG).show();
    }

    /**
     * The fragment and its listener are built once and reused, so mCipher is read only on the
     * first call. A match submits the login without the fingerprint flag; choosing password clears
     * the field and ends fingerprint mode.
     */
    @Override
    public void showFingerPrinterDialog() {
        if (fragment == null) {
            fragment = new FingerprintDialogFragment(true);
            fragment.setCipher(mCipher);
            fragment.setFingerPrinterListener(new FingerprintDialogFragment.fingerAuth() {
                @Override
                public void onAuthenticatedSuccess(String message) {
                    submitLoginRequest(false);
                }

                @Override
                public void onAuthenticatedFailed(String message) {
                    // 指纹验证失败时改用系统锁屏凭据验证
                    KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                    // The device credential screen opens only when a secure lock screen exists and
                    // the intent can be built; otherwise nothing happens after the failure.
                    if (km != null && km.isKeyguardSecure()) {
                        Intent i = km.createConfirmDeviceCredentialIntent(null, null);
                        if (i != null) {
                            startActivityForResult(i, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
                        }
                    }
                }

                @Override
                public void password() {
                    mEtPwd.setText(null);
                    mIsShowFingerDialog = false;
                }

                @Override
                public void cancel() {
                }
            });
        }
        fragment.show(getFragmentManager(), "fingerprint");
    }

    /**
     * Checks the company, then the account, then the password; the first empty one shows its
     * message and stops the login.
     */
    private boolean loginInputCheck() {
        if (getCompanyNo().isEmpty()) {
            Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_please_enter_company, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (getUserNo().isEmpty()) {
            Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_please_enter_account, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (getPassword().isEmpty()) {
            Toast.makeText(EsLoginActivity.this, R.string.es_activity_login_please_enter_password, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * 修改密码
     *
     * @param companyNo
     * @param userNo
     */

    private void showForceChangePwdDialog(final String companyNo, final String userNo) {
        // Returns while either force-change dialog is showing, so only one is ever open.
        if (mForceChgPswDialog != null && (mForceChgPswDialog.isShowing() || mForceChgPswConfirmDialog.isShowing())) {
            return;
        }
        mForceChgPswDialog = new EsCustomEditDialog(EsLoginActivity.this, getString
                (R.string.es_login_password_enter_new_hint), getString(R.string.es_login_password_enter_new2_hint),"password",
                new EsCustomEditDialog.LeaveMyDialogListener() {
                    // Filled by useSelectValue before onConfirm runs, which then reads them.
                    String newPassword;
                    String confirmPassword;
                    @Override
                    public void useSelectValue(String first, String second) {
                        this.newPassword = first;
                        this.confirmPassword = second;
                    }

                    @Override
                    public void onConfirm() {
                        // 判断密码是否一致
                        if (!newPassword.equals(confirmPassword)) {
                            clearPassword();
                            Toast.makeText(EsLoginActivity.this, getString(R.string.es_login_password_warning_not_equal), Toast
                                    .LENGTH_SHORT).show();
                            return;
                        } else if (newPassword.equals("")) {
                            clearPassword();
                            Toast.makeText(EsLoginActivity.this, getString(R.string.es_login_password_enter_new2_hint), Toast
                                    .LENGTH_SHORT).show();
                            return;
                        } else if(newPassword.length() < 6){
                            clearPassword();
                            Toast.makeText(EsLoginActivity.this, getString(R.string.es_login_password_warning_easy), Toast
                                    .LENGTH_SHORT).show();
                            return;
                        }
                        else  {
                            // Sends the new password, closes the dialog and resumes loading at
                            // step 3 with fresh timers.
                            mForceModifyPassword = newPassword;
                            mEtPwd.setText("");
                            mPresenter.forceChangePassword(getCompanyNo(), getUserNo(),
                                    getAddrNo(), newPassword);
                            mForceChgPswDialog.dismiss();
                            mEsCustomerToast.show();
                            startTimer();
                            simulateProgressUpdate(getString(R.string.es_activity_login_force_change_password_loading));
                        }
                    }

                    @Override
                    public void onCancel() {
                        mPresenter.cancelLogin();
                    }
                });
        mForceChgPswDialog.show();
        // Auto-cancel and outside touches are turned off so that rejected input does not close the
        // dialog.
        mForceChgPswDialog.setIsAutoCancelDialog(false);
        mForceChgPswDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Acts only when focus is gained; when the company field gains focus, the keyboard is hidden
     * using the window token of the account row.
     */
    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (!isFocus) {
            return;
        }
        if (view.getId() == R.id.et_login_company) {
            hideKeyboard(mLayoutUserNo.getWindowToken());
        }
    }

    /**
     * A null token does nothing; the keyboard is hidden only while the input method is active.
     */
    private void hideKeyboard(IBinder currentView) {
        if (currentView != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null && inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(currentView, InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }
    }

    /**
     * Matches mPresenter.register in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unRegister();
    }

    /**
     * A passing loginInputCheck means getCompanyNo was non-empty, so the presenter's company is
     * non-null for every field read here; the password and account are taken trimmed from the
     * fields.
     */
    private void submitLoginRequest(boolean isFinger) {
        if (loginInputCheck()) {
            mPresenter.submitLoginRequest(mPresenter.getCloudTradeCompany().getCompanyNo(),
                    mPresenter.getCloudTradeCompany().getCompanyName(),
                    getUserNo(),
                    mPresenter.getCloudTradeCompany().getAddrTypeNo(),
                    mPresenter.getCloudTradeCompany().getAddrTypeName(),
                    mPresenter.getCloudTradeCompany().getTradeApi(),
                    getPassword(), isFinger);
        }
    }
}

/*
 * Tracks whether the quote, historical-quote and trade links are up, using bit flags in
 * mTradeQuoteState, and tracks the online state of each trade account in maps keyed by
 * getLoginKey. It reports drops through a top-window banner, alert dialogs, toasts and an optional
 * alarm sound. start must supply a Context before any UI path runs. The three event entry points
 * (quoteLoginEvent, hisQuoteLoginEvent, tradeLoginEvent) update the flags and maps, then
 * notifyTradeQuoteState stores a connectivity preference and posts an EventBus message. Login
 * error 10003, onReLoginSmsAuth, onSmsAuthNotify and smsAuthResult together drive SMS
 * verification, and any account that fails or abandons it is logged out through dealUserLogout.
 */
package com.zenbenia.ui.data.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.TrdSecondCheckCodeInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.setting.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.dialog.EsCustomSmsDialog;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EsWindowManagerHelper;
import com.zenbenia.ui.view.EsFixTextView;
import com.zenbenia.ui.view.EsIconTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsNetStateNotification {

    /**
     * Each link owns one bit of mTradeQuoteState; events set or clear only their own bit with |=
     * and &= ~.
     */
    public static final int C_QUOTE_CONNECTED = 1;

    public static final int C_HISQUOTE_CONNECTED = 2;

    public static final int C_TRADE_CONNECTED = 4;

    /**
     * Equals 7, all three link bits. notifyTradeQuoteState compares the whole state to this, so
     * any single cleared bit counts as disconnected.
     */
    public static final int C_BOTH_CONNECT = C_QUOTE_CONNECTED |
            C_HISQUOTE_CONNECTED |
            C_TRADE_CONNECTED;

    /**
     * Value 16 lies outside the C_BOTH_CONNECT mask.
     */
    public static final int C_REMOVE_ACCOUNT = 16;

    private EsWindowManagerHelper mWindowManagerHelper;
    private EsIconTextView mTvImage;
    private EsFixTextView mTvNotification;
    private EsIconTextView mTvClose;
    private View mView;
    /**
     * True while the banner is considered shown. It stops showDialogDisconnect from re-showing the
     * window or replaying the alarm, and is cleared when notifyTradeQuoteState sees all links up.
     */
    private boolean mShowDialog = false;
    private static EsNetStateNotification instance;
    private Context mContext;
    /**
     * Starts fully connected, so nothing is reported as down before the first event arrives.
     */
    private int mTradeQuoteState = C_BOTH_CONNECT;
    /**
     * Login key to true (online) or false (disconnected). A missing key is treated as tradable by
     * isAccountCanTrade, and as online when dealUserLogout decides whether to restore the trade
     * bit.
     */
    private HashMap<String, Boolean> mUserLoginMap = new HashMap<>();
    /**
     * Login key to user number, used only to list offline users in the disconnect banner. Entries
     * are only added here, and the first value stored is kept.
     */
    private HashMap<String, String> mUserNoMap = new HashMap<>();
    /**
     * Login keys that passed SMS verification; saveUserSmsAuth keeps the list free of duplicates.
     */
    private ArrayList<String> mUserSmsAuth = new ArrayList<>();

    /**
     * The most recent SMS dialog; updateSmsAuthDialogUITime and smsAuthResult act on it.
     */
    EsCustomSmsDialog mSmsDialog;

    private Handler mHandler;

    public static EsNetStateNotification getInstance() {
        if (instance == null) {
            instance = new EsNetStateNotification();
        }
        return instance;
    }

    private EsNetStateNotification() {
        mTradeQuoteState = C_BOTH_CONNECT;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The window helper and banner views are built only on the first call; later calls just
     * replace mContext and set the preference. showDialogDisconnect uses these views, so it
     * depends on this call having happened.
     */
    public void start(Context context) {
        mContext = context;
        if (null == mWindowManagerHelper) {
            mWindowManagerHelper = EsWindowManagerHelper.getInstance(mContext,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.x1037),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.x126),
                    R.style.es_popup_window_anim);

            mView = LayoutInflater.from(mContext).inflate(R.layout.es_view_notification_orderback, null);
            mTvImage = (EsIconTextView) mView.findViewById(R.id.view_trade_notification_image);
            mTvNotification = (EsFixTextView) mView.findViewById(R.id.view_trade_notification_feedback);
            mTvClose = (EsIconTextView) mView.findViewById(R.id.view_trade_notification_close);
            mTvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only removes the window and leaves mShowDialog true, so later disconnects
                    // update the text without re-showing the banner until a full reconnect clears
                    // the flag.
                    mWindowManagerHelper.removeTopWindow();
                }
            });
        }
        EsSPHelper.setIsConnectNet(mContext, true);
    }

    public int getTradeQuoteState() {
        return mTradeQuoteState;
    }

    public boolean isCanTrade() {
        return isAccountCanTrade(EsLoginAccountData.getInstance().getCurrentAccount());
    }

    /**
     * A null account gives false. Otherwise the stored flag decides, and an account with no entry
     * yet gives true; for example, after onTradeDisconnect marks its key false, this returns
     * false.
     */
    public boolean isAccountCanTrade(LoginAccount loginAccount) {
        if (null == loginAccount) {
            return false;
        }
        String key = getLoginKey(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
        Boolean isOk = mUserLoginMap.get(key);
        if (isOk != null) {
            return isOk;
        }
        return true;
    }

    /**
     * Status 0 sets the quote bit and toasts, and status 2 clears it and shows the banner. Any
     * other status leaves the state unchanged but still notifies.
     */
    public void quoteLoginEvent(int status) {
        if (status == 0) {
            mTradeQuoteState |= C_QUOTE_CONNECTED;
            if (mContext != null) {
                showToast(mContext.getString(R.string.es_nethelper_quote_connected));
            }
        } else if (status == 2) {
            mTradeQuoteState &= ~C_QUOTE_CONNECTED;
            showDialogDisconnect("", R.string.es_nethelper_quote_disconnect);
        }
        notifyTradeQuoteState();
    }

    /**
     * Same pattern as quoteLoginEvent, but for the historical-quote bit.
     */
    public void hisQuoteLoginEvent(int status) {
        if (status == 0) {
            mTradeQuoteState |= C_HISQUOTE_CONNECTED;
            if (mContext != null) {
                showToast(mContext.getString(R.string.es_nethelper_hisquote_connected));
            }
        } else if (status == 2) {
            mTradeQuoteState &= ~C_HISQUOTE_CONNECTED;
            if (mContext != null) {
                showDialogDisconnect("", R.string.es_nethelper_hisquote_disconnect);
            }

        }
        notifyTradeQuoteState();
    }

    /**
     * nType 0 is a login result, 2 a disconnect and 3 a logout. Every call ends in
     * notifyTradeQuoteState, even for other values.
     */
    public void tradeLoginEvent(int nType, String companyNo, String userNo, String addrNo, int error) {

        if (nType == 0) {
            onTradeLogin(companyNo, userNo, addrNo, error);
        } else if (nType == 2) {
            onTradeDisconnect(companyNo, userNo, addrNo);
        } else if (nType == 3) {
            onTradeLogout(companyNo, userNo, addrNo);
        }

        notifyTradeQuoteState();
    }

    /**
     * Shows a non-cancelable alert whose confirm button ends the app process. mShowDialog is reset
     * first.
     */
    public void onTradeDateChg() {
        mShowDialog = false;
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.es_nethelper_tips)
                .setMessage(R.string.es_nethelper_trade_date_changed)
                .setCancelable(false)
                .setCancelable(false)
                .setPositiveButton(R.string.es_nethelper_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
            builder.create().show();
        }
    }

    /**
     * Events with any null code are ignored. Error 0 marks the key online and sets the trade bit
     * only when the event is for the current account. Error 10003 goes to SMS handling, and other
     * errors change nothing.
     */
    private void onTradeLogin(String companyNo, String userNo, String addrNo, int error) {
        if (companyNo == null || userNo == null || addrNo == null) {
            return;
        }

        if (error == 0) {//登入成功
            if (EsLoginAccountData.getInstance().isCurrentAccount(companyNo, userNo, addrNo)) {
                mTradeQuoteState |= C_TRADE_CONNECTED;
            }

            mUserLoginMap.put(getLoginKey(companyNo, userNo, addrNo), true);
            if (!mUserNoMap.containsKey(getLoginKey(companyNo, userNo, addrNo))) {
                mUserNoMap.put(getLoginKey(companyNo, userNo, addrNo), userNo);
            }

        } else if (error == 10003) { //短信认证
            onSmsAuth(companyNo, userNo, addrNo);

        }

    }

    /**
     * The lookup takes user, company, address in that order. On a hit, the notice is shown, the
     * account is logged out and removed, and dealUserLogout then drops its key and may restore the
     * trade bit.
     */
    private void onSmsAuth(final String companyNo, final String userNo, final String addrNo) {

        final LoginAccount loginAccount = EsLoginAccountData.getInstance().getLoginData(userNo, companyNo, addrNo);

        if (loginAccount != null) {
            showSmsAuthDisconnect(loginAccount);
            EsDataApi.tradeLogout(loginAccount.getAddrTypeNo(), companyNo, userNo);
            EsLoginAccountData.getInstance().removeAccount(loginAccount);
            dealUserLogout(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo());

        }

    }

    /**
     * Shows a modal notice whose message is the user number followed by the relogin text;
     * confirming only dismisses it.
     */
    private void showSmsAuthDisconnect(LoginAccount loginAccount) {
        mShowDialog = false;
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.es_nethelper_tips)
                    .setMessage(loginAccount.getUserNo() + mContext.getString(R.string.es_nethelper_trade_auth_code_relogin))
                    .setCancelable(false)
                    .setPositiveButton(R.string.es_nethelper_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }


    /**
     * 是否短信认证成功
     *
     * @param companyNo 公司代码
     * @param userNo    用户代码
     * @param addrNo    地址
     * @param errorCode 0 表示成功，其他表示失败
     */
    public void onSmsAuthNotify(String companyNo, String userNo, String addrNo, int errorCode) {

        // Success repeats the login-success bookkeeping and also records the key as SMS-verified.
        // Any nonzero code is handled as a logout.
        if (errorCode == 0) { //短信成功
            if (EsLoginAccountData.getInstance().isCurrentAccount(companyNo, userNo, addrNo)) {
                mTradeQuoteState |= C_TRADE_CONNECTED;
            }

            saveUserSmsAuth(companyNo, userNo, addrNo);

            mUserLoginMap.put(getLoginKey(companyNo, userNo, addrNo), true);
            if (!mUserNoMap.containsKey(getLoginKey(companyNo, userNo, addrNo))) {
                mUserNoMap.put(getLoginKey(companyNo, userNo, addrNo), userNo);
            }
        } else {
            dealUserLogout(companyNo, userNo, addrNo);

        }
    }


    /**
     * 发送验证码，弹出对话框
     *
     * @param companyNo 公司
     * @param userNo    用户
     * @param addrNo    地址
     */
    public void onReLoginSmsAuth(final String companyNo, final String userNo, final String addrNo) {
        // Acts only when the triple matches the current account exactly; any other account returns
        // without a dialog.
        final LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null ||
                !loginAccount.getCompanyNo().equals(companyNo) ||
                !loginAccount.getUserNo().equals(userNo) ||
                !loginAccount.getAddrTypeNo().equals(addrNo)) {

            return;
        }


        // Send type 'S' selects the phone label and 'M' the mail label; any other type leaves the
        // label empty.
        TrdSecondCheckCodeInfo checkCodeInfo = EsDataApi.getSMSAuthMethod(companyNo, userNo, addrNo);

        final char sendType = checkCodeInfo.getSendType();
        String strType = "";
        if (sendType == 'S') {
            strType = mContext.getString(R.string.es_login_sms_dialog_phone);
        } else if (sendType == 'M') {
            strType = mContext.getString(R.string.es_login_sms_dialog_mail);
        }

        // The send-account string is split on '#' into the choices shown in the dialog.
        List<String> listAccount = getAccountListBySplitStr(checkCodeInfo.getSendAccount());

        if (null == mContext) {
            return;
        }

        mSmsDialog = EsCustomSmsDialog.build(mContext);

        // A one-element array lets the anonymous listener store the last code accepted by
        // SMSAuthCode, or an empty string after a rejection.
        final String[] code = {""};
        mSmsDialog.setAccount(userNo, loginAccount.getCompanyName())
                .setSendType(strType)
                .setListData(listAccount)
                .setListener(new EsCustomSmsDialog.onClickBtn() {
                    @Override
                    public void onGetVerifiedCode(String account) {
                        // Asks for a code to be sent to the chosen account using the send type
                        // read above.
                        EsDataApi.qrySMSAuthCode(companyNo, userNo, addrNo, sendType, account);
                    }

                    @Override
                    public void onClickConfirm(String account, String inputCode) {
                        // A return of 0 keeps the input, and any other value clears it and toasts
                        // that the code is wrong.
                        int iRet = EsDataApi.SMSAuthCode(companyNo, userNo, addrNo, inputCode);
                        if (iRet == 0) {
                            code[0] = inputCode;
                        } else {
                            code[0] = "";
                            Toast.makeText(mContext, R.string.es_activity_login_auth_code_wrong,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onClickCancel() {
                        // Cancel follows the same path as a failed verification: log out, remove
                        // the stored account, then dealUserLogout.
                        EsDataApi.tradeLogout(loginAccount.getAddrTypeNo(),
                                companyNo, userNo);
                        LoginAccount account = EsLoginAccountData.getInstance().getLoginData
                                (userNo, companyNo, loginAccount.getAddrTypeNo());
                        EsLoginAccountData.getInstance().removeAccount(account);
                        dealUserLogout(companyNo, userNo, loginAccount.getAddrTypeNo());
                    }
                });

        mSmsDialog.show();
    }

    /**
     * 刷新短信认证对话框中验证码有效时间
     *
     * @param serialId   验证码序号
     * @param updateTime 有效时间
     */
    public void updateSmsAuthDialogUITime(String serialId, double updateTime) {
        if (mSmsDialog != null) {
            // The cast drops the fraction, for example 59.9 becomes 59.
            mSmsDialog.updateCodeValidTime(serialId, (long) (updateTime));
        }
    }

    /**
     * 收到短信认证返回值之后
     *
     * @param isCorrect 验证码是否正确
     */
    public void smsAuthResult(boolean isCorrect) {
        // If a dialog exists, it is dismissed whether or not the code was correct, and the toast
        // is shown only for a wrong code; before any dialog is built, nothing happens.
        if (mSmsDialog != null) {
            mSmsDialog.dismiss();
            if (!isCorrect) {
                if (mContext != null) {
                    Toast.makeText(mContext, R.string.es_activity_login_auth_code_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 地址分隔
     *
     * @param strSpiltSource 原字串
     * @return 按 "#" 分隔后的账户列表
     */
    private List<String> getAccountListBySplitStr(String strSpiltSource) {
        // split takes a regex, and '#' matches itself. "a#b" gives [a, b], "a#" gives [a] because
        // trailing empties are dropped, and "" gives one empty entry.
        String spileStr = "#";
        ArrayList<String> result = new ArrayList<>();
        Collections.addAll(result, strSpiltSource.split(spileStr));
        return result;
    }


    /**
     * 保存登入短信认证成功的用戶
     *
     * @param companyNo 公司
     * @param userNo    用户
     * @param addrNo    地址
     */
    private void saveUserSmsAuth(String companyNo, String userNo, String addrNo) {
        String key = getLoginKey(companyNo, userNo, addrNo);
        if (!mUserSmsAuth.contains(key)) {
            mUserSmsAuth.add(key);
        }
    }

    /**
     * Removes the first match and returns at once, so the loop never continues over the changed
     * list. Returns false when the key is absent.
     */
    private boolean deleteUserSmsAuth(String key) {
        if (null != mUserSmsAuth) {
            for (String userKey : mUserSmsAuth) {
                if (userKey.equals(key)) {
                    mUserSmsAuth.remove(userKey);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The trade bit is always cleared first. It is set again only when there is no current
     * account, the map is empty, or the account is not saved.
     */
    private void onTradeDisconnect(String companyNo, String userNo, String addrNo) {
        //打掉已链接标志
        mTradeQuoteState &= ~C_TRADE_CONNECTED;

        if (EsLoginAccountData.getInstance().getCurrentAccount() != null && mUserLoginMap.size() > 0 && EsLoginAccountData.getInstance().isSaved(userNo, companyNo, addrNo)) {

            //设置断开
            mUserLoginMap.put(getLoginKey(companyNo, userNo, addrNo), false);

            //清除短信认证信息
            userSmsAuthDisconnect(companyNo, userNo, addrNo);

            StringBuilder sb = new StringBuilder();

            //离线列表
            for (String key : mUserLoginMap.keySet()) {
                // Collects every offline user, not only this one; for example, two offline keys
                // give "u1,u2," before trimming.
                if (!mUserLoginMap.get(key)) {
                    sb.append(mUserNoMap.get(key));
                    sb.append(",");
                }
            }

            //离线列表最后一个","去掉
            int lastCommaIndex;
            // With no offline users there is no comma, so the method returns without a banner;
            // otherwise only the final comma is removed.
            if (-1 == (lastCommaIndex = sb.lastIndexOf(","))) {
                return;
            }
            sb.deleteCharAt(lastCommaIndex);

            showDialogDisconnect(sb.toString(), R.string.es_nethelper_trade_disconect);

        } else {
            mTradeQuoteState |= C_TRADE_CONNECTED;
        }
    }


    /**
     * 账户登出
     *
     * @param companyNo 公司
     * @param userNo    用户
     * @param addrNo    地址
     */
    private void onTradeLogout(String companyNo, String userNo, String addrNo) {
        // Acts only when the account is known, at least one login is tracked and tradeLogout
        // returns 0.
        LoginAccount loginAccount = EsLoginAccountData.getInstance().getLoginData(userNo, companyNo, addrNo);
        if (loginAccount != null &&
                mUserLoginMap.size() > 0 &&
                0 == EsDataApi.tradeLogout(loginAccount.getAddrTypeNo(), loginAccount.getCompanyNo(), loginAccount.getUserNo())) {

            //移除账户
            dealUserLogout(companyNo, userNo, addrNo);
            showDialogDisconnect(userNo, R.string.es_login_item_list_account_logout);

            //发广播，登入退出
            EsEventMessage message = new EsEventMessage(12, 9000);
            // Posts an EventBus message built with codes 12 and 9000 after the account is removed.
            EventBus.getDefault().post(message);
        }

    }


    /**
     * 登出用户短信认证信息清除
     *
     * @param companyNo 公司
     * @param userNo    用户
     * @param addrNo    地址
     */
    private void userSmsAuthDisconnect(String companyNo, String userNo, String addrNo) {
        // Acts only on keys that had passed SMS verification. The current account keeps its login,
        // and any other matching saved account is shown a notice, logged out and removed.
        String key = getLoginKey(companyNo, userNo, addrNo);
        if (deleteUserSmsAuth(key)) {
            //当前账户不做处理
            LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
            if (loginAccount != null &&
                    loginAccount.getCompanyNo().equals(companyNo) &&
                    loginAccount.getUserNo().equals(userNo) &&
                    loginAccount.getAddrTypeNo().equals(addrNo)) {
                //当前账户
                return;
            }

            LoginAccount account = EsLoginAccountData.getInstance().getLoginData(userNo, companyNo, addrNo);
            if (account != null) {
                showSmsAuthDisconnect(account);

                //处理其他账户，登出
                EsDataApi.tradeLogout(account.getAddrTypeNo(), companyNo, userNo);
                EsLoginAccountData.getInstance().removeAccount(account);
                dealUserLogout(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());

            }
        }
    }


    /**
     * 处理用户登出
     *
     * @param companyNo 公司
     * @param userNo    用户
     * @param addrNo    地址
     */
    public void dealUserLogout(String companyNo, String userNo, String addrNo) {
        // After the key is removed, the trade bit is set again only if no remaining entry is
        // false; an empty map counts as all online. The method always ends by notifying.
        mUserLoginMap.remove(getLoginKey(companyNo, userNo, addrNo));
        EsLoginAccountData.getInstance().removeAccount(companyNo, userNo, addrNo);
        boolean isAllOnline = true;

        //检查是否所有账户在线
        for (String key : mUserLoginMap.keySet()) {
            if (!mUserLoginMap.get(key)) {
                isAllOnline = false;
                break;
            }
        }

        //删除短信认证
        deleteUserSmsAuth(getLoginKey(companyNo, userNo, addrNo));

        if (isAllOnline) {
            mTradeQuoteState |= C_TRADE_CONNECTED;
        }

        notifyTradeQuoteState();
    }

    private String getLoginKey(String companyNo, String userNo, String addrTypeNo) {
        // The codes are joined with no separator and outer spaces trimmed; for example, "C1",
        // "U1", "A " becomes "C1U1A".
        return (companyNo + userNo + addrTypeNo).trim();
    }

    /**
     * Without a Context nothing is stored or posted.
     */
    private void notifyTradeQuoteState() {

        if (mContext == null) {
            return;
        }

        // When fully connected, the preference is set to true only if the banner flag was set, and
        // the flag is cleared. Any missing bit writes false. The event with codes 12 and 8000 is
        // posted in both cases.
        if (mTradeQuoteState == C_BOTH_CONNECT) {
            if (mShowDialog) {
                mShowDialog = false;
                EsSPHelper.setIsConnectNet(mContext, true);
            }
        } else {
            EsSPHelper.setIsConnectNet(mContext, false);
        }

        EsEventMessage message = new EsEventMessage(12, 8000);
        EventBus.getDefault().post(message);
    }

    private void showToast(final String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No active network, or one that is unavailable or not connected, counts as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    public void showDisconnect() {
        showDialogDisconnect("", R.string.es_nethelper_network_disconnected);
    }

    /**
     * When the device itself is offline, the generic network text is used instead of resId, still
     * prefixed with msg. Only the first call while mShowDialog is false shows the window and may
     * ring; later calls just refresh the text.
     */
    private void showDialogDisconnect(String msg, @StringRes int resId) {
        if (mContext == null) {
            return;
        }

        //状态图标
        mTvImage.setText(R.string.es_icon_bell);
        mTvImage.setTextColor(ContextCompat.getColor(mContext, R.color.es_imageSuccessNotificationTextColor));

        //状态描述
        if (!isNetworkConnected()) {
            mTvNotification.setText(msg + mContext.getString(R.string.es_nethelper_network_disconnected));
        } else {
            mTvNotification.setText(msg + mContext.getString(resId));
        }

        if (!mShowDialog) {
            EsSPHelper.setIsConnectNet(mContext, false);
            // Rings only when the ringtone setting is on and the app is not flagged as in the
            // background.
            if (EsSPHelper.getIsUseRington(mContext) && !EsUIApi.IsBackground) {
                startAlarm(mContext);
            }

            mWindowManagerHelper.showTopWindow(mContext, mView);
            mShowDialog = true;
        }
    }

    private void startAlarm(Context context) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sound plays only in normal ringer mode; in silent or vibrate mode the player is still
        // prepared, then released below.
        boolean shouldPlay = audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;

        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Frees the player once playback ends, since no reference to it is kept.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完成后释放播放器
                mp.release();
            }
        });

        if (null == mContext) {
            player.release();
            return;
        }

        AssetFileDescriptor descriptor;
        if (EsSPHelper.getRingTongType(mContext) != EsSPHelper.RINGTONG_DEFAULT) {
            descriptor = context.getResources().openRawResourceFd(R.raw.disconnect);
        } else {
            descriptor = context.getResources().openRawResourceFd(R.raw.disconnect);
        }

        try {
            // Raw resources are read by offset and length inside the package file. The descriptor
            // is closed before prepare is called.
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            descriptor.close();
            player.prepare();
        } catch (IOException e) {
            // If the sound cannot be loaded, the player is released and dropped and no sound plays.
            player.release();
            player = null;
        }

        //播放
        if (shouldPlay && player != null) {
            player.start();
        } else if (player != null) {
            player.release();
        }
    }
}

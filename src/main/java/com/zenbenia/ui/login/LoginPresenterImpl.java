/*
 * Runs the trade login screen. It builds a login request from the view's input, gathers system
 * info, starts the login through EsDataApi, and then handles the login events that arrive later on
 * an EsLoginCallBack. A success response moves the view's progress forward. Other responses lead
 * to a forced password change, SMS or mail verification, a bill confirmation, or an error that
 * logs the account out. Four fields carry state from a user action to a later callback:
 * mIsForceChangePassword, mForcePassword, mLoginPassword and mBillDate. For example,
 * submitLoginRequest must run before forceChangePassword so that the old password is known.
 */
package com.zenbenia.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsBaseCallBack;
import com.zenbenia.data.api.callback.EsLoginCallBack;
import com.zenbenia.data.api.server.EsSystemInfo;
import com.zenbenia.data.trade.bean.BillConfirmReq;
import com.zenbenia.data.trade.bean.BillData;
import com.zenbenia.data.trade.bean.CloudTradeCompany;
import com.zenbenia.data.trade.bean.TradeLogin;
import com.zenbenia.data.trade.bean.TradeLoginRsp;
import com.zenbenia.data.trade.bean.TrdSecondCheckCodeInfo;
import com.zenbenia.data.trade.bean.TrdSecondCheckCodeRsp;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.BasePresenter;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.dialog.EsCustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginPresenterImpl extends BasePresenter<LoginCombination.View>
        implements LoginCombination.Presenter {
    private static final String TAG = "LoginPresenterImpl";
    /**
     * Holds the saved accounts and the currently chosen cloud trade company. cancelLogin,
     * loginSuccess and switchAccount all read or replace that company through it.
     */
    private LoginCombination.model mModel;
    private Context mContext;
    private Handler mHandler;
    /**
     * Receives every asynchronous login event below. It is registered and unregistered together
     * with the presenter in register() and unRegister().
     */
    private EsBaseCallBack mCallback;
    /** 是否需要强制修改密码 */
    private boolean mIsForceChangePassword = false;
    /**
     * The new password from the last forceChangePassword call. loginSuccess saves it in place of
     * the view's password for DAYSTAR and DIPPER address types.
     */
    private String mForcePassword = "";
    /** The password that the login was tried with: the old one of a forced change. */
    private String mLoginPassword = "";
    /** The date of the bill that the login asks to confirm, sent back with the confirmation. */
    private String mBillDate = "";

    public LoginPresenterImpl(Context context) {
        mContext = context;
        mModel = new LoginModelImpl();
        mHandler = new Handler(Looper.getMainLooper());
        // Each handler reports to mView, and several also log the account out through cancelLogin,
        // so the view and model must be ready before events arrive.
        mCallback = new EsLoginCallBack() {

            @Override
            protected void serviceDisConnect() {
                // Logs out and clears the forced-change flag, so a forced-change response after
                // reconnecting shows the dialog again.
                cancelLogin();
                mIsForceChangePassword = false;
            }

            @Override
            protected void serviceConnect(String sSessionIndex, String sSessionInfo) {
                mView.serviceConnectToSimulateProgress();
            }

            @Override
            protected void serviceTradeLogin(final TradeLoginRsp tradeLoginRsp) {
                // 是否需要修改密码
                if(tradeLoginRsp.getErrorCode() == 0) {
                    mView.tradeLoginSuccessToSimulateProgress();
                } else if(tradeLoginRsp.getForceChgPsw() == 1 || tradeLoginRsp.getErrorCode() == 10006
                        || tradeLoginRsp.getErrorCode() == 140) {
                    // 已在强制修改密码中，不再弹出
                    if(!mIsForceChangePassword) {
                        mView.showIsForceChangePasswordDialog(tradeLoginRsp.getErrorText(),
                                tradeLoginRsp.getCompanyNo(), tradeLoginRsp.getUserNo(), tradeLoginRsp.getAddrTypeNo());
                    }
                } else if(tradeLoginRsp.getErrorCode() == 10003) {
                    // Code 10003 asks the view for a verification code. The login stays open until
                    // smsAuthNotify reports the result.
                    oldSmsAuth(tradeLoginRsp.getCompanyNo(), tradeLoginRsp.getUserNo(), tradeLoginRsp.getAddrTypeNo());
                } else {
                    // 清空密码
                    if (mModel.isAccountSaved(mView.getUserNo(), mView.getCompanyNo(), mView.getAddrNo())) {
                        mView.clearPassword();
                    }
                    cancelLogin();
                    mView.loginError(tradeLoginRsp.getErrorCode(), tradeLoginRsp.getErrorText());
                }
            }

            @Override
            protected void serviceTradeLogined(final String sUserNo, final String sCompanyNo, final String sAddrNo) {
                loginSuccess(sUserNo, sCompanyNo, sAddrNo);
            }

            @Override
            protected void changeTradePassword(final int nErrorCode, final String sMsgText) {
                // Whether the password change succeeded or failed, the session is logged out and
                // the view's timer stopped. After success the user logs in again with the new
                // password.
                cancelLogin();
                mView.stopTimer();
                if (nErrorCode == 0) {
                    mView.modifyPasswordSuccessfully();
                } else {
                    mView.loginError(sMsgText);
                }
            }

            @Override
            protected void smsAuthNotify(final int nResult, final String sUserNo, final String sCompanyNo, final String sAddrTypeNo) {
                if(nResult == 0) {
                    mView.smsAuthSuccess();
                    // A passed verification goes through the same account check and save as an
                    // ordinary login.
                    loginSuccess(sUserNo, sCompanyNo, sAddrTypeNo);
                } else {
                    mView.smsAuthError();
                }
            }

            @Override
            protected void billConfirmNotice(final BillData bill) {
                String content = "";
                if (bill != null) {
                    content = bill.getContent();
                    // The bill date is kept for sendBillConfirm. A null bill shows empty content
                    // and leaves any earlier date in place.
                    mBillDate = bill.getBillDate();
                }
                mView.billComfirmNotify(content);
            }

            @Override
            protected void billConfirm(final int nResult, final String sUserNo, final String sCompanyNo, final String sAddressNo) {
                if(nResult == 0) {
                    mView.tradeLoginSuccessToSimulateProgress();
                    // A confirmed bill completes the login. A rejected one logs out so the session
                    // does not stay half open.
                    loginSuccess(sUserNo, sCompanyNo, sAddressNo);
                } else {
                    cancelLogin();
                    mView.billConfirmFail();
                }
            }

            @Override
            protected void smsAuthInfoResponse(TrdSecondCheckCodeRsp smsAuthInfo) {
                String serialID = smsAuthInfo.getSecondSerialID();
                double effectiveTime = smsAuthInfo.getEffectiveTime();
                // The effective time is truncated, not rounded, to a long, so 59.9 becomes 59.
                mView.updateCodeValidTime(serialID, (long)effectiveTime);
            }
        };
    }

    /**
     * Finishes a login reported by a callback, but only for the account currently shown in the
     * view. It stops the timer, reads the trading date, and saves the account with the view's save
     * flags before telling the view it succeeded.
     */
    protected void loginSuccess(String sUserNo, String sCompanyNo, String sAddrNo) {
        // 仅处理当前界面上的账号
        if(!mView.getCompanyNo().isEmpty()) {
            if(mView.getUserNo().equals(sUserNo)
                    && mView.getCompanyNo().equals(sCompanyNo)
                    && mView.getAddrNo().equals(sAddrNo)) {
                // 如果已经成功登录过，则不再重复登录。
                if (mModel.isAccountHasBeenLogedin(sCompanyNo, sUserNo, sAddrNo)) {
                    return;
                }
                mView.stopTimer();
                String[] tradingDay = EsDataApi.getTradeDate(mModel.getCloudTradeCompany()
                        .getCompanyNo(), mView.getUserNo());

                // 强制修改密码后保存新密码
                String password = mView.getPassword();
                // After a forced change on an address type containing DAYSTAR or DIPPER, the new
                // password is saved instead of the one still typed in the view. For example, on
                // DAYSTAR_A the view holds "old1" but mForcePassword "new1" is what gets saved.
                if(mIsForceChangePassword) {
                    if(mModel.getCloudTradeCompany().getAddrTypeNo().contains("DAYSTAR")
                            || mModel.getCloudTradeCompany().getAddrTypeNo().contains("DIPPER")) {
                        password = mForcePassword;
                    }
                }
                // After a forced change on any other address type, the session is logged out and
                // the flag reset. Nothing is saved and the view is not told of success.
                if(mIsForceChangePassword) {
                    if(!mModel.getCloudTradeCompany().getAddrTypeNo().contains("DAYSTAR")
                            && !mModel.getCloudTradeCompany().getAddrTypeNo().toUpperCase().contains("DIPPER")) {
                        cancelLogin();
                        mIsForceChangePassword = false;
                        return;
                    }
                }
                // 保存登录信息数据
                mModel.saveLoginAccount(mView.getUserNo(), mView.getAuthCode(), password,
                        tradingDay, mView.isSavedAccouont(), mView.isSavedPassword());
                mView.loginSuccess();
            }
        }
    }

    /**
     * Chooses the dialog title from the send type: 'S' gives the phone title, 'M' the mail title,
     * and any other type leaves the title empty. The destination accounts come from one '#'-joined
     * string.
     */
    private void oldSmsAuth(final String sCompanyNo, final String sUserNo, final String sAddrTypeNo) {
        TrdSecondCheckCodeInfo trdSecondCheckCodeInfo = EsDataApi.getSMSAuthMethod(sCompanyNo, sUserNo, sAddrTypeNo);
        final char codeSendType = trdSecondCheckCodeInfo.getSendType();
        String title = "";
        if(codeSendType == 'S') {
            title = mContext.getString(R.string.es_login_sms_dialog_phone);
        } else if(codeSendType == 'M') {
            title = mContext.getString(R.string.es_login_sms_dialog_mail);
        }

        String ids = trdSecondCheckCodeInfo.getSendAccount();
        List<String> sendAccountListBeanList = getAccountListBySplitStr(ids);

        mView.showOldSmsAuthDialog(sendAccountListBeanList, sCompanyNo, sUserNo, sAddrTypeNo, codeSendType, title);
    }

    @Override
    protected void register() {
        super.register();
        mCallback.register();
    }

    @Override
    protected void unRegister() {
        super.unRegister();
        mCallback.unRegister();
    }

    @Override
    public void chooseCompany(Activity activity, int requestCode) {
        EsUIApi.startCompanyListActivity(activity, requestCode);
    }

    @Override
    public void switchAccount(int position) {

        final EsLoginAccountData.LoginAccount account = mModel.getChoosedAccount(position);
        if (account == null) {
            return;
        }

        final List<CloudTradeCompany> cloudTradeCompanyData = EsDataApi.getCloudTradeCompanyData("", "");
        boolean isCompanyDataExist = false;
        int index = 0;
        for (int i = 0; i < cloudTradeCompanyData.size(); i++) {
            if (cloudTradeCompanyData.get(i).getCompanyNo().equals(account.getCompanyNo()) &&
                    cloudTradeCompanyData.get(i).getAddrTypeNo().equals(account.getAddrTypeNo())) {
                isCompanyDataExist = true;
                index = i;
            }
        }
        if (isCompanyDataExist) {
            mModel.saveCloudTradeCompany(cloudTradeCompanyData.get(index));
            String password;
            // A stored password of "&" is shown as empty. It therefore also leaves the
            // save-password box unchecked below.
            if (account.getPassword().equals("&")) {
                password = "";
            } else {
                password = account.getPassword();
            }
            // 先设置公司和用户密码信息
            mView.fillAccountDataInEdittext(cloudTradeCompanyData.get(index).getCompanyName() + " " +
                            cloudTradeCompanyData.get(index).getAddrTypeName(), account.getUserNo(), password);

            // 再设置勾选框选项
            mView.updateCheckBoxStatus( true, !password.isEmpty());
        } else {
            mView.notFoundCompanyNotice();
        }
    }

    @Override
    public void removeAccount(int position) {
        // If the removed account is the one on screen, the form moves to the first remaining saved
        // account, or is emptied when none remain.
        mModel.removeSavedAccount(position, new IChooseAccount() {
            @Override
            public void deleteAccount(String userNo) {
                if (userNo.equals(mView.getUserNo())) {
                    if (mModel.getSavedAccountList().size() < 1) {
                        mView.fillAccountDataInEdittext(null, null, null);
                    } else {
                        switchAccount(0);
                    }
                }
                mView.removeAccountUI(userNo);
            }
        });
    }

    @Override
    public void autoFillSavedAccountData() {
    }

    @Override
    public void submitLoginRequest(final String companyNo, final String companyName, final String userNo,
                                   final String addrTypeNo, final String addrTypeName,
                                   final String tradeAPI, final String password,
                                   boolean isMySelf) {
        // An account that is already logged in stops here before any fingerprint or network work.
        if (mModel.isAccountHasBeenLogedin(companyNo, userNo, addrTypeNo)) {
            mView.hasBeenLogedin();
            return;
        }
        // The fingerprint prompt is used only when isMySelf is true and the model says this
        // account needs it. The login then waits for that prompt.
        if(isMySelf && mModel.isNeedFingerPrinter(mContext, companyNo, userNo, addrTypeNo)) {
            mView.showFingerPrinterDialog();
            return;
        }

        // Kept as the old password for a later forceChangePassword call.
        mLoginPassword = password;
        final TradeLogin tradeLogin = new TradeLogin();
        tradeLogin.setCompanyNo(companyNo);
        tradeLogin.setCompanyName(companyName);
        tradeLogin.setUserNo(userNo);
        tradeLogin.setAddrTypeName(addrTypeName);
        tradeLogin.setAddrTypeNo(addrTypeNo);
        tradeLogin.setTradeApi(tradeAPI);

        // The callback always ends in tradeLogin, with system info attached when it is not null.
        int ret = EsDataApi.getSystemInfo(tradeAPI, new EsSystemInfo.SystemInfoCallback() {
            @Override
            public void onGetSystemInfo(EsSystemInfo.SystemInfo systemInfo) {
                if (null != systemInfo) {
                    tradeLogin.setSystemInfo(systemInfo.getSystemInfo());
                    tradeLogin.setSystemInfoLen(systemInfo.getSystemInfoLen());
                    tradeLogin.setSystemInfoIntegrity(systemInfo.getSystemInfoIntegrity());
                    tradeLogin.setSystemInfoFlag(systemInfo.getSystemInfoFlag());
                }

                tradeLogin(tradeLogin, password);
            }
        });

        // A negative result logs in at once without system info. Result 1 shows a dialog that
        // leads to the app's permission settings. Any other result shows the logging-in state
        // while the callback is awaited.
        if (ret < 0) {
            tradeLogin(tradeLogin, password);
        }
        else if (ret == 1) {
            final EsCustomDialog dialog = EsCustomDialog.create(mContext);
            dialog.setContent(mContext.getString(R.string.es_permission_dialog_login_tip))
                    .setTitle(mContext.getString(R.string.es_permission_dialog_login_title))
                    .setConfirm(mContext.getString(R.string.es_permission_dialog_setting))
                    .setCancel(mContext.getString(R.string.es_cancel))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    Intent localIntent = new Intent();
                    try {
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                        mContext.startActivity(localIntent);
                    } catch (Exception e) {
                        // If the app details screen cannot be started, the general settings screen
                        // is opened instead.
                        Intent intent = new Intent("android.settings.SETTINGS");
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            }).show();

        } else {
            mView.logining();
        }
    }

    /**
     * Maps each return code of EsDataApi.tradeLogin to a view state. Code 0 means the connection
     * is starting and results come through mCallback. The negative codes name specific failures,
     * and any code not listed is a generic request error.
     */
    private void tradeLogin(TradeLogin tradeLogin, String password) {
        int ret = EsDataApi.tradeLogin(tradeLogin, password);
        EsLog.d(TAG, "login ret = " + ret);
        switch (ret) {
            // 已经登录成功了
            case -1:
                mView.hasBeenLogedin();
                break;
            // 初始化连接中
            case 0:
                mView.logining();
                break;
            case -2:
                mView.loginInternalError();
                break;
            case -3:
                mView.loginCloudServerClosed();
                break;
            case -4:
                mView.loginAddressNoExist();
                break;
            case -5:
                mView.loginAccessFail();
                break;
            case -6:
                mView.loginQuoteInitFail();
                break;
            case -7:
                mView.loginLicenseFail();
                break;
            case -8:
                mView.loginAccountExist();
                break;

            default:
                mView.requestLoginError();
                break;
        }
    }

    /**
     * 取消登录
     */
    @Override
    public void cancelLogin() {
        // Logs out using the model's current company and the view's user number. If the company
        // changed since login, a different session would be addressed.
        EsDataApi.tradeLogout(mModel.getCloudTradeCompany().getAddrTypeNo(),
                mModel.getCloudTradeCompany().getCompanyNo(), mView.getUserNo());
        mView.cancelLogin();
    }

    @Override
    public void sendBillConfirm(String companyNo, String userNo, String addressNo, String billContent) {
        BillConfirmReq billConfirmReq = new BillConfirmReq();
        billConfirmReq.setCompanyNo(companyNo);
        billConfirmReq.setUserNo(userNo);
        billConfirmReq.setAddressNo(addressNo);
        billConfirmReq.setBillDate(mBillDate);
        byte b = 1;
        billConfirmReq.setConfirmed(b);

        int result = EsDataApi.billConfirm(billConfirmReq);
        EsLog.d("TestBill", "billConfirm() pass");
        if (result < 0) {
            cancelLogin();
            mView.sendBillConfirmFail();
        }
    }

    @Override
    public List<String> getIsLoginUserList(boolean isShowSavedAccounts) {
        List<String> isLoginUserList = new ArrayList<>();
        List<EsLoginAccountData.LoginAccount> listLoginData;
        if (isShowSavedAccounts) {
            listLoginData = mModel.getSavedAccountList();
        } else {
            listLoginData = mModel.getListLoginData();
        }
        for (int i = 0; i < listLoginData.size(); i++) {
            EsLoginAccountData.LoginAccount listLoginDatum = listLoginData.get(i);
            isLoginUserList.add(listLoginDatum.getUserNo() + "（" + listLoginDatum.getCompanyName() + " " + listLoginDatum.getAddrTypeName() +"）");
        }
        return isLoginUserList;
    }

    /**
     * 强制修改密码，不能弹出用户修改密码对话框
     * @param newPassword 新密码
     */
    @Override
    public void forceChangePassword(String companyNo, String userNo, String addressNo, String newPassword) {
        // The flag is set before the request so that a forced-change response arriving meanwhile
        // does not reopen the dialog. The old password is the one from the last
        // submitLoginRequest.
        mIsForceChangePassword = true;
        mForcePassword = newPassword;
        EsDataApi.forceChangePassword(companyNo, userNo, mLoginPassword, newPassword);
    }

    @Override
    public void saveCurrentCloudTradeCompany(CloudTradeCompany company) {
        mModel.saveCloudTradeCompany(company);
    }

    @Override
    public CloudTradeCompany getCloudTradeCompany() {
        return mModel.getCloudTradeCompany();
    }

    @Override
    public int sendSmsAuthCode(String companyNo, String userNo, String addrNo, String authCode) {
        // Returns the EsDataApi result unchanged. Success is reported later through smsAuthNotify.
        return EsDataApi.SMSAuthCode(companyNo, userNo, addrNo, authCode);
    }

    @Override
    public int qrySmsAuthCode(String companyNo, String userNo, String addrNo, char sendType, String sendAccount) {
        return EsDataApi.qrySMSAuthCode(companyNo, userNo, addrNo, sendType, sendAccount);
    }

    /**
     * Splits on '#' and drops trailing empty parts, as String.split does, so "a#b#" gives [a, b].
     */
    private List<String> getAccountListBySplitStr(String source){
        List<String> dest = new ArrayList<>();
        Collections.addAll(dest, source.split("#"));
        return dest;
    }
}

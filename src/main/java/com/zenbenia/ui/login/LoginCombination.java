/*
 * Defines the contract between the login screen, its presenter and its account storage. View
 * covers what the screen shows and the values it reads back: one callback per login outcome or
 * failure, progress steps, dialogs, and getters for the typed company, user, password, code and
 * gateway number. model keeps accounts and the current company. Presenter takes user actions such
 * as choosing a company, switching or removing an account, confirming a bill and submitting a
 * login. Only signatures are declared here, so the order in which results arrive is set by the
 * implementations.
 */
package com.zenbenia.ui.login;

import android.app.Activity;
import android.content.Context;

import com.zenbenia.data.trade.bean.CloudTradeCompany;
import com.zenbenia.ui.BaseView;
import com.zenbenia.ui.data.setting.EsLoginAccountData;

import java.util.List;

/**
 * The outer interface has no members of its own and only groups the three roles under one name.
 */
public interface LoginCombination {
    /**
     * Extends BaseView. Most methods report an outcome and return nothing. The only ones that
     * return values are isSavedAccouont, isSavedPassword and the five String getters. loginError
     * has two overloads, with and without a numeric code. updateCheckBoxStatus takes the account
     * flag before the password flag, the same order as the two save flags of saveLoginAccount in
     * model.
     */
    interface View extends BaseView {

        /**
         * 正在登陆发送登陆请求
         */
        void logining();

        /**
         * 登陆成功
         */
        void loginSuccess();

        /**
         * 账号不存在
         */
        void loginAccountExist();

        /**
         * 网关号不存在
         */
        void loginAddressNoExist();

        /**
         * 登录非正常关闭
         */
        void loginAccessFail();

        /**
         * 登录许可校验失败
         */
        void loginLicenseFail();

        /**
         *行情初始化失败
         */
        void loginQuoteInitFail();

        /**
         *内部错误
         */
        void loginInternalError();

        /**
         * 提示用户登陆失败
         */
        void loginError(int errCode, String errStr);

        /**
         * 提示用户登陆失败
         */
        void loginError(String errStr);
        /**
         * 已登录
         */
        void hasBeenLogedin();

        /**
         * 登录请求失败
         */
        void requestLoginError();

        /**
         * 结算函确认通知
         */
        void billComfirmNotify(String billContent);

        /**
         * 发送结算函请求失败，提示用户登陆失败
         */
        void sendBillConfirmFail();

        /**
         * 结算函请求失败，提示用户登陆失败
         */
        void billConfirmFail();

        /**
         * 未找到公司，提示用户重新选择公司
         */
        void notFoundCompanyNotice();

        /**
         * 取消登陆，等待登陆框消失
         */
        void cancelLogin();

        /**
         * 清空密码
         */
        void clearPassword();

        /**
         * 是否保存账号
         */
        boolean isSavedAccouont();

        /**
         * 是否记住密码
         */
        boolean isSavedPassword();

        /**
         * 是否强制修改密码对话框
         */
        void showIsForceChangePasswordDialog(String noticeContent, String companyNo,
                                             String userNo, String addrTypeNo);

        /**
         * 更新保存账号和记住密码的勾选状态
         */
        void updateCheckBoxStatus(boolean isSavedAccount, boolean isSavedPassword);

        /**
         * 显示指纹验证对话框
         */
        void showFingerPrinterDialog();

        /**
         * 服务连接加载进度
         */
        void serviceConnectToSimulateProgress();

        /**
         * 交易数据初始化加载进度
         */
        void tradeDataInitSuccessToSimulateProgress();

        /**
         * 交易登录加载进度
         */
        void tradeLoginSuccessToSimulateProgress();

        /**
         * 修改密码成功
         */
        void modifyPasswordSuccessfully();

        /**
         * 填充账号信息到编辑框
         */
        void fillAccountDataInEdittext(String cloudTradeCompanyName, String userNo, String password);

        /**
         * 获取公司编号
         */
        String getCompanyNo();

        /**
         * 获取用户名称
         */
        String getUserNo();

        /**
         * 获取密码
         */
        String getPassword();

        /**
         * 获取验证码
         */
        String getAuthCode();

        /**
         *获取网关号
         */
        String getAddrNo();

        /**
         * 停止计时器
         */
        void stopTimer();

        /**
         * 发送短信验证码请求成功
         */
        void smsAuthSuccess();

        /**
         * 发送验证码请求失败
         */
        void smsAuthError();

        /**
         * 显示旧短信登录框
         */
        void showOldSmsAuthDialog(List<String> sendAccounts, String companyNo, String userNo,
                                  String addrTypeNo, char sendType, String title);

        /**
         * 显示新短信登录框
         */
        void showNewSmsAuthDialog();

        /**
         * 移除UI包内的ChooseUserAccountAdapter账号列表中对应的账号信息
         * @param userNo 用户输入的用户名
         */
        void removeAccountUI(String userNo);

        /**
         * 云端服务器关闭
         */
        void loginCloudServerClosed();

        /**
         * 显示验证码过期等待框并更新验证码过期时间
         */
        void updateCodeValidTime(String serialId, long validTime);

    }

    /**
     * Argument order differs between methods: isAccountSaved takes userNo, companyNo, addrTypeNo,
     * while isAccountHasBeenLogedin and isNeedFingerPrinter put companyNo before userNo. All of
     * these are Strings, so a swapped pair still compiles. In LoginModelImpl, the ints passed to
     * getChoosedAccount and removeSavedAccount are positions in the saved account list, and
     * removeSavedAccount reports each removal through IChooseAccount.
     */
    interface model {
        /**
         * 判断是否保存账号
         */
        boolean isAccountSaved(String userNo, String companyNo, String addrTypeNo);

        /**
         * 保存登陆账户信息
         */
        void saveLoginAccount(String userNo, String authCode, String password,
                              String[] tradeDate, boolean isSaveAccount, boolean isSavePassWord);

        /**
         * 保存公司信息
         */
        void saveCloudTradeCompany(CloudTradeCompany cloudTradeCompany);

        /**
         * 获取当前保存的公司信息对象
         */
        CloudTradeCompany getCloudTradeCompany();

        /**
         * 获得保存了的列表信息
         */
        List<EsLoginAccountData.LoginAccount> getSavedAccountList();

        /**
         * 获得登录账号数据列表
         */
        List<EsLoginAccountData.LoginAccount> getListLoginData();

        /**
         * 获取选中的账户
         */
        EsLoginAccountData.LoginAccount getChoosedAccount(int selectionAccount);

        /**
         * 判断是否已经登录
         */
        boolean isAccountHasBeenLogedin(String companyNo, String userNo, String addrTypeNo);

        /**
         * 删除账号
         */
        void removeSavedAccount(int position, IChooseAccount iChooseAccount);


        /**
         * 判断是否需要指纹
         */
        boolean isNeedFingerPrinter(Context context, String companyNo, String userNo, String addrTypeNo);

    }

    /**
     * switchAccount and removeAccount take list positions, not user numbers. forceChangePassword
     * names its gateway argument addrNo, while submitLoginRequest takes addrTypeNo and
     * addrTypeName as separate strings alongside the company number and name.
     */
    interface Presenter {
        /**
         * 自动填充已保存的账号数据
         */
        void autoFillSavedAccountData();

        /**
         * 账户切换
         */
        void switchAccount(int position);

        /**
         * 删除账号数据
         */
        void removeAccount(int position);

        /**
         * 发送登录请求
         */
        void submitLoginRequest(String companyNo, String companyName, String userNo,
                                String addrTypeNo, String addrTypeName, String tradeAPI,
                                String password, boolean isMySelf);

        /**
         * 选择公司
         */
        void chooseCompany(Activity activity, int requestCode);

        /**
         * 取消登录
         */
        void cancelLogin();

        /**
         * 获取登录用户列表
         */
        List<String> getIsLoginUserList(boolean isShowSavedAccounts);

        /**
         *确认结算函
         */
        void sendBillConfirm(String companyNo, String userNo, String addrTypeNo, String billContent);

        /**
         * 保存当前选择的公司信息到对象
         */
        void saveCurrentCloudTradeCompany(CloudTradeCompany cloudTradeCompany);

        /**
         * 强制修改密码
         */
        void forceChangePassword(String companyNo, String userNo, String addrNo,
                                 String password);

        /**
         *获取公司信息
         */
        CloudTradeCompany getCloudTradeCompany();

        /**
         * Both SMS methods take companyNo before userNo, as EsDataApi does.
         */
        int sendSmsAuthCode(String companyNo, String userNo, String addrTypeNo, String authCode);

        /**
         * Both SMS methods take companyNo before userNo, as EsDataApi does.
         */
        int qrySmsAuthCode(String companyNo, String userNo,
                           String addrNo, char sendType, String sendAccount);
    }
}

/*
 * Keeps the company chosen for login and stores login accounts in the EsLoginAccountData
 * singleton. saveLoginAccount copies the current company's fields into each account it builds, so
 * saveCloudTradeCompany must run first. Each change to the saved list here is followed by
 * setSavedData. The fingerprint check relies on the "&" password that saveLoginAccount writes for
 * an account saved without its password.
 */
package com.zenbenia.ui.login;

import android.content.Context;

import com.zenbenia.data.trade.bean.CloudTradeCompany;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.FingerPrinterUtil;

import java.util.List;

public class LoginModelImpl implements LoginCombination.model {

    /**
     * Starts as an empty company, so newLoginAccount has an object to read before
     * saveCloudTradeCompany runs.
     */
    private CloudTradeCompany mCurrentCloudTradeCompany = new CloudTradeCompany();

    @Override
    public boolean isAccountSaved(String userNo, String companyNo, String addrTypeNo) {
        return EsLoginAccountData.getInstance().isSaved(userNo, companyNo, addrTypeNo);
    }

    @Override
    public void saveLoginAccount(String userNo, String authCode, String password,
                                 String[] tradeDate, boolean isSaveAccount, boolean isSavePassWord) {
        EsLoginAccountData esLoginAccountData = EsLoginAccountData.getInstance();
        EsLoginAccountData.LoginAccount loginAccount =
                newLoginAccount(esLoginAccountData, userNo, authCode, password, tradeDate);
        List<EsLoginAccountData.LoginAccount> savedAccountList =
                esLoginAccountData.getmListSavedLoginData();

        // Every login is added to the login list and made current, whatever the save flags are.
        esLoginAccountData.addNewAccount(loginAccount);
        esLoginAccountData.setCurrentAccount(loginAccount);

        // Outcomes by flag: saving the password stores the full account whatever isSaveAccount is.
        // Saving only the account stores a copy with password "&". With neither flag set, the
        // matching saved entry is removed.
        if (isSavePassWord) {
            esLoginAccountData.addNewSavedAccount(loginAccount);
        } else {
            // isSavePassWord is false in this branch, so the test holds exactly when isSaveAccount
            // is false.
            if (!isSaveAccount || isSavePassWord) {
                for (int i = 0; i < savedAccountList.size(); i++) {
                    // An entry matches only if the user number and all five company fields equal
                    // those of the current company; equals is called on the saved values, so none
                    // of them may be null.
                    if (savedAccountList.get(i).getUserNo().equals(userNo)
                            && savedAccountList.get(i).getCompanyNo().equals(mCurrentCloudTradeCompany.getCompanyNo())
                            && savedAccountList.get(i).getCompanyName().equals(mCurrentCloudTradeCompany.getCompanyName())
                            && savedAccountList.get(i).getAddrTypeNo().equals(mCurrentCloudTradeCompany.getAddrTypeNo())
                            && savedAccountList.get(i).getTradeApi().equals(mCurrentCloudTradeCompany.getTradeApi())
                            && savedAccountList.get(i).getAddrTypeName().equals(mCurrentCloudTradeCompany.getAddrTypeName())) {
                        savedAccountList.remove(i);
                        // Only the first match is removed.
                        break;
                    }
                }
            } else {
                // 只保存账号不记住密码时，在密码里保存一个&符号，用以指纹识别时判断该账号是否需要指纹识别。
                esLoginAccountData.addNewSavedAccount(
                        newLoginAccount(esLoginAccountData, userNo, authCode, "&", tradeDate));
            }
        }
        EsLoginAccountData.getInstance().setSavedData();
    }

    /** A new account of the current company with the given user, code, password and trade date. */
    private EsLoginAccountData.LoginAccount newLoginAccount(EsLoginAccountData esLoginAccountData, String userNo,
                                                           String authCode, String password, String[] tradeDate) {
        // Creating the inner class needs the singleton as the outer instance.
        EsLoginAccountData.LoginAccount loginAccount = esLoginAccountData.new LoginAccount();
        loginAccount.setUserNo(userNo);
        loginAccount.setAutoCode(authCode);
        loginAccount.setAddrTypeNo(mCurrentCloudTradeCompany.getAddrTypeNo());
        loginAccount.setCompanyNo(mCurrentCloudTradeCompany.getCompanyNo());
        loginAccount.setCompanyName(mCurrentCloudTradeCompany.getCompanyName());
        loginAccount.setAddrTypeName(mCurrentCloudTradeCompany.getAddrTypeName());
        loginAccount.setTradeApi(mCurrentCloudTradeCompany.getTradeApi());
        loginAccount.setPassword(password);
        loginAccount.setTradeDate(tradeDate);
        return loginAccount;
    }

    @Override
    public void saveCloudTradeCompany(CloudTradeCompany cloudTradeCompany) {
        // Stored as given, so later changes to the passed object show up in later saves.
        mCurrentCloudTradeCompany = cloudTradeCompany;
    }

    @Override
    public CloudTradeCompany getCloudTradeCompany() {
        return mCurrentCloudTradeCompany;
    }

    @Override
    public List<EsLoginAccountData.LoginAccount> getSavedAccountList() {
        return EsLoginAccountData.getInstance().getmListSavedLoginData();
    }


    @Override
    public List<EsLoginAccountData.LoginAccount> getListLoginData() {
        return EsLoginAccountData.getInstance().getmListLoginData();
    }

    @Override
    public EsLoginAccountData.LoginAccount getChoosedAccount(int selectionAccount) {
        EsLoginAccountData esLoginAccountData = EsLoginAccountData.getInstance();
        // Indexes the saved list. An index at or past its size gives null (size 3, index 3 returns
        // null), while a negative index reaches get and throws IndexOutOfBoundsException.
        if (selectionAccount < esLoginAccountData.getmListSavedLoginData().size()) {
            return esLoginAccountData.getmListSavedLoginData().get(selectionAccount);
        }
        return null;
    }


    @Override
    public boolean isAccountHasBeenLogedin(String companyNo, String userNo, String addrTypeNo) {
        return EsLoginAccountData.getInstance().isLogin(companyNo, userNo, addrTypeNo);
    }


    @Override
    public void removeSavedAccount(int position,IChooseAccount iChooseAccount) {
        List<EsLoginAccountData.LoginAccount> savedLoginDataSet = EsLoginAccountData.getInstance().getmListSavedLoginData();
        // position must lie within the saved list, or get throws before anything is removed.
        EsLoginAccountData.LoginAccount needToRemoveAccount = savedLoginDataSet.get(position);
        savedLoginDataSet.remove(needToRemoveAccount);
        EsLoginAccountData.getInstance().setSavedData();
        // The callback runs after the removal and setSavedData, with the user number trimmed.
        iChooseAccount.deleteAccount(needToRemoveAccount.getUserNo().trim());
    }

    @Override
    public boolean isNeedFingerPrinter(Context context, String companyNo, String userNo, String addrTypeNo) {
        // getLoginDataInSp receives userNo before companyNo, the reverse of this method's
        // parameters.
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance()
                .getLoginDataInSp(userNo, companyNo, addrTypeNo);
        // Four conditions must hold, in this order: a saved entry exists, the device supports
        // fingerprints, the fingerprint setting is on, and the password is not "&". A null entry
        // returns false before the device is checked.
        return (loginAccount != null)
                && FingerPrinterUtil.supportFingerprint(context, false)
                && EsSPHelper.getIsFingerPrinter(context)
                && !loginAccount.getPassword().equals("&");
    }
}

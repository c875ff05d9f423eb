/*
 * Keeps two lists of trade accounts, those logged in during this run and those remembered across
 * runs, plus a reference to the current one. Remembered accounts live in SharedPreferences as one
 * JSON array string: init loads them and sets the preferences handle, and setSavedData writes the
 * whole list back, so init must run first. Every lookup goes through find, which matches company,
 * user and address numbers with null treated as empty and whitespace trimmed. Logging out through
 * removeAccount also moves the current account to the first remaining login.
 */
package com.zenbenia.ui.data.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbenia.data.trade.bean.TradeLogin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易账户：本次已登录的账户、当前账户，以及记住的账户（保存在 SharedPreferences 中）。
 * 账户以公司号、用户号、地址号区分。
 */
public class EsLoginAccountData {

    private static final String SP_NAME = "EstarLoginAccount";
    private static final String SP_KEY_SAVED = "SavedAccounts";

    private static EsLoginAccountData sInstance;

    private final List<LoginAccount> mListLoginData = new ArrayList<>();
    private final List<LoginAccount> mListSavedLoginData = new ArrayList<>();
    private LoginAccount mCurrentAccount;
    /**
     * Null until init runs; setSavedData returns without writing while it is null.
     */
    private SharedPreferences mSP;

    public static synchronized EsLoginAccountData getInstance() {
        if (sInstance == null) {
            sInstance = new EsLoginAccountData();
        }
        return sInstance;
    }

    /**
     * 读出记住的账户，之后 setSavedData 写回同一处。
     */
    public void init(Context context) {
        mSP = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mListSavedLoginData.clear();
        try {
            // A missing key gives "[]" and so an empty list; any malformed entry clears everything
            // read so far, leaving no remembered accounts rather than a partial list.
            JSONArray array = new JSONArray(mSP.getString(SP_KEY_SAVED, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                LoginAccount account = new LoginAccount();
                // optString yields an empty string for a missing key, so an entry lacking a field
                // still loads with that field empty. The key names must match those written by
                // setSavedData.
                account.setCompanyNo(item.optString("companyNo"));
                account.setCompanyName(item.optString("companyName"));
                account.setUserNo(item.optString("userNo"));
                account.setAddrTypeNo(item.optString("addrTypeNo"));
                account.setAddrTypeName(item.optString("addrTypeName"));
                account.setTradeApi(item.optString("tradeApi"));
                account.setPassword(item.optString("password"));
                mListSavedLoginData.add(account);
            }
        } catch (JSONException e) {
            mListSavedLoginData.clear();
        }
    }

    public void setSavedData() {
        if (mSP == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (LoginAccount account : mListSavedLoginData) {
                JSONObject item = new JSONObject();
                item.put("companyNo", account.getCompanyNo());
                item.put("companyName", account.getCompanyName());
                item.put("userNo", account.getUserNo());
                item.put("addrTypeNo", account.getAddrTypeNo());
                item.put("addrTypeName", account.getAddrTypeName());
                item.put("tradeApi", account.getTradeApi());
                item.put("password", account.getPassword());
                array.put(item);
            }
        } catch (JSONException e) {
            return;
        }
        // apply writes asynchronously; the whole list replaces the previous string, so a change to
        // the remembered list reaches storage only when this is called.
        mSP.edit().putString(SP_KEY_SAVED, array.toString()).apply();
    }

    public LoginAccount getCurrentAccount() {
        return mCurrentAccount;
    }

    public void setCurrentAccount(LoginAccount account) {
        mCurrentAccount = account;
    }

    public boolean isCurrentAccount(String companyNo, String userNo, String addrNo) {
        return mCurrentAccount != null && mCurrentAccount.isSame(companyNo, userNo, addrNo);
    }

    public boolean isCurrentAccount(LoginAccount account) {
        return account != null && isCurrentAccount(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change this store; the same
     * holds for the saved list below.
     */
    public List<LoginAccount> getmListLoginData() {
        return mListLoginData;
    }

    public List<LoginAccount> getmListSavedLoginData() {
        return mListSavedLoginData;
    }

    /** 已登录的账户 */
    public LoginAccount getLoginData(String userNo, String companyNo, String addrNo) {
        // Parameters come userNo first, then companyNo, the reverse of find's order;
        // getLoginDataInSp and isSaved take them the same way.
        return find(mListLoginData, companyNo, userNo, addrNo);
    }

    /** 记住的账户 */
    public LoginAccount getLoginDataInSp(String userNo, String companyNo, String addrTypeNo) {
        return find(mListSavedLoginData, companyNo, userNo, addrTypeNo);
    }

    /** 已登录的账户中有没有（调用处问的是本次登录的账户，不是记住的账户） */
    public boolean isSaved(String userNo, String companyNo, String addrNo) {
        return getLoginData(userNo, companyNo, addrNo) != null;
    }

    public boolean isLogin(String companyNo, String userNo, String addrTypeNo) {
        return find(mListLoginData, companyNo, userNo, addrTypeNo) != null;
    }

    /** 同一账户再次登录时替换原来的记录 */
    public void addNewAccount(LoginAccount account) {
        LoginAccount old = find(mListLoginData, account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
        if (old != null) {
            // Replaces in place, so the account keeps its position in the list.
            mListLoginData.set(mListLoginData.indexOf(old), account);
        } else {
            mListLoginData.add(account);
        }
    }

    /** 最近记住的账户排在最前 */
    public void addNewSavedAccount(LoginAccount account) {
        LoginAccount old = find(mListSavedLoginData, account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
        if (old != null) {
            // Dropping the existing match first means re-saving an account moves it instead of
            // adding a second copy.
            mListSavedLoginData.remove(old);
        }
        mListSavedLoginData.add(0, account);
    }

    /** 登出的账户若是当前账户，当前账户改为剩下的第一个 */
    public void removeAccount(LoginAccount account) {
        if (account == null) {
            return;
        }
        removeAccount(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
    }

    public void removeAccount(String companyNo, String userNo, String addrNo) {
        LoginAccount old = find(mListLoginData, companyNo, userNo, addrNo);
        if (old == null) {
            return;
        }
        mListLoginData.remove(old);
        // Checked after the removal; isCurrentAccount compares keys against mCurrentAccount, which
        // still holds the removed account here. E.g. with A and B logged in and A current,
        // removing A makes B current, while removing B leaves A current.
        if (isCurrentAccount(companyNo, userNo, addrNo)) {
            mCurrentAccount = mListLoginData.isEmpty() ? null : mListLoginData.get(0);
        }
    }

    /**
     * Returns the first match in list order, or null.
     */
    private static LoginAccount find(List<LoginAccount> list, String companyNo, String userNo, String addrNo) {
        for (LoginAccount account : list) {
            if (account.isSame(companyNo, userNo, addrNo)) {
                return account;
            }
        }
        return null;
    }

    private static boolean same(String a, String b) {
        // E.g. null matches "" and " 001 " matches "001"; otherwise the comparison is exact and
        // case sensitive.
        return (a == null ? "" : a.trim()).equals(b == null ? "" : b.trim());
    }

    /**
     * Non-static inner class, so instances are created through an EsLoginAccountData object, as
     * init does.
     */
    public class LoginAccount extends TradeLogin {

        private String mPassword;
        private String mAutoCode;
        private String[] mTradeDate;
        private String mCurrencyNo;
        private String mCurrencyGroupNo;

        /**
         * Key match shared by find and isCurrentAccount; all three numbers must match under the
         * rules of same.
         */
        boolean isSame(String companyNo, String userNo, String addrNo) {
            return same(getCompanyNo(), companyNo) && same(getUserNo(), userNo) && same(getAddrTypeNo(), addrNo);
        }

        public String getPassword() {
            return mPassword;
        }

        public void setPassword(String password) {
            mPassword = password;
        }

        public void setAutoCode(String autoCode) {
            mAutoCode = autoCode;
        }

        public void setTradeDate(String[] tradeDate) {
            mTradeDate = tradeDate;
        }

        public String getCurrencyNo() {
            return mCurrencyNo;
        }

        public void setCurrencyNo(String currencyNo) {
            mCurrencyNo = currencyNo;
        }

        public String getCurrencyGroupNo() {
            return mCurrencyGroupNo;
        }

        public void setCurrencyGroupNo(String currencyGroupNo) {
            mCurrencyGroupNo = currencyGroupNo;
        }
    }
}

/*
 * Trade account services screen whose entry methods first call loggedInAccount, which toasts and
 * returns null when no account is current, and then open an activity or dialog or send a request.
 * Bill and password replies come back asynchronously through two callback objects that initWidget
 * registers and onDestroy unregisters, so they only act while the screen exists. The bill request
 * picks a trade date from the data API, and the bill text later appears in a tips dialog. The
 * monitor centre opens through a view intent with no login check.
 */
package com.zenbenia.ui.common.setting.trade;

import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsBillCallBack;
import com.zenbenia.data.api.callback.EsTradePasswordCallback;
import com.zenbenia.data.trade.bean.BillData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.dialog.EsCustomTipsDialog;
import com.zenbenia.ui.trade.EsTradeMoneyDetailActivity;
import com.zenbenia.ui.util.EsWebUrlData;
import com.zenbenia.ui.view.EsBaseToolBar;

/**
 * Trade account services of the current account: equity detail, trade log, bill, bank transfer,
 * trade or fund password, and the monitor centre's page. Each one except the monitor centre needs
 * a logged-in account.
 */
@Route(path = "/estarUIApi/setting/tradeAboutActivity")
public class EsTradeAboutActivity extends EsBaseActivity {

    EsBaseToolBar tb_toolbar;
    RelativeLayout mRlBenefit;

    /**
     * Held as fields so that the instances registered in initWidget are the same ones unregistered
     * in onDestroy.
     */
    private final BillCallback mBillCallback = new BillCallback();
    private final PasswordCallback mPasswordCallback = new PasswordCallback();

    @Override
    protected int getContentView() {
        return R.layout.activity_es_trade_about;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tb_toolbar.setSimpleBack(getString(R.string.es_activity_trade_about_title));
        // Registered for the whole life of the screen, not per request, so a bill or password
        // reply arriving at any point is shown.
        mBillCallback.register();
        mPasswordCallback.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBillCallback.unRegister();
        mPasswordCallback.unRegister();
    }

    /** The current account, or null after telling the user to log in first. */
    private EsLoginAccountData.LoginAccount loggedInAccount() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            Toast.makeText(this, R.string.es_activity_trade_about_login_first, Toast.LENGTH_SHORT).show();
        }
        return account;
    }

    void benefit() {
        if (loggedInAccount() != null) {
            startActivity(new Intent(this, EsTradeMoneyDetailActivity.class));
        }
    }

    void tradeLog() {
        if (loggedInAccount() != null) {
            startActivity(new Intent(this, EsTradeLogActivity.class));
        }
    }

    /** Asks for the bill of the account's last settled trade date; BillCallback shows it. */
    void billQuery() {
        EsLoginAccountData.LoginAccount account = loggedInAccount();
        if (account == null) {
            return;
        }
        // Date choice: the second entry when there is one and it is not empty, otherwise the
        // first; with a null or empty array the request goes out with an empty date. For {A, B}
        // the bill is for B; for {A, ""} or {A} it is for A.
        String[] tradeDates = EsDataApi.getTradeDate(account.getCompanyNo(), account.getUserNo());
        String date = "";
        if (tradeDates != null && tradeDates.length > 0) {
            date = tradeDates.length > 1 && !tradeDates[1].isEmpty() ? tradeDates[1] : tradeDates[0];
        }
        // A negative return is treated as failure and toasted; otherwise nothing is shown until
        // BillCallback receives the bill.
        if (EsDataApi.queryBill(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), date) < 0) {
            Toast.makeText(this, R.string.es_activity_trade_about_bill_failed, Toast.LENGTH_SHORT).show();
        }
    }

    void bankTransfer() {
        if (loggedInAccount() != null) {
            startActivity(new Intent(this, EsBankTransferActivity.class));
        }
    }

    void updatePassword() {
        final EsLoginAccountData.LoginAccount account = loggedInAccount();
        if (account != null) {
            // Toasts for trade and fund password change results come from PasswordCallback,
            // registered in initWidget, not from this call.
            new EsChangePasswordDialog(this, account).show();
        }
    }

    /**
     * The URL comes from EsWebUrlData and is opened with a view intent, handled by whichever
     * installed app accepts it.
     */
    void toMonitorCenter() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EsWebUrlData.getMonitorCenter(this))));
    }

    private class BillCallback extends EsBillCallBack {
        @Override
        protected void getBill(short event, BillData billData) {
            // The event code is not inspected; every bill delivered while registered opens a
            // dialog with its content.
            EsCustomTipsDialog.create(EsTradeAboutActivity.this,
                    getString(R.string.es_activity_trade_about_bill_title), billData.getContent()).show();
        }
    }

    private class PasswordCallback extends EsTradePasswordCallback {
        @Override
        protected void changeTradePassword(String message, int resultCode) {
            showResult(message, resultCode);
        }

        @Override
        protected void changeFundPassword(String errorText, int errorCode) {
            showResult(errorText, errorCode);
        }

        /**
         * Code 0 always shows the success string, whatever the text; a nonzero code shows the
         * given text, or the refused string when that text is null or empty. For example (5, "")
         * shows refused, (5, "bad") shows bad, and (0, "bad") shows success.
         */
        private void showResult(String text, int code) {
            if (code != 0 && (text == null || text.isEmpty())) {
                text = getString(R.string.es_change_password_refused);
            }
            Toast.makeText(EsTradeAboutActivity.this, code == 0
                    ? getString(R.string.es_change_password_succeed) : text, Toast.LENGTH_SHORT).show();
        }
    }
}

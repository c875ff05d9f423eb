/*
 * Builds an AlertDialog with a trade or fund choice and three password fields, checks the entries
 * with check() and sends a change request for the account it was built with. The confirm listener
 * is attached after show() and replaces the builder's dismissing click handling. As a result, a
 * failed check or a negative return leaves the dialog open, and only a request that was sent
 * closes it. check() uses no views, only the three strings.
 */
package com.zenbenia.ui.common.setting.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.setting.EsLoginAccountData;

/**
 * Changes the trade or the fund password of an account: old password, new one twice. The request
 * goes out only when the entries pass check(); the answer comes back as trade event 103 or 104.
 */
public class EsChangePasswordDialog {

    /**
     * Applies only to the new password; the old one only has to be non-empty.
     */
    private static final int MIN_LENGTH = 6;

    private final Context mContext;
    private final EsLoginAccountData.LoginAccount mAccount;

    public EsChangePasswordDialog(Context context, EsLoginAccountData.LoginAccount account) {
        mContext = context;
        mAccount = account;
    }

    /** The message for entries that can't be sent, or 0 when they can. */
    public static int check(String oldPassword, String newPassword, String confirmPassword) {
        if (oldPassword.isEmpty()) {
            return R.string.es_change_password_enter_old;
        }
        if (newPassword.length() < MIN_LENGTH) {
            return R.string.es_change_password_too_short;
        }
        if (!newPassword.equals(confirmPassword)) {
            return R.string.es_change_password_not_equal;
        }
        return 0;
    }

    public void show() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.es_dialog_change_password, null);
        final RadioButton fund = view.findViewById(R.id.es_dialog_change_password_rb_fund);
        final EditText old = view.findViewById(R.id.es_dialog_change_password_et_old);
        final EditText first = view.findViewById(R.id.es_dialog_change_password_et_new);
        final EditText second = view.findViewById(R.id.es_dialog_change_password_et_confirm);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.es_change_password_title)
                .setView(view)
                .setPositiveButton(R.string.es_change_password_confirm, null)
                .setNegativeButton(R.string.es_change_password_cancel, null)
                .show();
        // getButton returns the button only after show(). Setting the listener here means a click
        // no longer dismisses the dialog by itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = old.getText().toString();
                String newPassword = first.getText().toString();
                int message = check(oldPassword, newPassword, second.getText().toString());
                if (message != 0) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The natives take (old, new, account, password type[, currency], mobile).
                int ret = fund.isChecked()
                        ? EsDataApi.modifyMoneyPassword(oldPassword, newPassword, mAccount.getUserNo(),
                                "F", mAccount.getCurrencyNo(), "")
                        : EsDataApi.modifyTradePassword(oldPassword, newPassword, mAccount.getUserNo(), "T", "");
                // On a negative return the dialog stays open with the entries intact so the user
                // can retry.
                if (ret < 0) {
                    Toast.makeText(mContext, R.string.es_change_password_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Closed as soon as the request is sent; whether the change succeeded is reported
                // separately.
                dialog.dismiss();
            }
        });
    }
}

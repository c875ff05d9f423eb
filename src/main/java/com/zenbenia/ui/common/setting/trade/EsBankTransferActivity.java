/*
 * Runs bank and futures transfers for the account that is current when initWidget runs. initData
 * registers mCallback and, when there is an account, asks for signed banks and transfer records.
 * TransferCallback then fills three parallel lists and picks the first bank that arrives. All
 * clicks go through one onClick: balance queries and transfers need a chosen bank and then a
 * password from askPassword, and each request is sent only from that dialog's confirm button.
 * Balances and new records come back through the callback, which updates the labels and the record
 * list.
 */
package com.zenbenia.ui.common.setting.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsBankTransferCallback;
import com.zenbenia.data.trade.bean.BankBalanceQry;
import com.zenbenia.data.trade.bean.BankTransferReq;
import com.zenbenia.data.trade.bean.SigningBank;
import com.zenbenia.data.trade.bean.TransferData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.setting.trade.adapter.EsSigningBankAdapter;
import com.zenbenia.ui.common.setting.trade.adapter.EsTransferRecordAdapter;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.view.EsIconTextView;
import com.zenbenia.ui.view.UltimateRecyclerView.EsUltimateRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Bank and futures transfers of the current account: pick one of its signed banks, query the
 * bank balance, move an amount either way, and see the transfer records.
 */
public class EsBankTransferActivity extends EsBaseActivity implements View.OnClickListener {

    EsIconTextView iv_back;
    TextView tv_bank_no;
    EsIconTextView btn_query;
    TextView tv_future_to_bank_money;
    TextView tv_bank_to_future_money;
    EditText et_input_money;
    TextView tv_future_to_bank;
    TextView tv_bank_to_future;
    EsUltimateRecyclerView urv_transfer_record;
    TextView tv_bank_name;
    RelativeLayout rl_choose_bank;
    EsIconTextView itv_refresh;
    RelativeLayout rl_overlay;

    /**
     * Read once in initWidget and may be null; in that case initData sends no queries.
     */
    private EsLoginAccountData.LoginAccount mAccount;
    /**
     * mBanks, mBankNames and mBankCurrencies are appended together in querySigningBank, so index i
     * in the bank list always matches mBanks.get(i).
     */
    private final List<SigningBank> mBanks = new ArrayList<>();
    private final List<String> mBankNames = new ArrayList<>();
    private final List<String> mBankCurrencies = new ArrayList<>();
    private final List<TransferData> mRecords = new ArrayList<>();
    /**
     * Null until the first signed bank arrives or the user picks one. While it is null, onClick
     * refuses balance queries and transfers.
     */
    private SigningBank mBank;
    private EsSigningBankAdapter mBankAdapter;
    private EsTransferRecordAdapter mRecordAdapter;
    private final TransferCallback mCallback = new TransferCallback();

    @Override
    protected int getContentView() {
        return R.layout.es_activity_bank_transfer;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        // One listener serves all these views, and onClick tells them apart by identity.
        for (View view : new View[]{iv_back, btn_query, tv_future_to_bank, tv_bank_to_future, rl_choose_bank,
                itv_refresh, rl_overlay}) {
            view.setOnClickListener(this);
        }
        mBankAdapter = new EsSigningBankAdapter(this, mBankNames, mBankCurrencies);
        mBankAdapter.setOnItemListener(new EsSigningBankAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position, String item) {
                mBankAdapter.setDefSelect(position);
                // The adapter position indexes mBanks directly because the lists are parallel.
                chooseBank(mBanks.get(position));
                rl_overlay.setVisibility(View.GONE);
            }
        });
        RecyclerView bankList = findViewById(R.id.es_activity_bank_transfer_rv_bank);
        bankList.setLayoutManager(new LinearLayoutManager(this));
        bankList.setAdapter(mBankAdapter);

        mRecordAdapter = new EsTransferRecordAdapter(this, mRecords);
        urv_transfer_record.setLayoutManager(new LinearLayoutManager(this));
        urv_transfer_record.setAdapter(mRecordAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before the queries go out, so their answers can reach the callback.
        mCallback.register();
        if (mAccount != null) {
            EsDataApi.qrySigningBank(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo());
            queryRecords();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCallback.unRegister();
    }

    private void chooseBank(SigningBank bank) {
        mBank = bank;
        tv_bank_name.setText(bank.getBankName());
        tv_bank_no.setText(bank.getBankAccount());
        // The old balance belonged to the previous bank, so it is blanked until a new query
        // answers.
        tv_bank_to_future_money.setText("");
    }

    private void queryRecords() {
        // queryTransfer only ever adds records, so the list is emptied before asking again, or
        // every refresh would duplicate the records.
        mRecords.clear();
        mRecordAdapter.notifyDataSetChanged();
        EsDataApi.qryBankTransfer(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo());
    }

    @Override
    public void onClick(View view) {
        if (view == iv_back) {
            finish();
        } else if (view == rl_choose_bank) {
            // The picker opens only when at least one bank has arrived.
            rl_overlay.setVisibility(mBanks.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (view == rl_overlay) {
            rl_overlay.setVisibility(View.GONE);
        } else if (view == itv_refresh) {
            if (mAccount != null) {
                queryRecords();
            }
        } else if (mBank == null) {
            Toast.makeText(this, R.string.es_activity_bank_transfer_choose_bank, Toast.LENGTH_SHORT).show();
        } else if (view == btn_query) {
            askPassword(R.string.es_activity_bank_transfer_bank_password, new PasswordListener() {
                @Override
                public void onPassword(String password) {
                    BankBalanceQry qry = new BankBalanceQry();
                    qry.setCompanyNo(mAccount.getCompanyNo());
                    qry.setUserNo(mAccount.getUserNo());
                    qry.setAddressNo(mAccount.getAddrTypeNo());
                    qry.setBankNo(mBank.getBankNo());
                    qry.setBankAccount(mBank.getBankAccount());
                    qry.setCurrencyNo(mBank.getCurrencyNo());
                    // The bank password is used only for this balance query and is not kept.
                    qry.setBankPsw(password);
                    EsDataApi.qryBankBalance(qry);
                }
            });
        } else if (view == tv_future_to_bank) {
            transfer('O');
        } else if (view == tv_bank_to_future) {
            transfer('I');
        }
    }

    private interface PasswordListener {
        void onPassword(String password);
    }

    /** Asks for a password; an empty one is refused with its message. */
    private void askPassword(int title, final PasswordListener listener) {
        // A new field is made for each dialog, so no earlier entry is carried over.
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.es_change_password_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = input.getText().toString();
                        // Buttons set through the builder close the dialog after this runs, so
                        // after an empty entry the user must start the action again.
                        if (password.isEmpty()) {
                            Toast.makeText(EsBankTransferActivity.this, R.string.es_activity_bank_transfer_no_password,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            listener.onPassword(password);
                        }
                    }
                })
                .setNegativeButton(R.string.es_change_password_cancel, null)
                .show();
    }

    /** 'O' futures to bank, 'I' bank to futures, after the fund password. */
    private void transfer(final char direct) {
        // For example, " 250 " gives 250.0, while "abc", "0" and "-3" all end up at or below 0 and
        // are refused before any password is asked.
        final double amount = parseAmount(et_input_money.getText().toString());
        if (amount <= 0) {
            Toast.makeText(this, R.string.es_activity_bank_transfer_input_money, Toast.LENGTH_SHORT).show();
            return;
        }
        askPassword(R.string.es_activity_bank_transfer_fund_password, new PasswordListener() {
            @Override
            public void onPassword(String password) {
                // The amount is captured when the button is pressed, so editing the field while
                // the dialog is open does not change it.
                sendTransfer(direct, amount, password);
            }
        });
    }

    private void sendTransfer(char direct, double amount, String fundPassword) {
        BankTransferReq req = new BankTransferReq();
        req.setCompanyNo(mAccount.getCompanyNo());
        req.setUserNo(mAccount.getUserNo());
        req.setAddressNo(mAccount.getAddrTypeNo());
        req.setBankNo(mBank.getBankNo());
        req.setBankAccount(mBank.getBankAccount());
        req.setCurrencyNo(mBank.getCurrencyNo());
        req.setTransDirect(direct);
        req.setTransAmount(amount);
        req.setTransAuth(fundPassword);
        // Only a negative return is reported here; the result of each transfer comes back as a
        // record through queryTransfer.
        if (EsDataApi.bankTransfer(req) < 0) {
            Toast.makeText(this, R.string.es_activity_bank_transfer_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** The amount typed, or 0 when it is not a number. */
    static double parseAmount(String text) {
        try {
            // Trimming lets padded input parse. Double.parseDouble also accepts forms such as
            // "1e3", which gives 1000.0.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private class TransferCallback extends EsBankTransferCallback {
        @Override
        protected void querySigningBank(SigningBank signingBank, boolean chainZero) {
            mBanks.add(signingBank);
            mBankNames.add(signingBank.getBankName());
            mBankCurrencies.add(signingBank.getCurrencyNo());
            mBankAdapter.notifyDataSetChanged();
            // The first bank to arrive is chosen automatically; later arrivals are only added to
            // the list.
            if (mBank == null) {
                chooseBank(signingBank);
            }
        }

        @Override
        protected void queryWithNoSigningBank() {
            Toast.makeText(EsBankTransferActivity.this, R.string.es_activity_bank_transfer_no_bank,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void queryBalance(String bankId, String moneyType, double balance) {
            // toPlainString avoids exponent form: a balance of 1.0E7 shows as "10000000".
            tv_bank_to_future_money.setText(BigDecimal.valueOf(balance).toPlainString());
        }

        @Override
        protected void queryBalanceError(String errorText) {
            Toast.makeText(EsBankTransferActivity.this, errorText, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void queryTransfer(TransferData transferData, int errorCode) {
            // Added at index 0 so the newest record shows first. A failed transfer still gets a
            // record, and its error text is also shown.
            mRecords.add(0, transferData);
            mRecordAdapter.notifyDataSetChanged();
            if (errorCode != 0) {
                Toast.makeText(EsBankTransferActivity.this, transferData.getErrorText(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

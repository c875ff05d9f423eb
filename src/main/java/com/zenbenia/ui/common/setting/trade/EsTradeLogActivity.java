/*
 * Builds the trade log screen: initWidget reads the current account once, loads that account's log
 * into a list adapter, and wires the toolbar so the share icon sends the same account's trade
 * files as text. With no current account, no log is read and the share icon does nothing, while
 * the back icon still closes the screen.
 */
package com.zenbenia.ui.common.setting.trade;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.setting.trade.adapter.EsTradeLogAdapter;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsTradeLogSData;
import com.zenbenia.ui.util.EsShareUtil;
import com.zenbenia.ui.view.EsBaseToolBar;

/**
 * The current account's trade log (EsTradeLogSData); the toolbar's right icon shares it as a text
 * file.
 */
public class EsTradeLogActivity extends EsBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_log;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Read once and captured by the listener, so switching account while this screen is open
        // does not change what is shared.
        final EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_trade_log_toolbar);
        toolBar.setTitle(getString(R.string.es_activity_trade_about_rl_trade_log));
        toolBar.setLeftIcons(R.string.es_icon_toolbar_back);
        toolBar.setRightIcons(new int[]{R.string.es_icon_trade_log_share});
        toolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int viewID) {
                // The ids compared here are the toolbar's own first-left and first-right slots,
                // matching the single back and share icons set above.
                if (viewID == R.id.toolbar_left_first) {
                    finish();
                } else if (viewID == R.id.toolbar_right_first && account != null) {
                    EsShareUtil.shareTxt(EsTradeLogActivity.this, EsTradeLogSData.getInstance()
                            .getTradeFiles(account.getCompanyNo(), account.getUserNo()));
                }
            }
        });

        EsTradeLogAdapter adapter = new EsTradeLogAdapter(this);
        // Without an account no log is read and the adapter is attached without entries set here.
        if (account != null) {
            adapter.setTradeLogInfos(EsTradeLogSData.getInstance()
                    .readTradeLog(account.getCompanyNo(), account.getUserNo()));
        }
        RecyclerView list = findViewById(R.id.es_activity_trade_log_rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}

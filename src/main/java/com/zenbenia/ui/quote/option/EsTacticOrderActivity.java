/*
 * Order screen for the chosen option tactic. It titles the toolbar with the tactic name and lists
 * each leg as direction, contract name and lot 1. When the order key is pressed, it sends one open
 * order per leg for the current account. Legs come from the shared tactic data, whose contract
 * list and direction list are read by the same index.
 */
package com.zenbenia.ui.quote.option;

import android.view.View;
import android.widget.TextView;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.data.quote.EsOpTacticData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsBaseToolBar;

import java.math.BigInteger;
import java.util.List;

/**
 * Shows the legs of the tactic chosen on the option screen (one lot each) and sends them as open
 * orders of the logged-in account, each at the last price that the T-quote shows for it.
 */
public class EsTacticOrderActivity extends EsBaseActivity implements View.OnClickListener {

    /**
     * Shared tactic data, read both when the screen is built and when the order key is pressed.
     */
    private EsOpTacticData mTacticData;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_tatic_order;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTacticData = EsOpTacticData.getInstance(this);
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_tatic_order_toolbar);
        // An empty title is used when no tactic is current.
        toolBar.setSimpleBack(mTacticData.getCurrentTactic() == null ? ""
                : mTacticData.getCurrentTactic().getTacticName());
        StringBuilder legs = new StringBuilder();
        List<Contract> contracts = mTacticData.getLegContracts();
        for (int i = 0; i < contracts.size(); i++) {
            // getLegDirects must hold at least as many entries as getLegContracts, since both are
            // read with the same index.
            legs.append(EstarFieldTransformation.Direct2BuySellString(this, mTacticData.getLegDirects().get(i)))
                    .append(' ').append(contracts.get(i).getContractName()).append(" 1\n");
        }
        ((TextView) findViewById(R.id.es_activity_tatic_order_tv_legs)).setText(legs.toString());
        View order = findViewById(R.id.es_activity_tatic_order_tv_order);
        // With no legs the order key stays disabled, so onClick only runs with at least one leg.
        order.setEnabled(!contracts.isEmpty());
        order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            // Without a logged-in account nothing is sent and the screen stays open.
            return;
        }
        List<Contract> contracts = mTacticData.getLegContracts();
        for (int i = 0; i < contracts.size(); i++) {
            InsertOrder order = EsInsertOrderHelper.defaultOrder(this, account.getCompanyNo(),
                    account.getUserNo(), account.getAddrTypeNo(), contracts.get(i).getContractNo());
            order.setDirect(mTacticData.getLegDirects().get(i));
            order.setOrderQty(BigInteger.ONE);
            // Each leg is priced at the last price of its quote, turned into text with
            // String.valueOf.
            order.setOrderPrice(String.valueOf(new QuoteBetData(contracts.get(i)).getLastPrice()));
            EsInsertOrderHelper.insertOrderOpen(this, order, false);
        }
        // Closes the screen once the loop has passed every leg to EsInsertOrderHelper.
        finish();
    }
}

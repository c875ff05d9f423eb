/*
 * Lets the user enter a condition order and send it for the current login account. Each edit of
 * the contract entry unsubscribes the old quote, subscribes the new one when the data layer knows
 * it, and updates the panel; quote pushes arriving through StrategyCallback refresh the panel only
 * for that contract. Tapping buy or sell checks login and the entries, builds a default order,
 * lets EsStrategyInputs fill it, and sends it as an open or a cover order. The callback is
 * registered in initWidget and unregistered, together with the quote, in onDestroy.
 */
package com.zenbenia.ui.common.setting.condition;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsStrategyDataCallback;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.setting.condition.EsStrategyView.EsStrategyInputs;
import com.zenbenia.ui.common.setting.condition.EsStrategyView.EsStrategyPanel;
import com.zenbenia.ui.common.setting.condition.EsStrategyView.EsStrategyToolBar;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;

/**
 * Condition order entry: the entries of EsStrategyInputs, the contract's price on the panel, and
 * buy or sell, which sends the condition order of the current account. The answer comes back
 * through EsStrategyDataCallback.
 */
@Route(path = "/estarUIApi/strategy/strategyActivity")
public class EsStrategyActivity extends EsBaseActivity {

    EsStrategyToolBar mToolBar;
    EsStrategyPanel mPanel;
    EsStrategyInputs mInputs;
    TextView mBtnBuy;
    TextView mBtnSell;
    LinearLayout mOffsetLL;
    TextView mOffsetBuy;
    TextView mOffsetSell;

    /**
     * Contract whose quote is subscribed and shown; it is empty when the entry names no known
     * quote contract, and every subscribe and unsubscribe call checks that first.
     */
    private String mContractNo = "";
    private final StrategyCallback mCallback = new StrategyCallback();

    @Override
    protected int getContentView() {
        return R.layout.es_activity_strategy;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The open or cover choice is taken from EsStrategyInputs, not from this row, which stays
        // hidden.
        mOffsetLL.setVisibility(View.GONE);
        mInputs.addContractWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke, so each partial entry that getQuoteContract rejects
                // leaves mContractNo empty and clears the panel.
                chooseContract(mInputs.getContractNo());
            }
        });
        mCallback.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCallback.unRegister();
        if (!mContractNo.isEmpty()) {
            EsDataApi.unSubQuote(mContractNo);
        }
    }

    private void chooseContract(String contractNo) {
        // Unsubscribe before replacing mContractNo, or the old contract's subscription would stay
        // open once its code is lost.
        if (!mContractNo.isEmpty()) {
            EsDataApi.unSubQuote(mContractNo);
        }
        mContractNo = EsDataApi.getQuoteContract(contractNo) == null ? "" : contractNo;
        if (!mContractNo.isEmpty()) {
            EsDataApi.subQuote(mContractNo);
        }
        mPanel.update(mContractNo.isEmpty() ? null : EsDataApi.getQuoteContract(mContractNo));
    }

    void onClick(View view) {
        // Any view other than the buy button, including the sell button, sends a sell ('S').
        char direct = view == mBtnBuy ? 'B' : 'S';
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            Toast.makeText(this, R.string.es_activity_trade_about_login_first, Toast.LENGTH_SHORT).show();
            return;
        }
        int message = mInputs.check();
        if (message != 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        InsertOrder order = EsInsertOrderHelper.defaultOrder(this, account.getCompanyNo(), account.getUserNo(),
                account.getAddrTypeNo(), mInputs.getContractNo());
        mInputs.fill(order, direct);
        // Cover orders ('C') go through coverTradeOrder with the stored close-today preference,
        // and every other offset opens a position; a negative return counts as a failed send.
        int ret = order.getOffset() == 'C'
                ? EsDataApi.coverTradeOrder(order, EsSPHelper.getIsCloseT(this))
                : EsDataApi.openTradeOrder(order);
        Toast.makeText(this, ret < 0 ? R.string.es_strategy_order_failed : R.string.es_strategy_order_sent,
                Toast.LENGTH_SHORT).show();
    }

    private class StrategyCallback extends EsStrategyDataCallback {
        @Override
        protected void subQuote() {
            if (!mContractNo.isEmpty()) {
                EsDataApi.subQuote(mContractNo);
            }
        }

        @Override
        protected void refreshInfo(String contractNo) {
            // Pushes for other contracts, such as one just unsubscribed, are ignored.
            if (mContractNo.equals(contractNo)) {
                mPanel.update(EsDataApi.getQuoteContract(contractNo));
            }
        }

        @Override
        protected void orderStopInsert(char strategyType, char orderState, long orderReqId, String orderNo) {
            Toast.makeText(EsStrategyActivity.this, getString(R.string.es_strategy_order_state,
                    EstarFieldTransformation.OrderState2String(EsStrategyActivity.this, orderState, 'C')),
                    Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Lists the current account's orders whose strategy type is L, P, F or B and whose state character
 * appears in "HMB9F". It uses the mOrderDatas list and the mAdapter field of
 * EsBaseConditionActivity. initData fills the list and initAdapter gives that same list object to
 * an EsConditionalOrderAdapter.
 */
package com.zenbenia.ui.common.setting.stoplp;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.setting.condition.EsBaseConditionActivity;
import com.zenbenia.ui.common.setting.condition.adapter.EsConditionalOrderAdapter;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.view.EsBaseToolBar;

/**
 * The current account's stop-loss and take-profit orders that are no longer waiting: the states
 * that EsStopLPOrderActivity leaves out of its list.
 */
public class EsTriggeredStopLPOrderActivity extends EsBaseConditionActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_es_stop_loss_profit_order;
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderData();
    }

    @Override
    protected void initViewValue() {
        mBaseToolBar.setTitle(getString(R.string.es_activity_stopLP_triggered_title));
        mBaseToolBar.setLeftIcons(R.string.es_icon_toolbar_back);
    }

    @Override
    protected void bindOnClick() {
        mBaseToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int viewID) {
                // Only the left back icon is handled, and it closes the screen.
                if (viewID == R.id.toolbar_left_first) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initAdapter() {
        EsConditionalOrderAdapter adapter = new EsConditionalOrderAdapter(this);
        adapter.setOrderData(mOrderDatas);
        adapter.setPositionView(findViewById(R.id.es_item_conditional_order_ll_main));
        mAdapter = adapter;
    }

    @Override
    protected void getOrderData() {
        // The list is cleared before the account check, so with no current account the screen
        // shows an empty list instead of stale orders.
        mOrderDatas.clear();
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return;
        }
        for (OrderData order : EsDataApi.getOrderData(account.getCompanyNo(), account.getUserNo(),
                account.getAddrTypeNo(), 'C', '\0', "", -1, true)) {
            // A null entry gets type 0, which fails the type test, so getOrderState is never
            // called on it.
            char type = order == null ? 0 : order.getStrategyType();
            // An order is kept only when both tests pass, for example type 'P' with state 'M'.
            if ((type == 'L' || type == 'P' || type == 'F' || type == 'B')
                    && "HMB9F".indexOf(order.getOrderState()) >= 0) {
                mOrderDatas.add(order);
            }
        }
    }
}

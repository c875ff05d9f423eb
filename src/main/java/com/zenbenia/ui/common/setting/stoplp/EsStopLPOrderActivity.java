/*
 * Lists the current account's pending stop-loss and stop-profit conditional orders and lets the
 * user suspend, resume or delete them. getOrderData rebuilds mOrderDatas from EsDataApi, keeping
 * only strategy types L, P, F and B and dropping several order states, then posts the resulting
 * count on EventBus. Each refresh clears and refills the same list object that was passed to the
 * adapter, then calls notifyDataSetChanged. A cloud callback registered between onStart and
 * onStop, and EventBus messages received between onCreate and onDestroy, both trigger that
 * refresh.
 */
package com.zenbenia.ui.common.setting.stoplp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsCloudConditionalTradeCallback;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.common.setting.condition.EsBaseConditionActivity;
import com.zenbenia.ui.common.setting.condition.adapter.EsConditionalOrderAdapter;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsTradeLogSData;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.view.EsBaseToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件说明：止损委托
 */

@Route(path = "/estarUIApi/strategy/stopLPOrderActivity")
public class EsStopLPOrderActivity extends EsBaseConditionActivity {

    /**
     * Looked up in initWidget and handed to the adapter through setPositionView; it stays null if
     * the layout has no view with that id.
     */
    View mPositionView;

    /**
     * Created in initData and registered only while the page is started; onStart calls register on
     * it, so it must exist before onStart runs.
     */
    private StopLPCallback mCallback;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_es_stop_loss_profit_order;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the list before the callback is created; getOrderData does not touch mCallback, so
        // this order is allowed.
        getOrderData();

        mCallback = new StopLPCallback();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPositionView = findViewById(R.id.es_item_conditional_order_ll_main);
    }

    @Override
    protected void initViewValue() {
        mBaseToolBar.setTitle(getString(R.string.es_activity_stopLP_conditional_order_basetoolbar));
        mBaseToolBar.setLeftIcons(R.string.es_icon_toolbar_back);
        mBaseToolBar.setRightIcons(new int[]{R.string.es_icon_condition_order_filltriggered_new});
    }

    @Override
    protected void bindOnClick() {
        mBaseToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int viewID) {

                if (viewID == R.id.toolbar_left_first) {
                    finish();
                } else if (viewID == R.id.toolbar_right_first) {
                    // 跳转到已触发页面
                    startActivity(new Intent(EsStopLPOrderActivity.this, EsTriggeredStopLPOrderActivity.class));
                }
            }
        });
    }

    @Override
    protected void initAdapter() {
        // Item clicks arrive as a char code: S suspends, R resumes and C deletes the order through
        // EsDataApi.
        mAdapter = new EsConditionalOrderAdapter(this);
        ((EsConditionalOrderAdapter) mAdapter).setOrderData(mOrderDatas);
        ((EsConditionalOrderAdapter) mAdapter).setPositionView(mPositionView);
        ((EsConditionalOrderAdapter) mAdapter).setListType(1);
        ((EsConditionalOrderAdapter) mAdapter).setOnItemClick(new EsConditionalOrderAdapter.OnItemClick() {
            @Override
            public void itemClick(char click, OrderData orderData) {
                // Nothing is sent unless checkCanTrade passes; return_value starts at -1, so any
                // other click code logs nothing.
                if (EsInsertOrderHelper.checkCanTrade(EsStopLPOrderActivity.this)) {
                    int return_value = -1;
                    if (click == 'S') {
                        return_value = EsDataApi.suspendTradeOrder(orderData);
                        // Only a non-negative result changes the local order's state, so a failed
                        // request leaves the row as it was.
                        if (return_value >= 0) {
                            orderData.setOrderState('D');
                        }
                    } else if (click == 'R') {
                        return_value = EsDataApi.resumeTradeOrder(orderData);
                        if (return_value >= 0) {
                            orderData.setOrderState('2');
                        }
                    } else if (click == 'C') {
                        return_value = EsDataApi.deleteTradeOrder(orderData);
                        if (return_value >= 0) {
                            orderData.setOrderState('9');
                        }
                    }

                    // A successful action is logged once with the order type set to C, after the
                    // state change above, so the log entry carries the new state.
                    if (return_value >= 0) {
                        orderData.setOrderType('C');
                        EsTradeLogSData.getInstance().insertTradeLog(orderData);
                    }
                }
            }
        });
    }

    @Override
    protected void getOrderData() {

        // The list is created only on the first call; later calls reuse the same object, so a list
        // already passed to the adapter is never replaced.
        if (mOrderDatas == null) {
            mOrderDatas = new ArrayList<>();
        }
        mOrderDatas.clear();

        // With no logged-in account the list stays empty and no count is posted.
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (null != loginAccount) {

            List<OrderData> orderData = getCurrentAccountOrderData(loginAccount.getUserNo(),
                    loginAccount.getCompanyNo(),
                    loginAccount.getAddrTypeNo());
            // An entry is kept when it is non-null, its strategy type is L, P, F or B, and its
            // state is none of H, M, B, 9, F or the null char. For example, an L order suspended
            // above (state D) stays listed, while a deleted one (state 9) drops out.
            for (int i = 0; i < orderData.size(); i++) {
                // stop loss / stop profit strategies that are still pending
                if (orderData.get(i) != null &&
                        (orderData.get(i).getStrategyType() == 'L' ||
                                orderData.get(i).getStrategyType() == 'P' ||
                                orderData.get(i).getStrategyType() == 'F' ||
                                orderData.get(i).getStrategyType() == 'B') &&
                        orderData.get(i).getOrderState() != 'H' &&
                        orderData.get(i).getOrderState() != 'M' &&
                        orderData.get(i).getOrderState() != 'B' &&
                        orderData.get(i).getOrderState() != '9' &&
                        orderData.get(i).getOrderState() != 'F' &&
                        orderData.get(i).getOrderState() != '\0') {
                    mOrderDatas.add(orderData.get(i));
                }
            }
            // This message also reaches this activity's own subscriber, which acts only when
            // getAction returns 9000 or 33.
            EsEventMessage eventMessage = new EsEventMessage(4, 32, mOrderDatas.size());
            EventBus.getDefault().post(eventMessage);
        }
    }

    private List<OrderData> getCurrentAccountOrderData(String userNo, String companyNo, String addrNo) {

        // Fetches the account's orders with fixed filter arguments; all filtering by strategy and
        // state happens afterwards in getOrderData.
        return EsDataApi.getOrderData(companyNo,
                userNo,
                addrNo,
                'C',
                '\0',
                "",
                -1,
                true);
    }

    @Override
    public void onScrollChange(int curPosition, int visibleCount, int totalCount, int itemHeight) {

        ((EsConditionalOrderAdapter) mAdapter).buttonScroll(curPosition);
    }

    /**
     * Reloads the filtered list in place and redraws it; onStart, the cloud callback and action 33
     * all use this path.
     */
    private void updateLists() {
        getOrderData();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with unRegister in onStop, so cloud updates refresh the list only while the page
        // is started.
        mCallback.register();

        // 移除已交互状态，隐藏二次确认按钮等
        ((EsConditionalOrderAdapter) mAdapter).reSetOpenedIndex();
        updateLists();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCallback.unRegister();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity lifetime, unlike mCallback, so 9000 and 33 messages
        // can refresh or close the page even while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage eventMessage) {
        int action = eventMessage.getAction();

        // For 9000 the page closes when no account is logged in; otherwise the list reloads for
        // the current account.
        if (action == 9000) {

            if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {

                finish();
            } else {

                getOrderData();
                mAdapter.notifyDataSetChanged();
            }
        } else if (action == 33) {
            updateLists();
        }
    }

    /**
     * Reacts to conditional order updates but refreshes only for the strategy types getOrderData
     * keeps, and it reloads the whole list rather than the single changed order.
     */
    private class StopLPCallback extends EsCloudConditionalTradeCallback {

        @Override
        protected void updateList(OrderData orderData) {
            if (orderData.getStrategyType() == 'L' ||
                    orderData.getStrategyType() == 'P' ||
                    orderData.getStrategyType() == 'F' ||
                    orderData.getStrategyType() == 'B') {
                updateLists();
            }
        }
    }
}

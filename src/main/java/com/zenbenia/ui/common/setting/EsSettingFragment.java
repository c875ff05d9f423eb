/*
 * Builds the settings drawer from shared state. updateUI reads the logged-in accounts and the
 * current account, the network and new-version flags from EsSPHelper, the unread message count and
 * a condition-order count from EsDataApi, and writes them into the views. It runs when the view is
 * built, on every onResume, and on each EventBus action listed in onEvent. Rows that need a
 * trading account go through openWithAccount, which opens login when no account is current. The
 * stop-loss count is not queried but taken from the last action-32 message.
 */
package com.zenbenia.ui.common.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.EsBaseFragment;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsMessageData;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EsWebUrlData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 设置抽屉：登录的账户数和当前账户、网络状态，以及打开各设置界面的行；条件单和止损止盈单的数目、
 * 未读消息数和新版本标记随 EventBus 消息刷新。需要交易账户的行在未登录时先打开登录页。
 */
public class EsSettingFragment extends EsBaseFragment {

    static final String PATH_TRADE_SETTING = "/estarUIApi/setting/tradeSettingActivity";
    static final String PATH_CHART_SETTING = "/estarUIApi/setting/chartSettingActivity";
    static final String PATH_STRATEGY = "/estarUIApi/strategy/strategyActivity";
    static final String PATH_STOP_LP = "/estarUIApi/strategy/stopLPOrderActivity";
    static final String PATH_TRADE_ABOUT = "/estarUIApi/setting/tradeAboutActivity";
    static final String PATH_MESSAGE = "/estarUIApi/setting/messageActivity";
    static final String PATH_OPEN_ACCOUNT = "/estarUIApi/setting/openAccountActivity";
    static final String PATH_SYSTEM_SETTING = "/estarUIApi/setting/systemSettingActivity";
    static final String PATH_ABOUT = "/estarUIApi/setting/aboutActivity";

    /**
     * updateUI reads these view fields without null checks, so they must be set before initWidget
     * calls it.
     */
    LinearLayout mLlAccountNum;
    TextView mTextViewDetail;
    LinearLayout mLlAccountDetail;
    Button mTvLogin;
    TextView mTvNetWorkState;
    RelativeLayout mRlTradeLogin;
    RelativeLayout mCharSetting;
    RelativeLayout mRlTradeSetting;
    RelativeLayout mRlConditionOrder;
    RelativeLayout mRlStopTrade;
    RelativeLayout mRlTradeAbout;
    RelativeLayout mRlMessage;
    RelativeLayout mRlEstarLogin;
    RelativeLayout mRlOpenAccount;
    RelativeLayout mRlOFeedback;
    RelativeLayout mRlSetting;
    RelativeLayout mRlAbout;
    RelativeLayout mRlChangeSkin;
    View mUnderLineBelowMessage;
    View mUnderLine;
    TextView mTvAccountNum;
    TextView mTvabout;
    TextView tv_message;
    TextView mTvCondition;
    TextView mTvStoplp;

    /**
     * Last stop-loss/take-profit count received with action 32; it starts at 0, is kept across
     * logout, and is only hidden while no account is current.
     */
    private int mStopLPCount;

    @Override
    protected int getLayoutId() {
        return R.layout.es_fragment_setting;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Filling the views here shows the current values at once instead of waiting for the first
        // event.
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up changes made in screens opened from here, even if no event
        // arrived.
        updateUI();
    }

    /**
     * 账户、网络、消息、新版本和条件单数目。
     */
    void updateUI() {
        EsLoginAccountData accountData = EsLoginAccountData.getInstance();
        EsLoginAccountData.LoginAccount account = accountData.getCurrentAccount();
        // Shows how many accounts are logged in, even when none is current.
        mTvAccountNum.setText(String.valueOf(accountData.getmListLoginData().size()));
        // With no current account, both order counts are cleared and only the login button shows.
        if (account == null) {
            mTextViewDetail.setText(R.string.es_setting_not_login);
            mTvLogin.setVisibility(View.VISIBLE);
            mLlAccountDetail.setVisibility(View.GONE);
            mUnderLine.setVisibility(View.GONE);
            mTvCondition.setText("");
            mTvStoplp.setText("");
        } else {
            mTextViewDetail.setText(account.getUserNo() + " " + account.getCompanyName() + " " + account.getAddrTypeName());
            mTvLogin.setVisibility(View.GONE);
            mLlAccountDetail.setVisibility(View.VISIBLE);
            mUnderLine.setVisibility(View.VISIBLE);
            mTvCondition.setText(String.valueOf(countConditionOrders(account)));
            // Zero shows as blank, unlike the condition count, which shows 0.
            mTvStoplp.setText(mStopLPCount > 0 ? String.valueOf(mStopLPCount) : "");
        }
        mTvNetWorkState.setText(EsSPHelper.getIsConnectNet(mContext) ? R.string.es_setting_network_ok
                : R.string.es_setting_network_lost);
        int unread = EsMessageData.getInstance().getUnReadMessageCount(mContext);
        tv_message.setText(unread > 0 ? String.valueOf(unread) : "");
        mTvabout.setText(EsSPHelper.getIsVersionLower(mContext) ? getString(R.string.es_setting_new_version) : "");
    }

    /**
     * 当前账户仍有效的条件单（策略类型 C、A）数目。
     */
    private int countConditionOrders(EsLoginAccountData.LoginAccount account) {
        // The query asks for 'C' orders of the current account, and the loop below still filters
        // by strategy type, so any 'A' orders in the result also count.
        List<OrderData> orders = EsDataApi.getOrderData(account.getCompanyNo(), account.getUserNo(),
                account.getAddrTypeNo(), 'C', (char) 0, "", -1, true);
        int count = 0;
        for (OrderData order : orders) {
            if (order == null || (order.getStrategyType() != 'C' && order.getStrategyType() != 'A')) {
                continue;
            }
            char state = order.getOrderState();
            // Orders in states H, M, B, 9, F or '\0' are left out; for example an 'A' order in
            // state 'F' is not counted, while a 'C' order in any other state is.
            if (state != 'H' && state != 'M' && state != 'B' && state != '9' && state != 'F' && state != '\0') {
                count++;
            }
        }
        return count;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // The account count row, the account detail text and the header all open login, whether or
        // not an account is already logged in.
        if (id == R.id.es_fragment_login_rl_account_num || id == R.id.es_textView_loginDetail
                || id == R.id.es_login_rl_header) {
            EsUIApi.startLoginActivity();
        } else if (id == R.id.es_fragment_login_rl_trade_setting) {
            open(PATH_TRADE_SETTING);
        } else if (id == R.id.es_fragment_login_rl_condition_order) {
            openWithAccount(PATH_STRATEGY);
        } else if (id == R.id.es_fragment_login_rl_stop_trade) {
            openWithAccount(PATH_STOP_LP);
        } else if (id == R.id.es_fragment_login_rl_about_trade) {
            openWithAccount(PATH_TRADE_ABOUT);
        } else if (id == R.id.es_fragment_login_rl_message) {
            open(PATH_MESSAGE);
        } else if (id == R.id.es_fragment_login_rl_estar) {
            EsUIApi.startStarLoginActivity();
        } else if (id == R.id.es_fragment_login_rl_sdk) {
            open(PATH_OPEN_ACCOUNT);
        } else if (id == R.id.es_fragment_login_rl_feedback) {
            // The link opens in whichever app handles ACTION_VIEW for that URL; if no app can
            // handle it, startActivity throws ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EsWebUrlData.getFeedbackUrl(mContext))));
        } else if (id == R.id.es_fragment_login_rl_setting) {
            open(PATH_SYSTEM_SETTING);
        } else if (id == R.id.es_fragment_login_rl_about) {
            open(PATH_ABOUT);
        }
    }

    public void jumpLoginPage() {
        EsUIApi.startLoginActivity();
    }

    /** 再登录一个交易账户 */
    public void LoginMultiAccount() {
        EsUIApi.startLoginActivity();
    }

    public void charSetting() {
        open(PATH_CHART_SETTING);
    }

    /** 日间和夜间皮肤互换 */
    public void changeSkin() {
        // Flips the stored theme flag; screens that are already open are not redrawn here.
        EsSPHelper.setTheme(mContext, !EsSPHelper.getTheme(mContext));
    }

    private void open(String path) {
        // Starts the target from the host activity; getActivity() is null once the fragment is
        // detached.
        ARouter.getInstance().build(path).navigation(getActivity());
    }

    private void openWithAccount(String path) {
        // The account check runs at click time, so a logout after the drawer was drawn still sends
        // the user to login.
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            EsUIApi.startLoginActivity();
        } else {
            open(path);
        }
    }

    /**
     * 32 带止损止盈单数目；登录成功（8）、登出（9000）、网络（8000）、消息（25）、新版本（27）、
     * 交易回报（33）、重新登录完成（35）刷新界面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage message) {
        switch (message.getAction()) {
            // Example: a 32 message carrying 3 stores 3 and then refreshes, so the stop-loss row
            // shows 3 while an account is current.
            case 32:
                // Reads the data as Integer because the sender boxes an int; a message without
                // data gives 0.
                Integer count = message.getData();
                mStopLPCount = count == null ? 0 : count;
                // fall through
            case 8:
            case 9000:
            case 8000:
            case 25:
            case 27:
            case 33:
            case 35:
                // Skips the refresh while the view fields are not set.
                if (mTvAccountNum != null) {
                    updateUI();
                }
                break;
            default:
                break;
        }
    }
}

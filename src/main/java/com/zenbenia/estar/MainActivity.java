/*
 * mShowWelcome, set before super.onCreate, decides between two runs. On a first launch, initWidget
 * hands over to the welcome page and initData returns at once. Otherwise, initWidget builds the
 * tabs, the plate drawer and the settings pane, and initData loads plates, starts the notifiers
 * and trade log, registers both data-layer callbacks and EventBus, and checks permissions and
 * updates. mTabs and mFragments follow TAB_PATHS by index, with mCurrentTab marking the visible
 * tab, and mPlates stays in step with mPlateAdapter. Registrations made in initData are released
 * in onDestroy.
 */
package com.zenbenia.estar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsEventCallBack;
import com.zenbenia.data.api.callback.EsTradeLogCallback;
import com.zenbenia.data.common.bean.MessageData;
import com.zenbenia.data.quote.bean.Plate;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.common.setting.EsSettingFragment;
import com.zenbenia.ui.data.quote.EsQuoteListData;
import com.zenbenia.ui.data.setting.EsMessageData;
import com.zenbenia.ui.data.setting.EsNetStateNotification;
import com.zenbenia.ui.data.setting.EsTradeLogSData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.util.EsAppManager;
import com.zenbenia.ui.util.EsAppPermission;
import com.zenbenia.ui.util.EsAppUpdate;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EsTradeNotification;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：行情、自选、期权、交易四个页签（按 ARouter 路径取得），左侧抽屉选板块，右侧抽屉是设置。
 * 处理各页签发来的导航消息，检查应用所需的权限，并启动交易通知、网络状态提示和交易日志。首次启动先显示欢迎页。
 */
public class MainActivity extends EsBaseActivity {

    /**
     * Each path is both the ARouter route that builds a tab's fragment and the tag that fragment
     * is added under, so a recreated activity finds its old fragments by the same string.
     */
    static final String[] TAB_PATHS = {
            "/estarUIApi/quote/quoteFragment",
            "/estarUIApi/quote/favoriteFragment",
            "/estarUIApi/quote/optionFragment",
            "/estarUIApi/trade/tradeFragment"};
    /**
     * Index of the trade path in TAB_PATHS; it must change if that array is reordered.
     */
    static final int TAB_TRADE = 3;

    /**
     * Sender id stamped on every EsEventMessage this activity posts.
     */
    private static final int SENDER_MAIN = 5;
    /**
     * A second back press within this many milliseconds of the tip exits the app.
     */
    private static final long EXIT_INTERVAL = 2000;

    private boolean mShowWelcome;
    private DrawerLayout mDrawerLayout;
    /**
     * Both arrays are sized from TAB_PATHS and indexed the same way.
     */
    private final TextView[] mTabs = new TextView[TAB_PATHS.length];
    private final Fragment[] mFragments = new Fragment[TAB_PATHS.length];
    /**
     * -1 means no tab is shown yet, so the first selectTab(0) is never skipped as a repeat.
     */
    private int mCurrentTab = -1;
    /**
     * Holds exactly the non-null plates, in the order their names were added to mPlateAdapter, so
     * an adapter position indexes straight into this list.
     */
    private final List<Plate> mPlates = new ArrayList<>();
    private ArrayAdapter<String> mPlateAdapter;
    private EsEventCallBack mEventCallBack;
    private EsTradeLogCallback mTradeLogCallback;
    /**
     * Time of the last back press that showed the exit tip; it is 0 until then, so the first press
     * always shows the tip.
     */
    private long mLastBackTime;
    private EsAppPermission mAppPermission;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set for any set-up the base class runs
        // from there.
        mShowWelcome = !EsSPHelper.getWelcomeShown(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // On a first launch this activity finishes without building its views, so mDrawerLayout,
        // the tabs and the plate adapter stay null.
        if (mShowWelcome) {
            startActivity(new Intent(this, WelComPageActivity.class));
            finish();
            return;
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.es_main_drawer);
        mTabs[0] = (TextView) findViewById(R.id.es_main_tab_quote);
        mTabs[1] = (TextView) findViewById(R.id.es_main_tab_favorite);
        mTabs[2] = (TextView) findViewById(R.id.es_main_tab_option);
        mTabs[3] = (TextView) findViewById(R.id.es_main_tab_trade);
        // Each listener captures its own final copy of the loop index, so a click selects the tab
        // it belongs to.
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }

        ListView plateList = (ListView) findViewById(R.id.es_main_lv_plate);
        mPlateAdapter = new ArrayAdapter<>(this, R.layout.es_item_main_plate, R.id.es_item_main_plate_tv_name);
        plateList.setAdapter(mPlateAdapter);
        plateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into mPlates because updatePlates adds to both lists
                // in step.
                EsQuoteListData.getInstance().setPlate(mPlates.get(position));
                // Passing false closes the drawer without animation.
                mDrawerLayout.closeDrawer(GravityCompat.START, false);
            }
        });

        FragmentManager manager = getSupportFragmentManager();
        // The settings fragment is added only if its container is empty, so a recreated activity
        // reuses the fragment the manager restored instead of stacking a second copy.
        if (manager.findFragmentById(R.id.es_main_fl_setting) == null) {
            manager.beginTransaction().add(R.id.es_main_fl_setting, new EsSettingFragment()).commit();
        }
        // Fragments restored after recreation are picked up by their tags; any that are still null
        // are built the first time their tab is selected.
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = manager.findFragmentByTag(TAB_PATHS[i]);
        }
        // With mCurrentTab still at -1, this call always runs, showing the first tab and hiding
        // any other restored fragments.
        selectTab(0);
    }

    @Override
    protected void initData() {
        super.initData();
        // Mirrors the early return in initWidget: no views exist on a first launch, so nothing is
        // started or registered.
        if (mShowWelcome) {
            return;
        }
        // updatePlates uses mPlateAdapter, which initWidget creates, so initWidget must have run
        // first.
        updatePlates();

        EsNetStateNotification.getInstance().start(this);
        EsTradeNotification.getInstance(this).StartNotify();
        EsTradeLogSData.getInstance().startTradeLog(this);

        // mEventCallBack being non-null is what tells onDestroy that this block ran.
        mEventCallBack = new MainEventCallBack();
        mEventCallBack.register();
        mTradeLogCallback = new MainTradeLogCallback();
        mTradeLogCallback.register();
        EventBus.getDefault().register(this);

        // The helper is kept in a field so the two result callbacks below can pass their results
        // to it.
        mAppPermission = new EsAppPermission(this);
        mAppPermission.checkPermission();
        new EsAppUpdate(this).startUpdate(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mAppPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is passed on to the permission helper.
        mAppPermission.onCheckPermissionResult(requestCode, resultCode, data);
    }

    /**
     * 显示一个页签，其余的隐藏；页签的 Fragment 第一次显示时按路径取得。
     */
    void selectTab(int index) {
        // Selecting the tab that is already shown does nothing, so repeated clicks commit no
        // transaction.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other created fragment is hidden in the same transaction that shows or adds the
        // target, so at most one tab is visible after the commit.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        // A tab with no fragment yet gets one from its ARouter path, and the instanceof check
        // keeps a route result that is not a Fragment out of the array.
        if (mFragments[index] == null) {
            Object fragment = ARouter.getInstance().build(TAB_PATHS[index]).navigation(this);
            if (fragment instanceof Fragment) {
                mFragments[index] = (Fragment) fragment;
                transaction.add(R.id.es_main_fl_content, mFragments[index], TAB_PATHS[index]);
            }
        } else {
            transaction.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of losing the change if the activity is then recreated from that
        // saved state.
        transaction.commitAllowingStateLoss();
        // Tab highlighting follows the requested index through setSelected.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        mCurrentTab = index;
    }

    /**
     * 左侧抽屉的板块列表；还没选板块时选第一个有内容的板块。
     */
    private void updatePlates() {
        // Both lists are cleared and rebuilt together so their positions keep matching.
        List<Plate> plates = EsDataApi.getPlates();
        mPlates.clear();
        mPlateAdapter.clear();
        for (Plate plate : plates) {
            // Null entries are dropped from both lists, which keeps mPlates and the adapter the
            // same length.
            if (plate == null) {
                continue;
            }
            mPlates.add(plate);
            // A plate whose isFirstPlate is false gets four leading spaces, so a plate named X
            // shows as "    X", indented under the plate before it.
            mPlateAdapter.add(plate.isFirstPlate() ? plate.getPlateName() : "    " + plate.getPlateName());
        }
        // A default is picked only when no plate is chosen yet: the first plate in list order
        // whose content is not empty. If every plate is empty, none is set.
        if (EsQuoteListData.getInstance().getCurrentPlate() == null) {
            for (Plate plate : mPlates) {
                if (!EsDataApi.getContentOfPlate(plate).isEmpty()) {
                    EsQuoteListData.getInstance().setPlate(plate);
                    break;
                }
            }
        }
    }

    /**
     * 各页签发来的导航消息：1 打开左侧板块抽屉，2 打开右侧设置抽屉，3 带合约转到交易页签，
     * 13 点了行情标题（也打开板块抽屉）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage message) {
        // ThreadMode.MAIN delivers on the main thread, where the drawer and fragment calls below
        // must run; actions that are not listed are ignored.
        switch (message.getAction()) {
            case 1:
            case 13:
                // The plate list is rebuilt before the drawer opens, so it shows what the data API
                // returns now.
                updatePlates();
                mDrawerLayout.openDrawer(GravityCompat.START, false);
                break;
            case 2:
                mDrawerLayout.openDrawer(GravityCompat.END, false);
                break;
            case 3:
                // A null or empty content keeps the trade contract already set, and the trade tab
                // still opens.
                if (message.getContent() != null && !message.getContent().isEmpty()) {
                    EsTradeBoardData.getInstance().setTradeContractNo(message.getContent());
                }
                // Both drawers close before the switch, so the trade tab is not left behind an
                // open drawer.
                closeDrawers();
                selectTab(TAB_TRADE);
                break;
            default:
                break;
        }
    }

    private void closeDrawers() {
        mDrawerLayout.closeDrawer(GravityCompat.START, false);
        mDrawerLayout.closeDrawer(GravityCompat.END, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It closes any open drawer first; otherwise it
        // needs a second press within EXIT_INTERVAL to exit. For example, presses 1.5 s apart
        // exit, while presses 2.5 s apart just show the tip again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mDrawerLayout is null after a first-launch hand-off, and the null check covers that
            // case.
            if (mDrawerLayout != null && (mDrawerLayout.isDrawerOpen(GravityCompat.START)
                    || mDrawerLayout.isDrawerOpen(GravityCompat.END))) {
                closeDrawers();
            } else if (System.currentTimeMillis() - mLastBackTime > EXIT_INTERVAL) {
                mLastBackTime = System.currentTimeMillis();
                Toast.makeText(this, R.string.es_main_exit_tip, Toast.LENGTH_SHORT).show();
            } else {
                EsAppManager.getAppManager().AppExit(this);
            }
            return true;
        }
        // Keys other than back go to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check covers the first-launch path, where initData returned before
        // registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // mEventCallBack is set in the same block as mTradeLogCallback and after the notifier
        // starts, so this one check guards all three releases.
        if (mEventCallBack != null) {
            mEventCallBack.unRegister();
            mTradeLogCallback.unRegister();
            EsTradeNotification.getInstance(this).StopNotify();
        }
        super.onDestroy();
    }

    /**
     * 连接、登录和消息事件交给网络状态提示；交易重连时粘性消息 34（重新初始化中）和 35（完成，
     * 或通过短信校验）告诉交易页签，收到交易消息时消息 25 让各页签刷新角标。
     */
    private class MainEventCallBack extends EsEventCallBack {

        /**
         * As a non-static inner class, it holds a reference to the activity and calls the
         * activity's updatePlates directly.
         */
        @Override
        protected void tradeLoginEvent(int event, String companyNo, String userNo, String addressNo, int errorCode) {
            // Every trade login event reaches the network state notifier before any message is
            // posted.
            EsNetStateNotification.getInstance().tradeLoginEvent(event, companyNo, userNo, addressNo, errorCode);
            if (event == EVENT_CONNECT) {
                // postSticky keeps the last event so a trade tab that subscribes later still
                // receives it; EventBus keeps one sticky event per class, so a later 35 replaces a
                // pending 34, and the other way round.
                EventBus.getDefault().postSticky(new EsEventMessage(SENDER_MAIN, 34));
            } else if (event == EVENT_LOGIN && errorCode == 0) {
                // Only a login with error code 0 posts 35; a failed login posts nothing here.
                EventBus.getDefault().postSticky(new EsEventMessage(SENDER_MAIN, 35));
            } else if (event == EVENT_LOGOUT) {
                // Logout is written to the trade log here, while login, connect and disconnect are
                // written by MainTradeLogCallback.
                EsTradeLogSData.getInstance().insertTradeEvent(companyNo, userNo, EsTradeLogSData.LOGOUT_EVENT_STATE);
            }
        }

        @Override
        protected void quoteLoginEvent(int event, String userNo, String desc) {
            EsNetStateNotification.getInstance().quoteLoginEvent(event);
            // Plates are reloaded after a quote login, so the drawer and the default plate reflect
            // what the data API now returns.
            if (event == EVENT_LOGIN) {
                updatePlates();
            }
        }

        @Override
        protected void hisQuoteLoginEvent(int event, String userNo, String desc) {
            EsNetStateNotification.getInstance().hisQuoteLoginEvent(event);
        }

        @Override
        protected void onTradeDateChg() {
            EsNetStateNotification.getInstance().onTradeDateChg();
        }

        @Override
        protected void tradeMessage(MessageData data, boolean isEnd) {
            // Each message is stored before 25 is posted, so a page that refreshes on 25 already
            // sees it.
            EsMessageData.getInstance().addMessage(data);
            EventBus.getDefault().post(new EsEventMessage(SENDER_MAIN, 25));
        }

        @Override
        protected void isEndMessage(String companyNo, String userNo, String addressNo) {
        }

        @Override
        protected void onSmsAuthNotify(String companyNo, String userNo, String addressNo, int errorCode) {
            // The notifier receives every SMS check result, whether it succeeded or not.
            EsNetStateNotification.getInstance().onSmsAuthNotify(companyNo, userNo, addressNo, errorCode);
            // A login that asked for the SMS check (its reply's error is 10003) ends here.
            if (errorCode == 0) {
                EventBus.getDefault().postSticky(new EsEventMessage(SENDER_MAIN, 35));
            }
        }

        @Override
        protected void onSmsAuth(String companyNo, String userNo, int errorCode) {
        }

        @Override
        protected void tradeOrder(OrderData data) {
        }
    }

    /**
     * 交易日志：登录、连接、断开事件和每条委托回报写入 EsTradeLogSData。
     */
    private static class MainTradeLogCallback extends EsTradeLogCallback {

        /**
         * Unlike MainEventCallBack, this class is static, so it holds no reference to the
         * activity.
         */
        @Override
        protected void tradeEvent(int tradeEvent, String companyNo, String userNo) {
            String state;
            // Any event other than login or connect is logged as a disconnect.
            if (tradeEvent == TRADE_LOG_EVENT_LOGIN) {
                state = EsTradeLogSData.LOGIN_EVENT_STATE;
            } else if (tradeEvent == TRADE_LOG_EVENT_CONNECT) {
                state = EsTradeLogSData.CONNECT_EVENT_STATE;
            } else {
                state = EsTradeLogSData.DISCONNECT_EVENT_STATE;
            }
            EsTradeLogSData.getInstance().insertTradeEvent(companyNo, userNo, state);
        }

        @Override
        protected void tradeOrder(OrderData orderData) {
            // Each order report passed in is written to the trade log without filtering.
            EsTradeLogSData.getInstance().insertTradeLog(orderData);
        }

        @Override
        protected void tradeMessage(MessageData messageData) {
        }
    }
}

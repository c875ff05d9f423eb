/*
 * Robolectric tests that reach the settings screens the way a user does. start() launches
 * MainActivity, and openFromDrawer clicks a drawer row, checks which activity the click started
 * and builds that activity from the same intent. login() signs in through EsDataApi.tradeLogin and
 * also makes the matching LoginAccount current in EsLoginAccountData, so screens that need a trade
 * account find one. Every activity built through build() is recorded in mStarted and destroyed
 * after the test. The current account is cleared before each test, so no login carries over.
 * RecyclerViews only hold child views once rows() has measured and laid them out.
 */
package com.zenbenia.ui.common.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.TestResets;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.TradeLogin;
import com.zenbenia.estar.MainActivity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.setting.about.EsAboutActivity;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.common.setting.condition.EsStrategyActivity;
import com.zenbenia.ui.common.setting.stoplp.EsStopLPOrderActivity;
import com.zenbenia.ui.common.setting.stoplp.EsTriggeredStopLPOrderActivity;
import com.zenbenia.ui.common.setting.trade.EsBankTransferActivity;
import com.zenbenia.ui.common.setting.trade.EsChangePasswordDialog;
import com.zenbenia.ui.common.setting.trade.EsDefaultQtyActivity;
import com.zenbenia.ui.common.setting.trade.EsPriceTypeActivity;
import com.zenbenia.ui.common.setting.trade.EsTradeAboutActivity;
import com.zenbenia.ui.common.setting.trade.EsTradeLogActivity;
import com.zenbenia.ui.common.setting.trade.EsTradeSettingActivity;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import android.widget.CompoundButton;
import java.math.BigInteger;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.dialog.EsCusUpdateDialog;
import com.zenbenia.ui.util.EsAppUpdate;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EsShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings drawer's screens, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application mApp;
    /** Every activity a test started, destroyed after it so that nothing stays subscribed. */
    private final java.util.List<ActivityController<?>> mStarted = new java.util.ArrayList<>();

    /**
     * Posted work runs first so nothing is still queued for a screen about to be destroyed.
     * Screens are then taken down in reverse start order, newest first.
     */
    @After
    public void tearDown() {
        idle();
        for (int i = mStarted.size() - 1; i >= 0; i--) {
            mStarted.get(i).pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume. Idling afterwards lets any work
     * it posted during those steps finish before the test touches its views.
     */
    private <T extends Activity> T build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        mStarted.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Runs before every test. The current account is set to null so that a login from an earlier
     * test is not still in effect.
     */
    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        EsSPHelper.setWelcomeShown(mApp, true);
        EsLoginAccountData.getInstance().setCurrentAccount(null);
        TestResets.openClicks();
    }

    /**
     * Runs every task currently queued on the main looper. The tests call it after each click
     * whose effects arrive through posted work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Forgets the activities MainActivity started while starting up, so a later
     * getNextStartedActivity returns only what the test itself triggered.
     */
    private MainActivity start() {
        MainActivity main = build(MainActivity.class, null);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Logs in to the stand-in's account ZBQH/10086001 and makes it the current account. */
    private EsLoginAccountData.LoginAccount login() {
        // tradeLogin must return 0 for the test to go on. The separate LoginAccount registered
        // below repeats the same company, user and address type and adds currency CNY, so screens
        // reading EsLoginAccountData see this login as the current account.
        TradeLogin login = new TradeLogin();
        login.setCompanyNo("ZBQH");
        login.setUserNo("10086001");
        login.setAddrTypeNo("ZBQH_ESTAR");
        login.setTradeApi("EstarTradeApi");
        assertEquals(0, EsDataApi.tradeLogin(login, "888888"));
        idle();
        EsLoginAccountData data = EsLoginAccountData.getInstance();
        EsLoginAccountData.LoginAccount account = data.new LoginAccount();
        account.setCompanyNo("ZBQH");
        account.setUserNo("10086001");
        account.setAddrTypeNo("ZBQH_ESTAR");
        account.setCurrencyNo("CNY");
        account.setTradeApi("EstarTradeApi");
        data.addNewAccount(account);
        data.setCurrentAccount(account);
        return account;
    }

    /** Clicks a drawer row and opens the screen it starts. */
    private <T extends Activity> T openFromDrawer(MainActivity main, int rowId, Class<T> screen) {
        // Checks that the clicked row started the expected class, then builds that class from the
        // recorded intent so the screen receives any extras the row set.
        main.findViewById(rowId).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return build(screen, next);
    }

    /** The list with its rows laid out. */
    private static RecyclerView rows(Activity activity, int id) {
        // Exact 480×1600 measure and layout specs force the RecyclerView to bind its visible rows.
        // Without this step getChildAt returns null. The tests call it again after every data
        // change so the children show the updated rows.
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Overwrites the version name that the package manager reports for this app. The update tests
     * set it below, between, or equal to the versions they compare against.
     */
    private void installedVersion(String versionName) {
        PackageInfo info = shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName());
        info.versionName = versionName;
    }

    @Test
    public void aboutShowsPackageServersAndVersion() {
        MainActivity main = start();
        // Each value is read from the About screen as opened from the drawer.
        EsAboutActivity about = openFromDrawer(main, R.id.es_fragment_login_rl_about, EsAboutActivity.class);
        assertEquals("000100", text(about, R.id.activity_es_about_tv_package_no_value));
        assertEquals("localhost:7001", text(about, R.id.activity_es_about_tv_quote_address_value));
        assertEquals("localhost:7004", text(about, R.id.activity_es_about_tv_cloud_address_value));
        assertEquals("1.0.0", text(about, R.id.activity_es_about_tv_version_value));
        // Not logged in: no trade server.
        assertEquals(View.GONE, about.findViewById(R.id.activity_es_about_rl_trade_address).getVisibility());
    }

    @Test
    public void theStartOffersTheNewVersionAndDownloadsIt() {
        // An installed 0.5.0 is below 1.0.0, so starting the app shows the update dialog by
        // itself. Pressing update queues exactly one download request.
        installedVersion("0.5.0");
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EsCusUpdateDialog);
        assertEquals("New version 1.0.0", ((TextView) dialog.findViewById(R.id.es_custom_update_dialog_tv_version)).getText().toString());
        dialog.findViewById(R.id.es_custom_update_dialog_tv_update).performClick();
        DownloadManager dm = (DownloadManager) mApp.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The request is looked up at index 0, and index 1 is used if that one is null. The check
        // requires only the end of the download path.
        DownloadManager.Request request = shadowOf(dm).getRequest(0) != null ? shadowOf(dm).getRequest(0) : shadowOf(dm).getRequest(1);
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Estar/Apk/Estar0001001.0.0.apk"));

    }

    @Test
    public void aboutVersionRowAsksToUpdate() {
        installedVersion("0.5.0");
        MainActivity main = start();
        EsAboutActivity about = openFromDrawer(main, R.id.es_fragment_login_rl_about, EsAboutActivity.class);
        // Clears the dialog that start() showed, so the latest dialog below is the one opened by
        // the version row.
        ShadowDialog.reset();
        about.findViewById(R.id.activity_es_about_rl_version).performClick();
        idle();
        assertEquals(about.getString(R.string.es_custom_update_dialog_is_need_update_new_version),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.es_custom_dialog_tv_content)).getText().toString());
    }

    /**
     * Covers the three outcomes of startUpdate(false): a forced dialog, a notice shown once, and
     * no dialog at all.
     */
    @Test
    public void updateDecisionIsForcedNoticeOrNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Installed below the base version 0.1.0: the forced dialog, whose cancel leaves the app.
        installedVersion("0.0.9");
        new EsAppUpdate(activity).startUpdate(false);
        assertEquals(activity.getString(R.string.es_base_force_update_content),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.es_custom_dialog_tv_content)).getText().toString());
        ShadowDialog.reset();

        // Between the base and the current version 1.0.0: the notice, once.
        installedVersion("0.9.0");
        new EsAppUpdate(activity).startUpdate(false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EsCusUpdateDialog);
        // Showing the notice also sets the version-lower flag. Because a second run shows nothing,
        // the notice appears only once.
        assertTrue(EsSPHelper.getIsVersionLower(activity));
        ShadowDialog.reset();
        new EsAppUpdate(activity).startUpdate(false);
        assertNull(ShadowDialog.getLatestDialog());

        // Up to date: nothing, and the version badge goes.
        installedVersion("1.0.0");
        new EsAppUpdate(activity).startUpdate(false);
        assertNull(ShadowDialog.getLatestDialog());
        // Once the installed version matches, the version-lower flag is cleared.
        assertFalse(EsSPHelper.getIsVersionLower(activity));
    }

    @Test
    public void shareReportsAMissingAppThenWeChatsAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The share board is an AlertDialog whose items are chosen by index.
        EsShareUtil.shareTxt(activity, "ZCE|F|SR|2409 5800");
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 is chosen while no app can take the share, so the result is the not-installed
        // toast.
        shadowOf(board).clickOnItem(2);
        assertEquals(activity.getString(R.string.es_share_no_install_app), ShadowToast.getTextOfLatestToast());

        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
        // Registering an activity in com.tencent.mm that handles ACTION_SEND for text/plain lets
        // item 1 find a receiver, so the share intent goes to that package.
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(weChat, filter);
        EsShareUtil.shareTxt(activity, "ZCE|F|SR|2409 5800");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getPackage());
        // Building WXEntryActivity with errCode 0 plays back the reply, which is turned into the
        // success toast.
        Robolectric.buildActivity(zenbenia.hundun.wxapi.WXEntryActivity.class,
                new Intent().putExtra("errCode", 0)).setup();
        assertEquals(activity.getString(R.string.es_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankTransferPicksTheBankChecksTheAmountAndMovesMoney() {
        start();
        login();
        EsBankTransferActivity bank = build(EsBankTransferActivity.class, null);
        assertEquals("工商银行", text(bank, R.id.es_activity_bank_transfer_tv_bank_name));
        RecyclerView records = bank.findViewById(R.id.es_activity_bank_transfer_urv_transfer_record);
        int before = records.getAdapter().getItemCount();
        assertTrue(before > 0);

        // Without an amount, the transfer only shows the enter-amount toast and does not ask for a
        // password.
        bank.findViewById(R.id.es_activity_bank_transfer_tv_bank_to_future).performClick();
        assertEquals(bank.getString(R.string.es_activity_bank_transfer_input_money), ShadowToast.getTextOfLatestToast());

        ((EditText) bank.findViewById(R.id.es_activity_bank_transfer_et_input_money)).setText("1000");
        bank.findViewById(R.id.es_activity_bank_transfer_tv_bank_to_future).performClick();
        // The password prompt is an AlertDialog whose view is the EditText. Confirming it with
        // 1000 entered adds one transfer record.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(ask).getView()).setText("666666");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(before + 1, records.getAdapter().getItemCount());

        // The balance query asks for a password in the same way, and its answer fills the
        // bank-to-future amount text.
        bank.findViewById(R.id.es_activity_bank_transfer_itv_query).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(ask).getView()).setText("111111");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("249000.0", text(bank, R.id.es_activity_bank_transfer_tv_bank_to_future_money));
    }

    @Test
    public void tradeSettingsStoreSwitchesAndThePriceTypeChoice() {
        MainActivity main = start();
        EsTradeSettingActivity settings = openFromDrawer(main, R.id.es_fragment_login_rl_trade_setting,
                EsTradeSettingActivity.class);
        CompoundButton shake = settings.findViewById(R.id.es_activity_trade_setting_switch_shake);
        boolean was = shake.isChecked();
        // Flipping the shake switch stores the new value straight away. Turning hedge on first
        // shows a confirm dialog, and the value is stored only after confirm is pressed.
        shake.toggle();
        assertEquals(!was, EsSPHelper.getIsShake(mApp));
        ((CompoundButton) settings.findViewById(R.id.es_activity_trade_setting_switch_hedge)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.es_custom_dialog_tv_confirm).performClick();
        assertTrue(EsSPHelper.getIsHedge(mApp));

        settings.findViewById(R.id.es_activity_trade_setting_rl_default_reverse_price_type).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The reverse price-type row opens EsPriceTypeActivity with "type" 1. The screen lists six
        // types, and row 3 is marked because it is the stored value.
        assertEquals(1, next.getIntExtra("type", -1));
        EsPriceTypeActivity priceType = build(EsPriceTypeActivity.class, next);
        RecyclerView list = rows(priceType, R.id.es_activity_price_type_rv_list);
        assertEquals(6, list.getAdapter().getItemCount());
        // The stored type (match, by default) is the checked row.
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.es_item_choose_default_price_tv_check).getVisibility());
        // Tapping row 4 stores market as the reverse type, leaves the default type as match, and
        // closes the screen.
        list.getChildAt(4).findViewById(R.id.es_item_choose_default_rl_main).performClick();
        assertEquals(EsSPHelper.S_PT_MARKET, EsSPHelper.getReversePriceType(mApp));
        assertEquals(EsSPHelper.S_PT_MATCH, EsSPHelper.getDefaultPriceType(mApp));
        assertTrue(priceType.isFinishing());
    }

    @Test
    public void defaultLotsAreKeptPerCommodityOfThePlate() {
        MainActivity main = start();
        EsTradeSettingActivity settings = openFromDrawer(main, R.id.es_fragment_login_rl_trade_setting,
                EsTradeSettingActivity.class);
        settings.findViewById(R.id.es_activity_trade_setting_rl_default_hand_amount).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        EsDefaultQtyActivity qty = build(EsDefaultQtyActivity.class, next);
        RecyclerView plates = rows(qty, R.id.es_activity_default_qty_rv_plate);
        RecyclerView commodities = qty.findViewById(R.id.es_activity_default_qty_rv_commodity);
        // The exchange plate SHFE holds copper and rebar.
        plates.getChildAt(2).performClick();
        idle();
        commodities = rows(qty, R.id.es_activity_default_qty_rv_commodity);
        assertEquals(2, commodities.getAdapter().getItemCount());
        ((EditText) commodities.getChildAt(0).findViewById(R.id.es_item_commofity_info_et_commodity_num)).setText("5");
        assertEquals(5, EsSPHelper.getCommodityNumByNo(mApp, "SHFE|F|CU"));
        ((EditText) commodities.getChildAt(1).findViewById(R.id.es_item_commofity_info_et_commodity_num)).setText("0");
        assertEquals(0, EsSPHelper.getCommodityNumByNo(mApp, "SHFE|F|RB"));
    }

    @Test
    public void stopLossOrdersAreSuspendedResumedAndCancelled() {
        MainActivity main = start();
        EsLoginAccountData.LoginAccount account = login();
        // Builds a sell stop order for one lot, with strategy type 'L' and a trigger price of
        // 60000, and sends it. A negative return counts as a failure.
        InsertOrder order = EsInsertOrderHelper.defaultOrder(mApp, account.getCompanyNo(), account.getUserNo(),
                account.getAddrTypeNo(), "SHFE|F|CU|2702");
        order.setDirect('S');
        order.setOrderQty(BigInteger.ONE);
        order.setStrategyType('L');
        order.setTriggerMode('L');
        order.setTriggerCondition('L');
        order.setTriggerPrice(60000);
        assertTrue(EsDataApi.openTradeOrder(order) >= 0);
        idle();

        EsStopLPOrderActivity stops = openFromDrawer(main, R.id.es_fragment_login_rl_stop_trade, EsStopLPOrderActivity.class);
        RecyclerView list = rows(stops, R.id.es_activity_condition_order_rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping a row shows its action bar, which is the parent of the suspend button.
        list.getChildAt(0).performClick();
        idle();
        rows(stops, R.id.es_activity_condition_order_rv_list);
        TextView suspend = list.getChildAt(0).findViewById(R.id.es_item_conditional_order_tv_suspend);
        assertEquals(View.VISIBLE, ((View) suspend.getParent()).getVisibility());
        // Suspending changes the order state to 'D'. When the row is opened again, the same button
        // reads resume.
        suspend.performClick();
        idle();
        rows(stops, R.id.es_activity_condition_order_rv_list);
        assertEquals('D', stopOrder().getOrderState());
        list.getChildAt(0).performClick();
        idle();
        rows(stops, R.id.es_activity_condition_order_rv_list);
        suspend = list.getChildAt(0).findViewById(R.id.es_item_conditional_order_tv_suspend);
        assertEquals(stops.getString(R.string.es_conditional_order_resume), suspend.getText().toString());
        // Cancelling removes the order from this list. The triggered screen, opened from the
        // toolbar, then lists one order.
        list.getChildAt(0).findViewById(R.id.es_item_conditional_order_tv_cancel).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());

        stops.findViewById(R.id.toolbar_right_first).performClick();
        Intent next = shadowOf(stops).getNextStartedActivity();
        EsTriggeredStopLPOrderActivity triggered = build(EsTriggeredStopLPOrderActivity.class, next);
        assertEquals(1, ((RecyclerView) triggered.findViewById(R.id.es_activity_condition_order_rv_list)).getAdapter().getItemCount());
    }

    /**
     * Goes through the account's order data using the same query arguments as the condition-order
     * test, and returns the first order with strategy type 'L', or null if there is none.
     */
    private static OrderData stopOrder() {
        for (OrderData o : EsDataApi.getOrderData("ZBQH", "10086001", "ZBQH_ESTAR", 'C', '\0', "", -1, true)) {
            if (o.getStrategyType() == 'L') return o;
        }
        return null;
    }

    @Test
    public void conditionOrderChecksItsEntriesThenSendsAPriceTrigger() {
        MainActivity main = start();
        login();
        EsStrategyActivity strategy = openFromDrawer(main, R.id.es_fragment_login_rl_condition_order, EsStrategyActivity.class);
        View buy = strategy.findViewById(R.id.trade_strategy_button_buy);
        // Buy checks its fields in a fixed order: contract, then quantity, then trigger price.
        // Each press fails on the first empty field with that field's toast, so the fields are
        // filled one at a time.
        buy.performClick();
        idle();
        assertEquals(strategy.getString(R.string.es_strategy_input_contract_error), ShadowToast.getTextOfLatestToast());
        ((EditText) strategy.findViewById(R.id.et_strategy_input_contract)).setText("SHFE|F|CU|2702");
        buy.performClick();
        idle();
        assertEquals(strategy.getString(R.string.es_strategy_input_qty_error), ShadowToast.getTextOfLatestToast());
        ((EditText) strategy.findViewById(R.id.et_strategy_input_qty)).setText("2");
        buy.performClick();
        idle();
        assertEquals(strategy.getString(R.string.es_strategy_input_price_error), ShadowToast.getTextOfLatestToast());
        ((EditText) strategy.findViewById(R.id.et_strategy_price_trigger_price)).setText("69000");
        buy.performClick();
        idle();
        // The loop keeps the last order with strategy type 'C'. The assertions expect a buy with a
        // trigger price of 69000 and trigger condition 'G'.
        OrderData sent = null;
        for (OrderData o : EsDataApi.getOrderData("ZBQH", "10086001", "ZBQH_ESTAR", 'C', '\0', "", -1, true)) {
            if (o.getStrategyType() == 'C') sent = o;
        }
        assertNotNull(sent);
        assertEquals('B', sent.getDirect());
        assertEquals(69000, sent.getTriggerPrice(), 0);
        assertEquals('G', sent.getTriggerCondition());
    }

    @Test
    public void tradeServicesShowTheLogAndTheBillAndChangeThePassword() {
        MainActivity main = start();
        login();
        EsTradeAboutActivity about = openFromDrawer(main, R.id.es_fragment_login_rl_about_trade, EsTradeAboutActivity.class);
        // The trade-log row opens EsTradeLogActivity, and the login done above appears as one of
        // the laid-out log rows.
        about.findViewById(R.id.activity_es_trade_about_rl_trade_log).performClick();
        idle();
        Intent log = shadowOf(about).getNextStartedActivity();
        assertEquals(EsTradeLogActivity.class.getName(), log.getComponent().getClassName());
        EsTradeLogActivity tradeLog = build(EsTradeLogActivity.class, log);
        RecyclerView logRows = rows(tradeLog, R.id.es_activity_trade_log_rv_list);
        assertTrue(logRows.getAdapter().getItemCount() > 0);
        java.util.List<String> events = new java.util.ArrayList<>();
        for (int i = 0; i < logRows.getChildCount(); i++) {
            events.add(((TextView) logRows.getChildAt(i).findViewById(R.id.es_activity_trade_log_contract)).getText().toString());
        }
        assertTrue(events.toString(), events.contains("登录成功"));

        // The bill query shows a tips dialog, and its content must contain the expected date text.
        about.findViewById(R.id.activity_es_trade_about_rl_bill_query).performClick();
        idle();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.es_custom_tips_dialog_tv_content))
                .getText().toString().contains("2026-12-15"));

        // The change-password dialog passes its own input checks here, but the old password 000000
        // is not the one used at login, so the request ends in the refused toast.
        about.findViewById(R.id.activity_es_trade_about_rl_update_password).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.es_dialog_change_password_et_old)).setText("000000");
        ((EditText) dialog.findViewById(R.id.es_dialog_change_password_et_new)).setText("1234567");
        ((EditText) dialog.findViewById(R.id.es_dialog_change_password_et_confirm)).setText("1234567");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(about.getString(R.string.es_change_password_refused), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndTwiceTheSameNewOne() {
        // check returns the string resource of the first rule that fails, or 0 if all pass. The
        // rules are a non-empty old password, a new password of at least six characters (five is
        // rejected, six accepted), and a confirmation equal to the new password.
        assertEquals(R.string.es_change_password_enter_old, EsChangePasswordDialog.check("", "1234567", "1234567"));
        assertEquals(R.string.es_change_password_too_short, EsChangePasswordDialog.check("888888", "12345", "12345"));
        assertEquals(R.string.es_change_password_not_equal, EsChangePasswordDialog.check("888888", "1234567", "1234568"));
        assertEquals(0, EsChangePasswordDialog.check("888888", "123456", "123456"));
    }
}

/*
 * Drives the option tab of the main activity under Robolectric. Each test builds MainActivity,
 * switches to the option tab and keeps that fragment's root view. The first test checks the
 * T-quote rows against the option list holder and then switches series. The second walks the
 * tactic dialog through a login to placed orders. The row helper forces a layout so RecyclerView
 * rows exist before they are read, and idle gives background work time to post its results before
 * the assertions run.
 */
package com.zenbenia.ui.quote;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.TestResets;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.OptionContractPair;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.estar.MainActivity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsOpTacticData;
import com.zenbenia.ui.data.quote.EsOptionListData;
import com.zenbenia.ui.data.quote.EsQuoteListData;
import com.zenbenia.ui.quote.option.EsOptionFragment;
import com.zenbenia.ui.quote.option.EsTacticOrderActivity;
import com.zenbenia.ui.quote.option.EsTaticDetailActivity;
import com.zenbenia.ui.trade.TradeJobsTest;
import com.zenbenia.ui.util.EsSPHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The option jobs from the app's start: the T-quote tab and its tactics.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionTest {
    /**
     * Kept so stopApp can run the same activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mMain;
    /**
     * Root view of the option fragment, found after the tab click; it stays null if no
     * EsOptionFragment is attached, and if several are, the last one listed wins.
     */
    private View mOption;

    @Before
    public void startApp() {
        TestResets.pointRouterAtThisApp();
        TestResets.openClicks();
        TestResets.dropQuoteLists();
        // Stored before the activity is built, because setup() runs the activity through create
        // and resume in one call.
        EsSPHelper.setWelcomeShown(RuntimeEnvironment.getApplication(), true);
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mController.get();
        // Drains posts queued during startup so the tab bar is ready before it is clicked; the
        // second idle does the same for the work that click posts.
        ShadowLooper.idleMainLooper();
        mMain.findViewById(com.zenbenia.estar.R.id.es_main_tab_option).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EsOptionFragment) {
                mOption = fragment.getView();
            }
        }
    }

    @After
    public void stopApp() {
        // The activity is torn down first, then the quote and option list holders drop the event
        // and callback registrations they keep.
        mController.pause().stop().destroy();
        EsQuoteListData.getInstance().unRegisterEvent();
        EsOptionListData.getInstance().unRegisterCallback();
    }

    /**
     * Forces a 3000 by 600 pixel measure and layout so the layout manager creates views for what
     * fits; findViewByPosition returns null for any position not laid out in that area.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 600);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Reads the strike cell of the middle strike column at that position, for comparison with
     * OptionContractPair.getStrikePrice.
     */
    private String strike(int position) {
        View row = row((RecyclerView) mOption.findViewById(R.id.es_fragment_option_rv_exercise_price), position);
        return ((TextView) row.findViewById(R.id.es_item_strike_price_tv_strike_price)).getText().toString();
    }

    /**
     * Twenty rounds of a 20 ms sleep, each followed by draining the main looper with delayed tasks
     * included, give work on other threads about 400 ms to post its results back.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    @Test
    public void tQuoteShowsCallsStrikesAndPutsOfTheChosenSeries() throws InterruptedException {
        idle();
        List<OptionContractPair> pairs = EsOptionListData.getInstance().getAllOptionContract();
        // The holder lists five strikes for the default series; checking the first and last strike
        // rows shows the column follows the holder's order.
        assertEquals(5, pairs.size());
        assertEquals(pairs.get(0).getStrikePrice(), strike(0));
        assertEquals(pairs.get(4).getStrikePrice(), strike(4));
        // Rows 1 and 3 sample the inner strikes; the test expects index i to be the same pair in
        // the call, strike and put lists.
        for (int i : new int[]{1, 3}) {
            LinearLayout call = (LinearLayout) row((RecyclerView) mOption.findViewById(R.id.es_rv_option_list), i);
            LinearLayout put = (LinearLayout) row((RecyclerView) mOption.findViewById(R.id.es_fragment_option_rv_option_weakness_list), i);
            // The last price stands next to the strike: the call row's last cell, the put row's first.
            assertEquals(new QuoteBetData(pairs.get(i).getContract1()).getLastPriceString(),
                    ((TextView) call.getChildAt(call.getChildCount() - 1)).getText().toString());
            assertEquals(new QuoteBetData(pairs.get(i).getContract2()).getLastPriceString(),
                    ((TextView) put.getChildAt(0)).getText().toString());
        }

        // In the money (shaded): calls below the underlying's last price, puts above it.
        double target = new QuoteBetData(EsOptionListData.getInstance().getCurrentOptionSeries().getTargetContract()).getLastPrice();
        int shade = mMain.getColor(R.color.es_quote_option_in_the_money);
        for (int i = 0; i < pairs.size(); i++) {
            // callIn is true only when the strike is strictly below the target's last price; with
            // a target of 3000, strike 2950 expects a shaded call and a plain put, while strike
            // 3000 itself expects the put shaded, since !callIn is then true.
            boolean callIn = Double.parseDouble(pairs.get(i).getStrikePrice()) < target;
            View call = row((RecyclerView) mOption.findViewById(R.id.es_rv_option_list), i);
            View put = row((RecyclerView) mOption.findViewById(R.id.es_fragment_option_rv_option_weakness_list), i);
            // Each row background must be a ColorDrawable; equality with the in-the-money colour
            // is what counts as shaded.
            assertEquals(callIn, ((ColorDrawable) call.getBackground()).getColor() == shade);
            assertEquals(!callIn, ((ColorDrawable) put.getBackground()).getColor() == shade);
        }

        // Pick the commodity's second series from its popup.
        RecyclerView commodities = mOption.findViewById(R.id.es_rv_quote_commodity_select);
        // Clicking the first commodity cell opens the series popup, read back as the application's
        // latest popup window.
        row(commodities, 0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView series = popup.getContentView().findViewById(R.id.es_lsvMore);
        // The popup offers one entry per series the holder knows.
        assertEquals(EsOptionListData.getInstance().getAllOptionSeries().size(), series.getAdapter().getCount());
        String secondSeries = EsOptionListData.getInstance().getAllOptionSeries().get(1).getSeriesNo();
        // Position 1 and id 1 select the second series, the one whose number was read just above.
        series.performItemClick(null, 1, 1);
        idle();
        assertEquals(secondSeries, EsOptionListData.getInstance().getCurrentOptionSeries().getSeriesNo());
        pairs = EsOptionListData.getInstance().getAllOptionContract();
        assertEquals(pairs.get(0).getStrikePrice(), strike(0));
        // After switching, the strike column shows the new pairs, and the call contract numbers
        // start with the new series number.
        assertTrue(pairs.get(0).getContract1().getContractNo().startsWith(secondSeries));
    }

    @Test
    public void tacticsOpenTheirDetailAndAfterLoginTheLegsOfTheChosenTactic() throws InterruptedException {
        // The toolbar's second right button opens the tactic list dialog, read back as the latest
        // dialog.
        mOption.findViewById(R.id.toolbar).findViewById(R.id.toolbar_right_second).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout tactics = dialog.findViewById(R.id.es_tatic_list_dialog_ll_list);
        // Four tactic rows are expected; the detail link in row 0 must start
        // EsTaticDetailActivity.
        assertEquals(4, tactics.getChildCount());
        tactics.getChildAt(0).findViewById(R.id.es_tatic_list_dialog_etv_detail).performClick();
        Intent detail = shadowOf(mMain).getNextStartedActivity();
        // Intents without a component are skipped; the loop stops at the first explicit intent, or
        // at null when the queue runs out.
        while (detail != null && detail.getComponent() == null) {
            detail = shadowOf(mMain).getNextStartedActivity();
        }
        assertEquals(EsTaticDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Without an account the bear put spread asks for the login; after it, the login's (3, 8)
        // opens the order screen with the tactic's legs around the at-the-money strike.
        mOption.findViewById(R.id.toolbar).findViewById(R.id.toolbar_right_second).performClick();
        tactics = ShadowDialog.getLatestDialog().findViewById(R.id.es_tatic_list_dialog_ll_list);
        // Row 1 is the tactic the comment above describes; the login and the posted message follow
        // so that the order screen is started.
        tactics.getChildAt(1).performClick();
        TradeJobsTest.login("ZBQH", "10086001", "888888");
        EventBus.getDefault().post(new EsEventMessage(3, 8));
        ShadowLooper.idleMainLooper();
        // Started intents are drained until the order activity's intent is found, skipping any
        // others.
        Intent order = shadowOf(mMain).getNextStartedActivity();
        while (order != null && (order.getComponent() == null
                || !EsTacticOrderActivity.class.getName().equals(order.getComponent().getClassName()))) {
            order = shadowOf(mMain).getNextStartedActivity();
        }
        // The order screen is built from the captured intent so it gets the same extras the app
        // passed.
        ActivityController<EsTacticOrderActivity> controller = Robolectric.buildActivity(EsTacticOrderActivity.class, order).setup();
        String legs = ((TextView) controller.get().findViewById(R.id.es_activity_tatic_order_tv_legs)).getText().toString();
        // Trimming drops surrounding whitespace so only the leg lines remain; each must end with
        // its strike text and a quantity of 1.
        String[] lines = legs.trim().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].endsWith("P3000 1"));
        assertTrue(lines[1], lines[1].endsWith("P2950 1"));

        // Placing the orders sends each leg at its last price; they show in the trade tab's order list.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0)); // the fill alarm's sound
        // Counts the account's orders before placing, so the check below depends only on the new
        // ones; the same query arguments are used afterwards.
        int before = EsDataApi.getOrderData("ZBQH", "10086001", "ZBQH_ESTAR", '\0', '\0', "", -1, true).size();
        controller.get().findViewById(R.id.es_activity_tatic_order_tv_order).performClick();
        idle();
        List<OrderData> orders = EsDataApi.getOrderData("ZBQH", "10086001", "ZBQH_ESTAR", '\0', '\0', "", -1, true);
        // Exactly one new order per leg.
        assertEquals(before + 2, orders.size());
        // Each leg must match some order by contract number and by a price exactly equal to the
        // leg's last price; the |= keeps a match once one is found.
        for (Contract leg : EsOpTacticData.getInstance(mMain).getLegContracts()) {
            boolean sent = false;
            for (OrderData sentOrder : orders) {
                sent |= sentOrder.getContractNo().equals(leg.getContractNo())
                        && sentOrder.getOrderPrice() == new QuoteBetData(leg).getLastPrice();
            }
            assertTrue(leg.getContractNo(), sent);
        }
        // The order screen is torn down before the main activity switches to the trade tab, whose
        // order list must show every order the query returned.
        controller.pause().stop().destroy();
        mMain.findViewById(com.zenbenia.estar.R.id.es_main_tab_trade).performClick();
        idle();
        mMain.findViewById(R.id.textView_trade_order).performClick();
        idle();
        RecyclerView list = mMain.findViewById(R.id.recyclerview_trade_order);
        assertEquals(orders.size(), list.getAdapter().getItemCount());
    }
}

/*
 * Runs the quote and favourite jobs of MainActivity under Robolectric. The test registers itself
 * on the default EventBus, so each EsEventMessage posted while a test runs lands in mMessages for
 * later checks. Helpers force layouts so list rows exist, find a tab's fragment view, and poll for
 * activities started through the application or the main activity. Screens started by intent are
 * built by hand from the captured intent and destroyed at the end of the test.
 */
package com.zenbenia.ui.quote;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.star.mobile.SQuoteField;
import com.star.mobile.StarApiAndroid;
import com.zenbenia.TestResets;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.estar.MainActivity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.quote.EsQuoteListData;
import com.zenbenia.ui.quote.favorite.EsFavoriteEditActivity;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.util.EsSPHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quote jobs from the app's start: the main screen's quote and favourite tabs against the
 * native stand-in's market.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {
    private ActivityController<MainActivity> mController;
    private MainActivity mMain;
    /**
     * Filled by onEvent in posting order; tests scan it from the start and keep the last match.
     */
    private final List<EsEventMessage> mMessages = new ArrayList<>();

    @Before
    public void startApp() {
        TestResets.pointRouterAtThisApp();
        TestResets.openClicks();
        TestResets.dropQuoteLists();
        EsSPHelper.setWelcomeShown(RuntimeEnvironment.getApplication(), true);
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mController.get();
        ShadowLooper.idleMainLooper();
        // Registered only after setup and the first idle, so messages posted during startup are
        // not collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopApp() {
        // Unregistered first so teardown messages are not collected; then the activity and the
        // list holders' registrations are released.
        EventBus.getDefault().unregister(this);
        mController.pause().stop().destroy();
        EsQuoteListData.getInstance().unRegisterEvent();
        EsFavoriteListData.getInstance().unRegister();
    }

    @Subscribe
    public void onEvent(EsEventMessage message) {
        mMessages.add(message);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Lays the list out at 320 by 600 pixels; only positions that fit in that area get views, and
     * any other position returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 600);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * ListView children exist only for visible rows, so the position is offset by the first
     * visible one; getChildAt returns null outside that range.
     */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 600);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Keeps the part of each name cell before the newline, since that cell holds the name and then
     * the contract number, as the first test asserts; a position beyond the 600 pixel layout gives
     * a null row.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.es_item_quote_tv_name).split("\n")[0]);
        }
        return names;
    }

    /**
     * Searches from the decor view, so any id in the activity's window is found.
     */
    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The next activity started through the application (ARouter), skipping other intents. */
    private Intent nextStarted(Class<?> activityClass) throws InterruptedException {
        // ARouter runs its interceptors on a pool thread and starts the activity from the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Intent intent;
            // Application-level starts are drained before the activity's; every intent read is
            // consumed, so non-matching ones are dropped for good. Fifty rounds of 20 ms allow
            // about one second in all.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    || (intent = shadowOf(mMain).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && activityClass.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
        }
        throw new AssertionError("not started: " + activityClass);
    }

    /** The root view of the main screen's fragment of that class. */
    private View tab(Class<?> fragmentClass) {
        // Returns the first attached fragment of that class and fails with the class as the
        // message if there is none.
        for (android.support.v4.app.Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(fragmentClass);
    }

    private static void click(View root, int id) {
        // Idling after the click lets work posted by the click run before the caller asserts.
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View showFavourites() {
        // Switches the bottom tab first, so the favourite fragment is attached when tab() looks
        // for it.
        click(mMain, com.zenbenia.estar.R.id.es_main_tab_favorite);
        return tab(com.zenbenia.ui.quote.favorite.EsFavoriteFragment.class);
    }

    @Test
    public void quoteListShowsThePlateWithLivePricesAndTogglesItsColumns() {
        RecyclerView list = mMain.findViewById(R.id.rv_quote_list);
        List<Contract> contracts = EsQuoteListData.getInstance().getAllContract();
        // Five rows are expected in the default plate; rows 0 and 2 are checked cell by cell
        // against QuoteBetData built from the holder's contracts.
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i : new int[]{0, 2}) {
            QuoteBetData bet = new QuoteBetData(contracts.get(i));
            View row = row(list, i);
            assertEquals(contracts.get(i).getContractName() + "\n" + contracts.get(i).getContractNo(),
                    text(row, R.id.es_item_quote_tv_name));
            assertEquals(bet.getLastPriceString(), text(row, R.id.es_item_quote_tv_last));
            assertEquals(bet.getPriceChangeString() + "\n" + bet.getPriceChangePercentageString(),
                    text(row, R.id.es_item_quote_tv_change));
        }
        // Rows 0 and 1 must show different last prices, so the cells cannot all come from one
        // value.
        assertNotEquals(text(row(list, 0), R.id.es_item_quote_tv_last), text(row(list, 1), R.id.es_item_quote_tv_last));

        // Single-row mode: the header cells switch the change and quantity columns.
        EsSPHelper.setIsShowSingle(mMain, true);
        mController.pause().resume();
        ShadowLooper.idleMainLooper();
        QuoteBetData bet = new QuoteBetData(contracts.get(1));
        // In single-row mode the change cell holds only the price change, with no percentage line.
        assertEquals(bet.getPriceChangeString(), text(row(list, 1), R.id.es_item_quote_tv_change));
        View quotes = tab(EsQuoteFragment.class);
        // Clicking the change header swaps the cell to the percentage and relabels the header; the
        // turnover header click then relabels its own column.
        click(quotes, R.id.es_quote_header_single_rl_up_and_down);
        assertEquals(bet.getPriceChangePercentageString(), text(row(list, 1), R.id.es_item_quote_tv_change));
        assertEquals(mMain.getString(R.string.es_quote_price_amount_increase), text(quotes, R.id.es_quote_header_single_tv_change));
        click(quotes, R.id.es_quote_header_single_rl_hold_turnover);
        assertEquals(mMain.getString(R.string.es_quote_qty_inventory), text(quotes, R.id.es_quote_header_single_tv_turnover));
        EsSPHelper.setIsShowSingle(mMain, false);
    }

    @Test
    public void rowStarTogglesTheFavouriteAndTradeGoesToTheTradeTab() {
        RecyclerView list = mMain.findViewById(R.id.rv_quote_list);
        Contract contract = EsQuoteListData.getInstance().getAllContract().get(3);
        // The star on row 3 adds the contract and its icon text becomes the cancel icon; a second
        // click removes it again.
        row(list, 3).findViewById(R.id.es_item_quote_itv_favorite).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(EsFavoriteListData.getInstance().isFavoriteContract(contract));
        assertEquals(mMain.getString(R.string.es_icon_favorite_cancel), text(row(list, 3), R.id.es_item_quote_itv_favorite));
        row(list, 3).findViewById(R.id.es_item_quote_itv_favorite).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!EsFavoriteListData.getInstance().isFavoriteContract(contract));

        row(list, 2).findViewById(R.id.es_item_quote_tv_trade).performClick();
        ShadowLooper.idleMainLooper();
        // The last action-3 message is kept; if none was posted, trade stays null and the sender
        // check fails.
        EsEventMessage trade = null;
        for (EsEventMessage message : mMessages) {
            if (message.getAction() == 3) {
                trade = message;
            }
        }
        // The trade button's message carries sender 0 and the row's contract number, and the trade
        // tab ends up selected.
        assertEquals(0, trade.getSender());
        assertEquals(EsQuoteListData.getInstance().getAllContract().get(2).getContractNo(), trade.getContent());
        assertTrue(mMain.findViewById(com.zenbenia.estar.R.id.es_main_tab_trade).isSelected());
    }

    /**
     * Clicks each row's star in the given order without idling; the returned contracts are in
     * click order, which the tests take as the stored favourites order.
     */
    private List<Contract> addFavourites(int... positions) {
        RecyclerView list = mMain.findViewById(R.id.rv_quote_list);
        List<Contract> added = new ArrayList<>();
        for (int position : positions) {
            row(list, position).findViewById(R.id.es_item_quote_itv_favorite).performClick();
            added.add(EsQuoteListData.getInstance().getAllContract().get(position));
        }
        return added;
    }

    /**
     * Relative change from the pre-settle price; last 3030 against a pre-settle of 3000 gives
     * 0.01, and a zero pre-settle gives an infinite or NaN ratio.
     */
    private static double changePercent(Contract contract) {
        QuoteBetData bet = new QuoteBetData(contract);
        return (bet.getLastPrice() - bet.getPreSettlePrice()) / bet.getPreSettlePrice();
    }

    @Test
    public void favouritesSortByChangeDescendingThenAscendingThenStoredOrder() {
        List<Contract> added = addFavourites(0, 1, 2, 4);
        View favourites = showFavourites();
        RecyclerView list = favourites.findViewById(R.id.rv_favorite_list);
        List<String> stored = new ArrayList<>();
        for (Contract contract : added) {
            stored.add(contract.getContractName());
        }
        // Before any sort, the favourites list shows the contracts in the order they were starred.
        assertEquals(stored, names(list));

        List<Contract> sorted = new ArrayList<>(added);
        // Comparing b to a puts the largest change first.
        sorted.sort((a, b) -> Double.compare(changePercent(b), changePercent(a)));
        List<String> descending = new ArrayList<>();
        for (Contract contract : sorted) {
            descending.add(contract.getContractName());
        }
        // The change header click sorts by change descending; each later click on the sort area
        // moves on, first to ascending and then back to stored order.
        click(favourites, R.id.es_quote_header_single_tv_change_double);
        assertEquals(descending, names(list));
        click(favourites, R.id.es_quote_header_sort_ll);
        List<String> ascending = new ArrayList<>(descending);
        java.util.Collections.reverse(ascending);
        assertEquals(ascending, names(list));
        click(favourites, R.id.es_quote_header_sort_ll);
        assertEquals(stored, names(list));
        // Rules out a stored order that is already descending, which would let the sort checks
        // pass without any sorting.
        assertNotEquals(stored, descending);
    }

    @Test
    public void editFavouritesDeletesTheSelectionAndReorders() throws InterruptedException {
        List<Contract> added = addFavourites(0, 1, 2);
        // The toolbar's left button starts the edit screen through the router; the intent is
        // captured and the screen is built from it.
        showFavourites().findViewById(R.id.toolbar_left_first).performClick();
        Intent intent = nextStarted(EsFavoriteEditActivity.class);
        ActivityController<EsFavoriteEditActivity> edit = Robolectric.buildActivity(EsFavoriteEditActivity.class, intent).setup();
        EsFavoriteEditActivity activity = edit.get();
        ListView listView = activity.findViewById(R.id.lv_favorite_edit);
        assertEquals(3, listView.getAdapter().getCount());

        // Drag the first row by its handle below the second: the stored order follows, is saved and redrawn.
        row(listView, 0).findViewById(R.id.iv_favorite_edit_drag)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The move and the up land 1 pixel inside row 1, so the dragged row is dropped at position
        // 1.
        float y = row(listView, 1).getTop() + 1;
        listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, y, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        assertEquals(added.get(1).getContractName(), text(row(listView, 0), R.id.tv_favorite_edit_name));
        List<Contract> favourites = EsFavoriteListData.getInstance().getFavoriteContractArrayList();
        assertEquals(added.get(1), favourites.get(0));
        assertEquals(added.get(0), favourites.get(1));
        // Saved as contract numbers each followed by '#', so after the drag A, B, C is stored as
        // B#A#C#.
        assertEquals(added.get(1).getContractNo() + "#" + added.get(0).getContractNo() + "#" + added.get(2).getContractNo() + "#",
                EsSPHelper.getSP(activity).getString("EstarFavoriteContract", ""));

        // Select one row and delete it.
        listView.getAdapter().getView(2, null, listView).findViewById(R.id.cb_favorite_edit).performClick();
        // With some rows left unselected, the toolbar's second right button deletes the checked
        // rows at once.
        activity.findViewById(R.id.activity_favorite_edit_toolbar).findViewById(R.id.toolbar_right_second).performClick();
        assertEquals(2, favourites.size());
        assertTrue(!EsFavoriteListData.getInstance().isFavoriteContract(added.get(2)));

        // Select all: deleting everything asks first.
        activity.findViewById(R.id.es_quote_activity_favorite_etv_add_all).performClick();
        activity.findViewById(R.id.activity_favorite_edit_toolbar).findViewById(R.id.toolbar_right_second).performClick();
        assertEquals(2, favourites.size());
        assertEquals("Cancel", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.es_custom_dialog_tv_cancel));
        ShadowDialog.getLatestDialog().findViewById(R.id.es_custom_dialog_tv_confirm).performClick();
        assertTrue(EsFavoriteListData.getInstance().isFavoriteEmpty());
        edit.pause().stop().destroy();
    }

    @Test
    public void plusPopupSearchesAContractToAddAndHandsItBack() throws InterruptedException {
        // The popup's add item must start the search screen with its source extra set to the
        // favourite fragment's name.
        showFavourites().findViewById(R.id.toolbar_right_second).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.popup_window_tv_add).performClick();
        Intent intent = nextStarted(EsSearchActivity.class);
        assertEquals("EsFavoriteFragment", intent.getStringExtra("source"));

        ActivityController<EsSearchActivity> search = Robolectric.buildActivity(EsSearchActivity.class, intent).setup();
        ((EditText) search.get().findViewById(R.id.es_search_activity_et_input)).setText("RB");
        ListView results = search.get().findViewById(R.id.es_search_activity_lv_result);
        assertTrue(results.getAdapter().getCount() > 0);
        Contract first = (Contract) results.getAdapter().getItem(0);
        assertTrue(first.getContractNo().contains("RB"));
        // The star on result 1 adds that contract at once, separately from the tap on a result
        // below.
        results.getAdapter().getView(1, null, results).findViewById(R.id.es_search_item_itv_favorite).performClick();
        assertTrue(EsFavoriteListData.getInstance().isFavoriteContract((Contract) results.getAdapter().getItem(1)));

        // Tapping a result hands it back to the favourites, which add it.
        results.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(EsFavoriteListData.getInstance().isFavoriteContract(first));
        assertEquals(mMain.getString(R.string.es_quote_favorite_add_success), ShadowToast.getTextOfLatestToast());
        EsEventMessage message = null;
        for (EsEventMessage each : mMessages) {
            if (each.getSender() == 6 && each.getAction() == 10) {
                message = each;
            }
        }
        assertEquals(first.getContractNo(), message.getContent());
        assertEquals("EsFavoriteFragment", message.getData());
        assertTrue(search.get().isFinishing());
        search.pause().stop().destroy();

        // Back on the favourites tab, the added contract is listed.
        mController.pause().resume();
        RecyclerView list = tab(com.zenbenia.ui.quote.favorite.EsFavoriteFragment.class).findViewById(R.id.rv_favorite_list);
        assertTrue(names(list).contains(first.getContractName()));
    }

    @Test
    public void sortScreenRanksMainContractsByTheChosenKey() throws InterruptedException {
        // The main-contract sort entry starts SortQuoteActivity through the router, and the screen
        // is built from the captured intent.
        mMain.findViewById(R.id.es_quote_sort_main).performClick();
        Intent intent = nextStarted(SortQuoteActivity.class);
        ActivityController<SortQuoteActivity> sort = Robolectric.buildActivity(SortQuoteActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView list = sort.get().findViewById(R.id.sort_quote_recyclerView);
        int count = list.getAdapter().getItemCount();
        assertEquals(EsQuoteListData.getInstance().getMainContract().size(), count);
        List<String> gains = names(list);
        // The default ranking is by change, largest first: each contract's ratio must be at least
        // the next one's, so ties are allowed.
        for (int i = 1; i < count; i++) {
            assertTrue(changePercent(EsQuoteListData.getInstance().getSortQuote().get(i - 1))
                    >= changePercent(EsQuoteListData.getInstance().getSortQuote().get(i)));
        }

        RecyclerView keys = sort.get().findViewById(R.id.chooseCommodityView);
        // A 3000 pixel width lays out every key cell, so each key constant can be used as its
        // position.
        keys.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        keys.layout(0, 0, 3000, 100);
        keys.getLayoutManager().findViewByPosition(SortQuoteActivity.SORT_KEY_DAILY_DECLINES).performClick();
        ShadowLooper.idleMainLooper();
        // Daily declines must show exactly the reverse of the gains order.
        List<String> declines = new ArrayList<>(gains);
        java.util.Collections.reverse(declines);
        assertEquals(declines, names(list));
        assertEquals(mMain.getString(R.string.es_quote_sort_key_daily_declines),
                ((TextView) sort.get().findViewById(R.id.change_title)).getText().toString());

        // The value column shows the chosen key's value: the OI change, its ratio, the turnover.
        for (int key : new int[]{SortQuoteActivity.SORT_KEY_DAILY_MASUKURA,
                SortQuoteActivity.SORT_KEY_DAILY_MASUKURA_RATIO, SortQuoteActivity.SORT_KEY_DAILY_TURNOVER}) {
            keys.getLayoutManager().findViewByPosition(key).performClick();
            ShadowLooper.idleMainLooper();
            SQuoteField[] top = StarApiAndroid.S_GetSnapShot(EsQuoteListData.getInstance().getSortQuote().get(0).getContractNo()).getData();
            // The value is field 12's quantity minus field 2's; with 1200 and 1000 the first key
            // shows 200 and the ratio key 20.00%, where Locale.US keeps the dot. The turnover key
            // shows field 13's price, cut to a whole number by toBigInteger and passed through
            // dealLargeQty. Only the top row is checked.
            long change = top[12].getQty().longValue() - top[2].getQty().longValue();
            assertEquals(key == SortQuoteActivity.SORT_KEY_DAILY_MASUKURA ? String.valueOf(change)
                    : key == SortQuoteActivity.SORT_KEY_DAILY_MASUKURA_RATIO
                    ? String.format(java.util.Locale.US, "%.2f%%", change * 100.0 / top[2].getQty().longValue())
                    : EsQuoteUtil.dealLargeQty(mMain, java.math.BigDecimal.valueOf(top[13].getPrice()).toBigInteger()),
                    text(row(list, 0), R.id.es_item_quote_tv_qty));
        }
        sort.pause().stop().destroy();
    }
}

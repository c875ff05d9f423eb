/*
 * Runs trade flows end to end under Robolectric on a 400×1400 dp screen. Each test starts the main
 * activity, logs in through the data API, adds three favourite contracts and switches to the trade
 * tab, then works the trade fragment's views and checks the orders the data API reports. Helpers
 * turn gestures into calls: tap sends a touch down/up pair, chooseBoard picks a favourite from the
 * contract dialog, typeLots and typePrice press pop-up keyboard keys, and buyConfirmed confirms
 * through the latest dialog. Because the app posts refreshes with delays, most steps end in idle()
 * for tasks due now or settle() for three seconds of simulated time.
 */
package com.zenbenia.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.CloudTradeCompany;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.TradeLogin;
import com.zenbenia.estar.MainActivity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.login.LoginModelImpl;
import com.zenbenia.ui.util.EsSPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The trade jobs from the app's start: the main screen's trade tab, logged in to the stand-in's
 * account ZBQH/10086001 (three positions, one filled order).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TradeJobsTest {

    /**
     * These are the contract numbers of the three favourites added in setup. chooseBoard finds
     * them in the dialog by their display names, not by these strings.
     */
    static final String CU = "SHFE|F|CU|2702";
    static final String SR = "ZCE|F|SR|2705";
    static final String RB = "SHFE|F|RB|2705";
    ActivityController<MainActivity> controller;
    MainActivity main;
    EsTradeFragment trade;
    View root;

    @Before
    public void startLoggedInOnTheTradeTab() {
        // This is set before the activity is built, so its start-up path already sees the flag.
        EsSPHelper.setWelcomeShown(RuntimeEnvironment.getApplication(), true);
        // The fill alarm's sound, as the device would play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup() runs create, start, resume and visible, so the view tree exists before the tab
        // click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        login("ZBQH", "10086001", "888888");
        // The favourites the board offers.
        EsFavoriteListData.getInstance().addFavoriteContract(EsDataApi.getQuoteContract(CU), false);
        EsFavoriteListData.getInstance().addFavoriteContract(EsDataApi.getQuoteContract(SR), false);
        EsFavoriteListData.getInstance().addFavoriteContract(EsDataApi.getQuoteContract(RB), false);
        // The tab click adds the trade fragment, and idle() lets the fragment transaction run
        // before the fragments are searched.
        main.findViewById(R.id.es_main_tab_trade).performClick();
        idle();
        // Takes the EsTradeFragment from the attached fragments. If there are several, the last
        // wins; if there are none, trade stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EsTradeFragment) trade = (EsTradeFragment) f;
        }
        root = trade.getView();
    }

    /** Closes the app, so that its callbacks leave the stand-in's listeners. */
    @After
    public void closeTheApp() {
        // Runs the activity through pause, stop and destroy, then idles so posted teardown work
        // finishes before the next test starts.
        controller.pause().stop().destroy();
        idle();
    }

    /** Logs in as the login screen's model does: the trade login, then the account saved and current. */
    public static void login(String companyNo, String userNo, String password) {
        // Picks the first company whose number matches, because the company == null guard keeps
        // later duplicates from overwriting it. If none matches, company stays null and
        // company.getAddrTypeNo() below throws NullPointerException.
        CloudTradeCompany company = null;
        for (CloudTradeCompany c : EsDataApi.getCloudTradeCompanyData("", "")) {
            if (c.getCompanyNo().equals(companyNo) && company == null) company = c;
        }
        TradeLogin login = new TradeLogin();
        login.setCompanyNo(companyNo);
        login.setUserNo(userNo);
        login.setAddrTypeNo(company.getAddrTypeNo());
        login.setTradeApi(company.getTradeApi());
        // A return of 0 is required. idle() then delivers the login callbacks posted to the main
        // looper.
        assertEquals(0, EsDataApi.tradeLogin(login, password));
        idle();
        // The company is saved first, then the account. toolbarTitleSwitchesTheAccount relies on
        // the most recently logged-in account becoming the current one.
        LoginModelImpl model = new LoginModelImpl();
        model.saveCloudTradeCompany(company);
        model.saveLoginAccount(userNo, "", password, EsDataApi.getTradeDate(companyNo, userNo), false, false);
    }

    static void idle() {
        // Runs every task due now on the main looper without moving the clock, so delayed work
        // still needs settle().
        ShadowLooper.idleMainLooper();
    }

    /** Lets the presenter's coalesced refreshes (1 s) and the money bar's (1.5 s) run. */
    static void settle() {
        // Three seconds is past both delays, so both refreshes have run when this returns.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    }

    RecyclerView list(int id) {
        // Measuring and laying out at exactly 2000×2000 px makes the layout manager bind and place
        // rows; without this, findViewByPosition returns null. The size is large enough for the
        // few rows these tests read.
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 2000);
        return rv;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void tap(View v) {
        // (1, 1) lies inside any view that has a size.
        tapAt(v, 1, 1);
    }

    /** A finger's down and up at (x, y) of the view. */
    static void tapAt(View v, float x, float y) {
        // Both events share the down time, and the up comes 10 ms later, well short of a long
        // press. idle() runs the click that the view posts when the finger lifts.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    void clickInDialog(Dialog dialog, String label) {
        // Searches the dialog's whole decor view. When no shown view carries the label,
        // assertNotNull names the missing label.
        View v = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, v);
        v.performClick();
        idle();
    }

    static View find(View v, String label) {
        // Does a depth-first search that checks a view before its children and returns the first
        // shown TextView whose text equals the label. contentEquals compares styled text by its
        // characters, and isShown skips matching texts in hidden parts of the tree. It returns
        // null when nothing matches.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    List<OrderData> orders() {
        // Lists every order of the first account, starting with the one filled order the account
        // already has. That is why a single new order makes the count 2 and a refused one leaves
        // it at 1.
        return EsDataApi.getOrderData("ZBQH", "10086001", "ZBQH_ESTAR", '\0', '\0', "", -1, true);
    }

    void chooseBoard(String contractNo) {
        // The contract must be among the favourites offered in the dialog, where its row is found
        // by its display name from the data API. settle() then lets the board load its quote.
        tap(root.findViewById(R.id.et_trade_contract));
        clickInDialog(latestDialog(), EsDataApi.getContractName(contractNo));
        settle();
    }

    View popup() {
        // Returns the content of the most recent pop-up window the app showed, which here is the
        // keyboard opened by tapping a board field.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    void typeLots(String digits) {
        // Each character becomes a key id by name; for example, "2" →
        // button_trade_keyboard_lots_key2. Every character therefore needs a matching key on the
        // lots keyboard.
        tap(root.findViewById(R.id.et_trade_lots));
        View keyboard = popup();
        for (char c : digits.toCharArray()) {
            keyboard.findViewById(main.getResources().getIdentifier("button_trade_keyboard_lots_key" + c, "id", main.getPackageName())).performClick();
        }
        idle();
    }

    void confirmLatest() {
        // Presses confirm on whichever dialog was shown last, then idles so the confirm handler
        // runs.
        latestDialog().findViewById(R.id.es_custom_dialog_tv_confirm).performClick();
        idle();
    }

    /** Presses the board's Buy, confirms the order and lets the lists refresh. */
    void buyConfirmed() {
        root.findViewById(R.id.tradeBtnPrimal_buy).performClick();
        idle();
        confirmLatest();
        settle();
    }

    OrderData lastOrder() {
        // The tests treat the last entry of the list as the newest order.
        List<OrderData> all = orders();
        return all.get(all.size() - 1);
    }

    @Test
    public void positionsAndMoneyBarShowTheAccount() {
        // Settling first lets the delayed refresh fill both the position list and the money bar.
        settle();
        RecyclerView rv = list(R.id.recyclerview_trade_position);
        // Three positions plus a total row, so the total sits at position 3.
        assertEquals(4, rv.getAdapter().getItemCount());
        View first = rv.getLayoutManager().findViewByPosition(0);
        assertEquals(EsDataApi.getContractName(CU), text(first, R.id.textView_trade_position_list_contractName));
        // The total's 9 lots add up as 3 copper + 5 sugar (the size coverAll's BC5 order shows) +
        // 1 gold.
        assertEquals("3", text(first, R.id.textView_trade_position_list_lots));
        View total = rv.getLayoutManager().findViewByPosition(3);
        assertEquals("Total (3)", text(total, R.id.textView_trade_position_list_contractName));
        assertEquals("9", text(total, R.id.textView_trade_position_list_lots));
        // Copper +15300 and sugar -1100 CNY, gold -1780 USD at 7.12.
        assertEquals("1526.40", text(total, R.id.textView_trade_position_list_floatProfitTBT));
        // The figures agree with each other: 1006963.5 − 908198.5 = 98765, the initial margin the
        // detail screen lists, and 98765 / 1006963.5 ≈ 0.0981, the 9.81% shown.
        assertEquals("1006963.5", text(root, R.id.textView_trade_money_info_equity));
        assertEquals("908198.5", text(root, R.id.textView_trade_money_info_available));
        assertEquals("9.81%", text(root, R.id.textView_trade_money_info_rate));
    }

    @Test
    public void favouriteContractGoesOnTheBoardWithItsQuote() {
        chooseBoard(CU);
        // After the choice, the contract field shows the display name, not the contract number.
        assertEquals(EsDataApi.getContractName(CU), text(root, R.id.et_trade_contract));
        // The expected price is built the way the board formats it: the quote's last price passed
        // through formatPrice with the contract's commodity, so ticks and decimals match.
        String last = EsDataApi.formatPrice(EsDataApi.getQuoteContract(CU).getCommodity(),
                new com.zenbenia.data.quote.bean.QuoteBetData(EsDataApi.getQuoteContract(CU)).getLastPrice());
        assertEquals(last, text(root, R.id.textView_trade_panel_lastPrice));
    }

    @Test
    public void buyOpenReachesTheStandInAndTheOrderList() {
        chooseBoard(CU);
        typeLots("2");
        assertEquals("2", text(root, R.id.et_trade_lots));
        root.findViewById(R.id.tradeBtnPrimal_buy).performClick();
        idle();
        String confirm = text(latestDialog().getWindow().getDecorView(), R.id.es_custom_dialog_tv_content);
        // The confirmation must end with the typed quantity, Open, and the price the board filled
        // in, 72310 for copper.
        assertTrue(confirm, confirm.endsWith(" 2 lots Open, price 72310"));
        confirmLatest();
        settle();
        OrderData order = lastOrder();
        // One order existed before, so there are two now, with the new one last.
        assertEquals(2, orders().size());
        assertEquals(CU, order.getContractNo());
        assertEquals('B', order.getDirect());
        assertEquals(2, order.getOrderQty().intValue());
        // Switching to the orders tab and settling fills its list with both orders.
        root.findViewById(R.id.textView_trade_order).performClick();
        settle();
        assertEquals(2, list(R.id.recyclerview_trade_order).getAdapter().getItemCount());
    }

    @Test
    public void orderWithoutLotsIsRefusedWithItsMessage() {
        chooseBoard(CU);
        // Zero lots counts as not filled in. The sell is refused with a toast, and the order count
        // stays at 1.
        typeLots("0");
        root.findViewById(R.id.tradeBtnPrimal_sell).performClick();
        idle();
        assertEquals("Please fill in price and lots", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders().size());
    }

    @Test
    public void fokChosenOnThePriceKeyboardGoesWithTheOrder() {
        chooseBoard(CU);
        typeLots("1");
        // The FOK box sits on the price keyboard, so the price field is tapped to open it.
        tap(root.findViewById(R.id.et_trade_price));
        popup().findViewById(R.id.check_trade_keyboard_FOK).performClick();
        buyConfirmed();
        // With FOK ticked, the order's valid type is '1'.
        assertEquals('1', lastOrder().getValidType());
        // Gold's keyboard hides the boxes (a foreign contract): its order goes without copper's FOK.
        String gold = "COMEX|F|GC|2702";
        EsFavoriteListData.getInstance().addFavoriteContract(EsDataApi.getQuoteContract(gold), false);
        // Leaving for the favourites tab and coming back makes the board offer gold.
        main.findViewById(R.id.es_main_tab_favorite).performClick();
        main.findViewById(R.id.es_main_tab_trade).performClick();
        idle();
        chooseBoard(gold);
        typeLots("1");
        tap(root.findViewById(R.id.et_trade_price));
        // The box is INVISIBLE, not GONE, so it keeps its space but cannot be ticked.
        assertEquals(View.INVISIBLE, popup().findViewById(R.id.check_trade_keyboard_FOK).getVisibility());
        buyConfirmed();
        assertEquals(gold, lastOrder().getContractNo());
        // Gold's order carries '4' rather than the '1' that copper's FOK order got, so the earlier
        // choice did not carry over.
        assertEquals('4', lastOrder().getValidType());
    }

    void typePrice(String digits) {
        tap(root.findViewById(R.id.et_trade_price));
        View keyboard = popup();
        for (char c : digits.toCharArray()) {
            // Price keys are named button_trade_keyboard_key plus the character, e.g. "7" →
            // button_trade_keyboard_key7. This differs from the lots keyboard's prefix.
            keyboard.findViewById(main.getResources().getIdentifier("button_trade_keyboard_key" + c, "id", main.getPackageName())).performClick();
        }
        idle();
    }

    /** A buy of one lot at 70000, under the bid, which stays working. */
    void placeWorkingBuy() {
        placeWorkingBuy(CU, "70000");
    }

    /** A buy of one lot at the price, under the bid, which stays working. */
    void placeWorkingBuy(String contractNo, String price) {
        chooseBoard(contractNo);
        typeLots("1");
        typePrice(price);
        buyConfirmed();
    }

    List<OrderData> working() {
        // Lists the orders still working for the first account; it is empty after a cancel.
        return EsDataApi.getPutOrderData("ZBQH", "10086001", "ZBQH_ESTAR", '\0', "", -1, true);
    }

    View parorderRow() {
        // Returns row 0 of the working-orders list, the only working order these tests place.
        return list(R.id.recyclerview_trade_parorder).getLayoutManager().findViewByPosition(0);
    }

    /** Shows the working orders and opens the tool strip of the first one. */
    View openWorkingRow() {
        // Shows the working-orders tab and waits for its delayed refresh, requiring exactly one
        // row. The first click on the row opens its tool strip, and the row view is fetched again
        // after idle so the caller gets it as it stands after the click.
        root.findViewById(R.id.textView_trade_parorder).performClick();
        settle();
        assertEquals(1, list(R.id.recyclerview_trade_parorder).getAdapter().getItemCount());
        parorderRow().performClick();
        idle();
        return parorderRow();
    }

    @Test
    public void workingOrderIsCancelledFromItsRow() {
        placeWorkingBuy();
        assertEquals(1, working().size());
        openWorkingRow().findViewById(R.id.textview_trade_parorder_list_cancelOrder).performClick();
        idle();
        View prompt = latestDialog().getWindow().getDecorView();
        assertEquals("Please confirm", text(prompt, R.id.es_custom_dialog_tv_title));
        assertEquals(EsDataApi.getContractName(CU) + " 1 lots Buy Open price 70000", text(prompt, R.id.es_custom_dialog_tv_content));
        confirmLatest();
        settle();
        // Confirming the cancel empties the working list. The order itself stays in orders() with
        // state '9'.
        assertTrue(working().isEmpty());
        assertEquals('9', lastOrder().getOrderState());
    }

    @Test
    public void workingOrderIsModifiedFromItsRow() {
        placeWorkingBuy();
        openWorkingRow().findViewById(R.id.textview_trade_parorder_list_changeOrder).performClick();
        idle();
        Dialog strategy = latestDialog();
        // Modify reuses the strategy dialog: by what these assertions read, its stop-loss price
        // field holds the order price and its loss-delegate field holds the quantity.
        android.widget.EditText price = strategy.findViewById(R.id.es_strategy_et_stop_loss_price);
        android.widget.EditText qty = strategy.findViewById(R.id.es_strategy_et_loss_delegate_price);
        assertEquals("70000", price.getText().toString());
        assertEquals("1", qty.getText().toString());
        // The new values are price 70010 and quantity 3. After the two confirms there is still one
        // working order, with both values changed.
        price.setText("70010");
        qty.setText("3");
        strategy.findViewById(R.id.es_strategy_tv_confirm).performClick();
        idle();
        confirmLatest();
        settle();
        assertEquals(1, working().size());
        assertEquals(70010.0, working().get(0).getOrderPrice(), 0);
        assertEquals(3, working().get(0).getOrderQty().intValue());
    }

    @Test
    public void workingOrderIsModifiedToAMarketOrder() {
        placeWorkingBuy(SR, "5800");
        openWorkingRow().findViewById(R.id.textview_trade_parorder_list_changeOrder).performClick();
        idle();
        Dialog strategy = latestDialog();
        // Tapping the price field opens the keyboard inside the dialog, and its Market key
        // replaces the price.
        tap(strategy.findViewById(R.id.es_strategy_et_stop_loss_price));
        strategy.findViewById(R.id.button_trade_keyboard_keyMarket).performClick();
        strategy.findViewById(R.id.es_strategy_tv_confirm).performClick();
        idle();
        confirmLatest();
        settle();
        // The modified order's type becomes '1', the same type marketPriceSendsAMarketOrder checks
        // for a market buy.
        assertEquals('1', lastOrder().getOrderType());
    }

    /** Taps the screen at the middle of where the view shows, as a finger would. */
    static void tapWhereShown(View v) {
        // getLocationInWindow gives the top-left corner in window pixels, and adding half the size
        // gives the centre; for example, a 100×40 view at (20, 300) is tapped at (70, 320).
        // Dispatching to the root view makes the touch reach the view through normal hit testing,
        // so it fails if another view covers it.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        tapAt(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    @Test
    public void conditionOrderPriceTypeOffsetAndValidityAreChoosable() {
        ActivityController<com.zenbenia.ui.common.setting.condition.EsStrategyActivity> screen = openFromDrawer(
                R.id.es_fragment_login_rl_condition_order, com.zenbenia.ui.common.setting.condition.EsStrategyActivity.class);
        View strategy = screen.get().findViewById(android.R.id.content);
        settle();
        TextView priceType = strategy.findViewById(R.id.tv_strategy_condition_order_price_type);
        String first = priceType.getText().toString();
        // A tap where the price type shows must change its text. Only the inequality is checked,
        // not which type comes next.
        tapWhereShown(priceType);
        assertTrue(!first.equals(priceType.getText().toString()));
        String checked = main.getString(R.string.es_strategy_checked);
        // Each pair is a tappable row and its icon. Tapping each row must set that icon to the
        // checked text, which covers both cover/open and long-term/today.
        int[][] choices = {{R.id.ll_strategy_opencover_cover, R.id.icon_strategy_cover}, {R.id.ll_strategy_opencover_open, R.id.icon_strategy_open},
                {R.id.ll_strategy_validtype_longterm, R.id.icon_strategy_long}, {R.id.ll_strategy_validtype_today, R.id.icon_strategy_today}};
        for (int[] choice : choices) {
            tapWhereShown(strategy.findViewById(choice[0]));
            assertEquals(checked, text(strategy, choice[1]));
        }
        screen.pause().stop().destroy();
    }

    View positionRow(int index) {
        return list(R.id.recyclerview_trade_position).getLayoutManager().findViewByPosition(index);
    }

    String positionNames() {
        StringBuilder names = new StringBuilder();
        // Joins the names of the three position rows, each followed by a comma; the total row at
        // index 3 is left out.
        for (int i = 0; i < 3; i++) names.append(text(positionRow(i), R.id.textView_trade_position_list_contractName)).append(',');
        return names.toString();
    }

    @Test
    public void positionHeaderSortsByContractNameBothWays() {
        settle();
        // The first click sorts one way and the second reverses it, so the two expected strings
        // hold the same three names in opposite order.
        root.findViewById(R.id.rl_trade_position_list_contractName).performClick();
        settle();
        assertEquals("白糖2705,COMEX黄金2702,沪铜2702,", positionNames());
        root.findViewById(R.id.rl_trade_position_list_contractName).performClick();
        settle();
        assertEquals("沪铜2702,COMEX黄金2702,白糖2705,", positionNames());
    }

    String orderLines() {
        StringBuilder lines = new StringBuilder();
        // Skips the order that existed before the test. Each remaining order becomes contract,
        // space, direction, offset and quantity; for example, direction 'S', offset 'C' and
        // quantity 2 → "SHFE|F|CU|2702 SC2;".
        for (OrderData o : orders().subList(1, orders().size())) {
            lines.append(o.getContractNo()).append(' ').append(o.getDirect()).append(o.getOffset()).append(o.getOrderQty()).append(';');
        }
        return lines.toString();
    }

    @Test
    public void coverAllCoversEachDomesticPosition() {
        settle();
        // Row 3 is the total row. Clicking it opens its tool strip, and that strip's cover button
        // covers every position at once.
        positionRow(3).performClick();
        idle();
        positionRow(3).findViewById(R.id.tv_trade_position_cover).performClick();
        idle();
        confirmLatest();
        settle();
        // Copper: two lots of yesterday and one of today; the foreign gold stays.
        assertEquals(CU + " SC2;" + CU + " ST1;" + SR + " BC5;", orderLines());
    }

    @Test
    public void reverseCoversThePositionAndOpensTheOtherSide() {
        settle();
        // Row 1 is sugar. Reversing sends a cover of its five lots followed by an open of five,
        // both as buys, in that order.
        positionRow(1).performClick();
        idle();
        positionRow(1).findViewById(R.id.tv_trade_position_list_reversetrade).performClick();
        idle();
        confirmLatest();
        settle();
        assertEquals(SR + " BC5;" + SR + " BO5;", orderLines());
    }

    /** The buttons that the left edge of the screen and its right edge cut or hide, as the screen lays them out. */
    static String offScreen(ViewGroup strip, int screenWidth) {
        // Collects, by text, the shown buttons that start left of 0, run past the screen width, or
        // have zero width. An empty result means every shown button fits.
        StringBuilder out = new StringBuilder();
        int[] at = new int[2];
        for (int i = 0; i < strip.getChildCount(); i++) {
            View b = strip.getChildAt(i);
            b.getLocationOnScreen(at);
            if (b instanceof TextView && b.isShown() && (at[0] < 0 || at[0] + b.getWidth() > screenWidth || b.getWidth() == 0)) {
                out.append(((TextView) b).getText()).append(';');
            }
        }
        return out.toString();
    }

    @Test
    public void openedPositionRowShowsItsToolsOnTheScreen() {
        settle();
        // settle() is used rather than idle() so delayed re-layouts finish before on-screen
        // positions are read. The list is not passed through list(), so the screen's own layout is
        // what gets checked.
        positionRow(1).performClick();
        settle();
        View row = ((RecyclerView) root.findViewById(R.id.recyclerview_trade_position)).getLayoutManager().findViewByPosition(1);
        ViewGroup strip = row.findViewById(R.id.linear_layout_trade_position_list_item_tool);
        assertTrue(row.findViewById(R.id.tv_trade_position_list_reversetrade).isShown());
        // The screen width comes from the decor view, so the check uses the configured 400 dp
        // width in pixels.
        assertEquals("", offScreen(strip, main.getWindow().getDecorView().getWidth()));
    }

    String moneyRow(RecyclerView rv, int index) {
        // The list is laid out 400 px wide and 4000 px tall, so rows up to index 19 get views. The
        // layout is redone on each call, so rows rebound after a currency switch are read fresh.
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 4000);
        View row = rv.getLayoutManager().findViewByPosition(index);
        return text(row, R.id.textView_trade_money_title) + " = " + text(row, R.id.textView_trade_money_value);
    }

    @Test
    public void moneyDetailShowsTheChosenCurrency() {
        root.findViewById(R.id.linear_layout_trade_money_info).performClick();
        idle();
        // The money bar only starts the detail activity; the test builds that activity from the
        // captured intent.
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<EsTradeMoneyDetailActivity> screen = Robolectric.buildActivity(EsTradeMoneyDetailActivity.class, next).setup();
        EsTradeMoneyDetailActivity detail = screen.get();
        settle();
        RecyclerView rv = detail.findViewById(R.id.listView_trade_money_detail);
        assertEquals("Currency = CNY_CNY", moneyRow(rv, 1));
        assertEquals("Equity = 1006963.50", moneyRow(rv, 2));
        assertEquals("Profit = 9.81%", moneyRow(rv, 8));
        assertEquals("Unexpired profit = 0.00", moneyRow(rv, 9));
        assertEquals("Initial margin = 98765.00", moneyRow(rv, 13));
        assertEquals("Adjustment = 0.00", moneyRow(rv, 16));
        assertEquals("Withdrawal = 0.00", moneyRow(rv, 17));
        assertEquals("Commission = 186.50", moneyRow(rv, 19));
        // Row 1's click starts the currency chooser. Its result is handed back by hand with
        // receiveResult, which calls the detail screen's onActivityResult with the chooser's code
        // and data.
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_trade_money).performClick();
        idle();
        android.content.Intent choose = shadowOf(detail).getNextStartedActivity();
        EsChooseCurrencyNoActivity chooser = Robolectric.buildActivity(EsChooseCurrencyNoActivity.class, choose).setup().get();
        android.widget.ListView currencies = chooser.findViewById(R.id.es_trade_choose_currency_list);
        // Two currencies are offered, and item 1 is USD, as the row read after the switch shows.
        assertEquals(2, currencies.getAdapter().getCount());
        shadowOf(currencies).performItemClick(1);
        assertTrue(chooser.isFinishing());
        shadowOf(detail).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        settle();
        assertEquals("Currency = USD_USD", moneyRow(rv, 1));
        // After the switch, equity is read in USD.
        assertEquals("Equity = 52000.00", moneyRow(rv, 2));
        screen.pause().stop().destroy();
    }

    @Test
    public void currencyChooserShowsItsTitleAndGoesBack() {
        root.findViewById(R.id.linear_layout_trade_money_info).performClick();
        idle();
        ActivityController<EsTradeMoneyDetailActivity> screen = Robolectric.buildActivity(EsTradeMoneyDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        EsTradeMoneyDetailActivity detail = screen.get();
        settle();
        RecyclerView rv = detail.findViewById(R.id.listView_trade_money_detail);
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_trade_money).performClick();
        idle();
        EsChooseCurrencyNoActivity chooser = Robolectric.buildActivity(EsChooseCurrencyNoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The chooser's toolbar title must be shown with its string resource, and the left toolbar
        // button must finish the chooser.
        TextView title = chooser.findViewById(R.id.toolbar_title);
        assertNotNull(title);
        assertTrue(title.isShown());
        assertEquals(chooser.getString(R.string.es_trade_choose_currency_title), title.getText().toString());
        chooser.findViewById(R.id.toolbar_left_first).performClick();
        assertTrue(chooser.isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void stopLossPanelFromAPositionRowSendsAStopOrder() {
        ActivityController<com.zenbenia.ui.trade.view.EsPositionStopLossPanelActivity> screen = openCopperStopLoss();
        // The panel's intent carries the contract number in its contractNo extra.
        assertEquals(CU, screen.get().getIntent().getStringExtra("contractNo"));
        View panel = screen.get().findViewById(android.R.id.content);
        assertEquals(EsDataApi.getContractName(CU), text(panel, R.id.tv_es_trade_position_stop_loss_contract));
        assertEquals("3", text(panel, R.id.tv_es_trade_position_stop_loss_qty));
        // The price input is preset to 71290, which becomes the order's stop price.
        assertEquals("71290", text(panel, R.id.tv_es_trade_position_stop_loss_price_input));
        tap(panel.findViewById(R.id.tv_es_trade_position_stop_loss_order_price));
        // The order price is typed on the pop-up keys, one key per digit.
        for (char c : "71000".toCharArray()) {
            popup().findViewById(main.getResources().getIdentifier("button_trade_keyboard_key" + c, "id", main.getPackageName())).performClick();
        }
        panel.findViewById(R.id.tv_es_trade_position_stop_loss_button).performClick();
        idle();
        assertTrue(text(latestDialog().getWindow().getDecorView(), R.id.es_custom_dialog_tv_content).endsWith(",Order price Limit 71000"));
        confirmLatest();
        settle();
        OrderData stop = lastOrder();
        // Selling 3 lots matches copper's 3 held lots. The order carries strategy type 'L', stop
        // 71290 and price type 'A'.
        assertEquals('L', stop.getStrategyType());
        assertEquals('S', stop.getDirect());
        assertEquals(3, stop.getOrderQty().intValue());
        assertEquals(71290, stop.getStopPrice(), 0);
        assertEquals('A', stop.getOrderPriceType());
        screen.pause().stop().destroy();
    }

    @Test
    public void stopBeyondTheAvailablePositionAsksThenSendsAnyway() {
        ActivityController<com.zenbenia.ui.trade.view.EsPositionStopLossPanelActivity> screen = openCopperStopLoss();
        View panel = screen.get().findViewById(android.R.id.content);
        // Sets the quantity to 5 with the lots key, more than the 3 copper lots held.
        tap(panel.findViewById(R.id.tv_es_trade_position_stop_loss_qty));
        popup().findViewById(R.id.button_trade_keyboard_lots_key5).performClick();
        panel.findViewById(R.id.tv_es_trade_position_stop_loss_button).performClick();
        idle();
        assertEquals("Not enough position to close. Send anyway?", text(latestDialog().getWindow().getDecorView(), R.id.es_custom_dialog_tv_content));
        // Two confirms are needed: the first answers the not-enough-position question and the
        // second confirms the order.
        confirmLatest();
        confirmLatest();
        settle();
        assertEquals(5, lastOrder().getOrderQty().intValue());
        screen.pause().stop().destroy();
    }

    /** Opens the stop-loss panel from copper's position row and presses its order button. */
    ActivityController<com.zenbenia.ui.trade.view.EsPositionStopLossPanelActivity> pressCopperStopLoss() {
        ActivityController<com.zenbenia.ui.trade.view.EsPositionStopLossPanelActivity> screen = openCopperStopLoss();
        screen.get().findViewById(R.id.tv_es_trade_position_stop_loss_button).performClick();
        idle();
        return screen;
    }

    /** Opens the stop-loss panel from copper's position row. */
    ActivityController<com.zenbenia.ui.trade.view.EsPositionStopLossPanelActivity> openCopperStopLoss() {
        // Settling first makes the position rows exist. The row must be clicked open before its
        // stop tool can be found.
        settle();
        positionRow(0).performClick();
        idle();
        positionRow(0).findViewById(R.id.tv_trade_position_stop_trade).performClick();
        idle();
        ActivityController<com.zenbenia.ui.trade.view.EsPositionStopLossPanelActivity> screen = Robolectric.buildActivity(
                com.zenbenia.ui.trade.view.EsPositionStopLossPanelActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();
        return screen;
    }

    /** Opens a screen of the settings drawer by its row. */
    <T extends android.app.Activity> ActivityController<T> openFromDrawer(int rowId, Class<T> screen) {
        // The right toolbar button opens the settings drawer, and the row clicked inside it starts
        // the screen, which is built from the captured intent.
        root.findViewById(R.id.toolbar_right_first).performClick();
        idle();
        main.findViewById(rowId).performClick();
        idle();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void stopAndConditionOrdersSendThePriceTypeTheyName() {
        // The panel's default order price, Counter, is confirmed and sent as Counter.
        ActivityController<?> panel = pressCopperStopLoss();
        // Counter in the confirmation text corresponds to price type 'M' on the order.
        assertTrue(text(latestDialog().getWindow().getDecorView(), R.id.es_custom_dialog_tv_content).endsWith(" lots,Order price Counter"));
        confirmLatest();
        settle();
        assertEquals('M', lastOrder().getOrderPriceType());
        panel.pause().stop().destroy();
        // The condition order's first price type, Last, goes out as a last-price order.
        ActivityController<com.zenbenia.ui.common.setting.condition.EsStrategyActivity> screen = openFromDrawer(
                R.id.es_fragment_login_rl_condition_order, com.zenbenia.ui.common.setting.condition.EsStrategyActivity.class);
        View strategy = screen.get().findViewById(android.R.id.content);
        ((TextView) strategy.findViewById(R.id.et_strategy_input_contract)).setText(CU);
        ((TextView) strategy.findViewById(R.id.et_strategy_input_qty)).setText("1");
        ((TextView) strategy.findViewById(R.id.et_strategy_price_trigger_price)).setText("69000");
        // Last is the first price type shown, and the order it sends carries 'L'.
        assertEquals("Last", text(strategy, R.id.tv_strategy_condition_order_price_type));
        strategy.findViewById(R.id.trade_strategy_button_buy).performClick();
        settle();
        assertEquals('L', lastOrder().getOrderPriceType());
        screen.pause().stop().destroy();
    }

    @Test
    public void timeConditionWithAnEmptyTakeProfitPriceIsRefused() {
        ActivityController<com.zenbenia.ui.common.setting.condition.EsStrategyActivity> screen = openFromDrawer(
                R.id.es_fragment_login_rl_condition_order, com.zenbenia.ui.common.setting.condition.EsStrategyActivity.class);
        View strategy = screen.get().findViewById(android.R.id.content);
        settle();
        ((TextView) strategy.findViewById(R.id.et_strategy_input_contract)).setText(CU);
        ((TextView) strategy.findViewById(R.id.et_strategy_input_qty)).setText("1");
        // Last, Bid, Ask, then Time.
        for (int i = 0; i < 3; i++) {
            strategy.findViewById(R.id.tv_strategy_price_trigger_mode).performClick();
        }
        ((TextView) strategy.findViewById(R.id.et_strategy_time_trigger_time)).setText("10:00:00");
        // Switches on the extra condition while leaving its price empty; the buy must then be
        // refused with the price error and no new order.
        tapWhereShown(strategy.findViewById(R.id.ll_strategy_bonus_condition_button));
        // The count is taken just before the buy, so only a newly sent order could change it.
        int before = orders().size();
        strategy.findViewById(R.id.trade_strategy_button_buy).performClick();
        settle();
        assertEquals(main.getString(R.string.es_strategy_input_price_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, orders().size());
        screen.pause().stop().destroy();
    }

    @Test
    public void stopPlacedFromThePanelIsListedAtItsLevel() {
        ActivityController<?> panel = pressCopperStopLoss();
        confirmLatest();
        settle();
        panel.pause().stop().destroy();
        ActivityController<com.zenbenia.ui.common.setting.stoplp.EsStopLPOrderActivity> screen = openFromDrawer(
                R.id.es_fragment_login_rl_stop_trade, com.zenbenia.ui.common.setting.stoplp.EsStopLPOrderActivity.class);
        RecyclerView rv = screen.get().findViewById(R.id.es_activity_condition_order_rv_list);
        // Laying out at 480×1600 px makes rv.getChildAt(0) exist. The stop is listed at 71290.0,
        // the panel's preset price.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        assertEquals("Stop loss 71290.0", text(rv.getChildAt(0), R.id.es_item_conditional_order_tv_condition));
        screen.pause().stop().destroy();
    }

    /** Opens the click-order ladder from the toolbar and chooses the contract on it. */
    ActivityController<com.zenbenia.ui.trade.point.EsTradeClickOrderActivity> openLadderOn(String contractNo) {
        // The left toolbar button starts the click-order ladder.
        root.findViewById(R.id.toolbar_left_first).performClick();
        idle();
        ActivityController<com.zenbenia.ui.trade.point.EsTradeClickOrderActivity> screen = Robolectric.buildActivity(
                com.zenbenia.ui.trade.point.EsTradeClickOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        tap(screen.get().findViewById(R.id.et_trade_click_order_contract));
        clickInDialog(latestDialog(), EsDataApi.getContractName(contractNo));
        settle();
        return screen;
    }

    static RecyclerView ladderRows(android.app.Activity ladder) {
        RecyclerView rv = ladder.findViewById(R.id.es_trade_click_order_customer_list);
        // 400×1000 px is enough that the rows are laid out and the middle child is a real row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 1000);
        return rv;
    }

    @Test
    public void clickOrderLadderBuysAtTheTappedPrice() {
        ActivityController<com.zenbenia.ui.trade.point.EsTradeClickOrderActivity> screen = openLadderOn(CU);
        android.app.Activity ladder = screen.get();
        // The long quantity of 3 equals copper's held lots.
        assertEquals("3", ((TextView) ladder.findViewById(R.id.tv_es_trade_click_order_long_qty)).getText().toString());
        RecyclerView rv = ladderRows(ladder);
        // Takes the middle laid-out row. Its last-price cell may carry more text after a space, so
        // only the part before the first space is treated as the price.
        View row = rv.getChildAt(rv.getChildCount() / 2);
        String price = ((TextView) row.findViewById(R.id.es_click_order_view_last)).getText().toString();
        // Tapping the buy-quantity cell of that row makes a 1-lot buy at that row's price.
        tap(row.findViewById(R.id.es_click_order_view_buy_qty));
        String confirm = text(latestDialog().getWindow().getDecorView(), R.id.es_custom_dialog_tv_content);
        assertTrue(confirm, confirm.endsWith(" 1 lots, price " + price.split(" ")[0]));
        confirmLatest();
        settle();
        OrderData order = lastOrder();
        assertEquals('B', order.getDirect());
        assertEquals(1, order.getOrderQty().intValue());
        assertEquals(Double.parseDouble(price.split(" ")[0]), order.getOrderPrice(), 0);
        screen.pause().stop().destroy();
    }

    @Test
    public void clickOrderLadderMarksTheRowOfTheLastPrice() {
        String gold = "COMEX|F|GC|2702";
        EsFavoriteListData.getInstance().addFavoriteContract(EsDataApi.getQuoteContract(gold), false);
        ActivityController<com.zenbenia.ui.trade.point.EsTradeClickOrderActivity> screen = openLadderOn(gold);
        android.app.Activity ladder = screen.get();
        RecyclerView rv = ladderRows(ladder);
        String marked = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView price = rv.getChildAt(i).findViewById(R.id.es_click_order_view_last);
            // The marked row is the one whose background is a ColorDrawable of 0xFFFFE082; any
            // other drawable type makes the cast throw. If several rows carry that colour the last
            // one wins, and if none does, marked stays null and the assertion fails.
            if (((android.graphics.drawable.ColorDrawable) price.getBackground()).getColor() == 0xFFFFE082) {
                marked = price.getText().toString().split(" ")[0];
            }
        }
        Contract contract = EsDataApi.getQuoteContract(gold);
        assertEquals(EsDataApi.formatPrice(contract.getCommodity(),
                new com.zenbenia.data.quote.bean.QuoteBetData(contract).getLastPrice()), marked);
        screen.pause().stop().destroy();
    }

    @Test
    public void toolbarTitleSwitchesTheAccount() {
        // A second login makes that account current. onHiddenChanged(false) tells the fragment it
        // is shown again so it reloads.
        login("HYQH", "20001", "123456");
        trade.onHiddenChanged(false);
        settle();
        assertTrue(((TextView) root.findViewById(R.id.toolbar_title)).getText().toString().startsWith("20001"));
        root.findViewById(R.id.toolbar_ll_title).performClick();
        idle();
        Dialog accounts = latestDialog();
        android.widget.ListView names = accounts.findViewById(R.id.es_new_custom_list_dialog_lv);
        // Two accounts are listed, and item 0 is the first account, as the user number checked
        // after confirm shows.
        assertEquals(2, names.getAdapter().getCount());
        shadowOf(names).performItemClick(0);
        accounts.findViewById(R.id.es_new_custom_list_dialog_tv_confirm).performClick();
        settle();
        assertEquals("10086001", com.zenbenia.ui.data.setting.EsLoginAccountData.getInstance().getCurrentAccount().getUserNo());
        assertTrue(((TextView) root.findViewById(R.id.toolbar_title)).getText().toString().startsWith("10086001"));
        // Equity returns to the first account's figure.
        assertEquals("1006963.5", text(root, R.id.textView_trade_money_info_equity));
    }

    /**
     * Opens the account list from the toolbar title, picks the given row and confirms.
     */
    void switchAccountTo(int row) {
        root.findViewById(R.id.toolbar_ll_title).performClick();
        idle();
        Dialog accounts = latestDialog();
        shadowOf((android.widget.ListView) accounts.findViewById(R.id.es_new_custom_list_dialog_lv)).performItemClick(row);
        accounts.findViewById(R.id.es_new_custom_list_dialog_tv_confirm).performClick();
        idle();
    }

    @Test
    public void accountSwitchedWhileAFillRefreshWaitsShowsTheNewAccountsPositions() {
        login("HYQH", "20001", "123456");
        trade.onHiddenChanged(false);
        settle();
        // Places a buy on the first account and switches to the second before settling, so the
        // delayed refresh from the fill is still queued when the account changes. After settling,
        // the position list must match the second account's position count from the data API.
        switchAccountTo(0);
        settle();
        chooseBoard(CU);
        typeLots("1");
        root.findViewById(R.id.tradeBtnPrimal_buy).performClick();
        idle();
        confirmLatest();
        switchAccountTo(1);
        settle();
        assertEquals("20001", com.zenbenia.ui.data.setting.EsLoginAccountData.getInstance().getCurrentAccount().getUserNo());
        assertEquals(EsDataApi.getSumPositionData("HYQH", "20001", "HYQH_DAYSTAR", "", '\0', true).size(),
                list(R.id.recyclerview_trade_position).getAdapter().getItemCount());
    }

    @Test
    public void toolbarRefreshReloadsTheLists() {
        // Presses the second right toolbar button, then expects the refresh toast and four rows,
        // three positions plus the total.
        root.findViewById(R.id.toolbar_right_second).performClick();
        idle();
        assertEquals("Positions refreshed", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list(R.id.recyclerview_trade_position).getAdapter().getItemCount());
    }

    String toastAfterClicking(int buttonId) {
        // Resetting clears earlier toasts, so the returned text comes from this click alone, or is
        // null if the click shows no toast.
        ShadowToast.reset();
        root.findViewById(buttonId).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void boardInputChecksRefuseWithTheirMessages() {
        chooseBoard(SR);
        typeLots("1");
        // 99999 is refused for sugar as an invalid price.
        typePrice("99999");
        assertEquals("The price is not valid for this contract", toastAfterClicking(R.id.tradeBtnPrimal_buy));
        // No position in rebar: the cover key shows "Cover first", which the check refuses.
        chooseBoard(RB);
        typeLots("1");
        // Here the cover key's getPrice() returns its caption text.
        assertEquals("Cover first", ((com.zenbenia.ui.trade.view.EsTradeButtonPrimal) root.findViewById(R.id.tradeBtnPrimal_cover)).getPrice());
        assertEquals("Please choose a position first", toastAfterClicking(R.id.tradeBtnPrimal_cover));
        // Neither refusal adds an order, so only the starting order remains.
        assertEquals(1, orders().size());
    }

    @Test
    public void marketPriceSendsAMarketOrder() {
        chooseBoard(SR);
        typeLots("1");
        tap(root.findViewById(R.id.et_trade_price));
        // The Market key on the price keyboard sets the market price, and the resulting order
        // carries type '1'.
        popup().findViewById(R.id.button_trade_keyboard_keyMarket).performClick();
        buyConfirmed();
        assertEquals(SR, lastOrder().getContractNo());
        assertEquals('1', lastOrder().getOrderType());
    }

    @Test
    public void exceedKeyTellsTheTicksItAdds() {
        chooseBoard(CU);
        tap(root.findViewById(R.id.et_trade_price));
        // One press of Exceed reports one tick.
        popup().findViewById(R.id.button_trade_keyboard_keyExceed).performClick();
        assertEquals("Exceed ticks: 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filledOrderShowsInTheFillsList() {
        chooseBoard(CU);
        typeLots("2");
        buyConfirmed();
        // The filled buy has state '6'. The fills list then shows the earlier fill at index 0 and
        // this one at index 1: 2 lots at 72310, the price named in the board's buy confirmation.
        assertEquals('6', lastOrder().getOrderState());
        root.findViewById(R.id.textView_trade_match).performClick();
        settle();
        RecyclerView rv = list(R.id.recyclerview_trade_match);
        assertEquals(2, rv.getAdapter().getItemCount());
        View fill = rv.getLayoutManager().findViewByPosition(1);
        assertEquals(EsDataApi.getContractName(CU), text(fill, R.id.textView_trade_match_list_contractName));
        assertEquals("2", text(fill, R.id.textView_trade_match_list_matchQty));
        assertEquals("72310", text(fill, R.id.textView_trade_match_list_matchPrice));
    }

    static final String OPTION = "DCE|O|M|2705C2950";

    /** Buys two lots of a soybean meal call on the board (they fill at the ask) and opens its position row. */
    View openOptionPositionRow() {
        // The option is bought at the ask. The new position is expected at row 3, and clicking
        // that row opens its tool strip, after which the row is fetched again.
        EsFavoriteListData.getInstance().addFavoriteContract(EsDataApi.getQuoteContract(OPTION), false);
        // Back to the trade tab, which then offers the new favourite.
        main.findViewById(R.id.es_main_tab_favorite).performClick();
        main.findViewById(R.id.es_main_tab_trade).performClick();
        idle();
        chooseBoard(OPTION);
        typeLots("2");
        buyConfirmed();
        root.findViewById(R.id.textView_trade_position).performClick();
        settle();
        assertEquals(EsDataApi.getContractName(OPTION), text(positionRow(3), R.id.textView_trade_position_list_contractName));
        positionRow(3).performClick();
        idle();
        return positionRow(3);
    }

    @Test
    public void optionPositionIsExercisedFromItsRow() {
        openOptionPositionRow().findViewById(R.id.tv_trade_position_exercise_or_waiver).performClick();
        idle();
        Dialog option = latestDialog();
        // Available shows the 2 bought lots. Exercising 1 of them sends an order of type '5' for 1
        // lot.
        assertEquals("Available: 2", ((TextView) option.findViewById(R.id.es_dialog_option_count_available)).getText().toString());
        ((TextView) option.findViewById(R.id.es_dialog_option_count)).setText("1");
        option.findViewById(R.id.es_dialog_option_exercise).performClick();
        settle();
        OrderData exercise = lastOrder();
        assertEquals(OPTION, exercise.getContractNo());
        assertEquals('5', exercise.getOrderType());
        assertEquals(1, exercise.getOrderQty().intValue());
    }

    @Test
    public void etfOptionBoardTurnsCoveredOnAndLocks() {
        String etfOption = "SSE|O|510050|2701C2.5";
        EsFavoriteListData.getInstance().addFavoriteContract(EsDataApi.getQuoteContract(etfOption), false);
        main.findViewById(R.id.es_main_tab_favorite).performClick();
        main.findViewById(R.id.es_main_tab_trade).performClick();
        idle();
        chooseBoard(etfOption);
        View covered = root.findViewById(R.id.liner_layout_trade_covered);
        // The covered strip shows only for this contract. Switching covered on asks for
        // confirmation, and after the confirm the board data reports covered.
        assertEquals(View.VISIBLE, covered.getVisibility());
        ((android.widget.Switch) covered.findViewById(R.id.es_trade_view_covered_switch)).setChecked(true);
        idle();
        confirmLatest();
        assertTrue(com.zenbenia.ui.data.trade.EsTradeBoardData.getInstance().getIsCovered());
        ((android.widget.Switch) covered.findViewById(R.id.es_trade_view_lock_switch)).setChecked(true);
        idle();
        // The lock switch opens a count dialog. Its count of 3 becomes an order of type 'L' on a
        // contract number different from the option's.
        Dialog lock = latestDialog();
        ((TextView) lock.findViewById(R.id.es_dialog_covered_number)).setText("3");
        lock.findViewById(R.id.es_dialog_covered_lock).performClick();
        settle();
        OrderData order = lastOrder();
        assertEquals("SSE|T|FUNDS|510050", order.getContractNo());
        assertEquals('L', order.getOrderType());
        assertEquals(3, order.getOrderQty().intValue());
    }

    @Test
    public void optionPositionAppliesForSelfHedgeFromItsRow() {
        openOptionPositionRow().findViewById(R.id.tv_trade_position_self_hedging).performClick();
        idle();
        Dialog hedge = latestDialog();
        ((TextView) hedge.findViewById(R.id.es_dialog_self_hedging_count)).setText("2");
        hedge.findViewById(R.id.es_dialog_self_hedging_confirm).performClick();
        settle();
        OrderData order = lastOrder();
        assertEquals(OPTION, order.getContractNo());
        // The self-hedge application is sent as type 'H' with the typed count of 2.
        assertEquals('H', order.getOrderType());
        assertEquals(2, order.getOrderQty().intValue());
        // An application, not a trade: the position keeps its two lots.
        assertEquals("2", text(positionRow(3), R.id.textView_trade_position_list_lots));
    }

    @Test
    public void optionPositionIsReversedAtTheBidInHalves() {
        openOptionPositionRow().findViewById(R.id.tv_trade_position_list_reversetrade).performClick();
        idle();
        confirmLatest();
        settle();
        // Bought 2 at the ask of 85; the bid reads 84+1/2.
        String bought = OPTION + " BO2;", lines = orderLines();
        // Only the part from the option's own buy onward is compared, since earlier lines come
        // from other orders. The reversal covers 2 with a sell and then opens 2 more as a sell, at
        // the last price checked below.
        assertEquals(bought + OPTION + " SC2;" + OPTION + " SO2;", lines.substring(lines.indexOf(bought)));
        assertEquals(84.5, lastOrder().getOrderPrice(), 0);
    }

    @Test
    public void optionStopPanelOpensAtTheWholeOpenPrice() {
        openOptionPositionRow().findViewById(R.id.tv_trade_position_stop_trade).performClick();
        idle();
        // The stop panel's intent carries openPrice 85, the whole ask the lots were bought at.
        assertEquals(85, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDoubleExtra("openPrice", 0), 0);
    }

    /** The texts of the dialog's views that the dialog's layout wraps or cuts. */
    static String cramped(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            TextView t = (TextView) v;
            android.text.Layout l = t.getLayout();
            return l != null && (l.getLineCount() > 1 || l.getEllipsisCount(0) > 0) ? t.getText() + ";" : "";
        }
        String out = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out += cramped(((ViewGroup) v).getChildAt(i));
        return out;
    }

    /** The dialog is drawn in the app's dialog style, and none of its texts wraps or is cut. */
    static void assertRoomy(Dialog dialog) {
        // Resolves windowBackground in the dialog's theme, following references because of true,
        // and requires the app's dialog background colour resource.
        android.util.TypedValue background = new android.util.TypedValue();
        dialog.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(R.color.es_dialog_background, background.resourceId);
        assertEquals("", cramped(dialog.getWindow().getDecorView()));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void exerciseSelfHedgeAndLockDialogsAreRoomy() {
        openOptionPositionRow().findViewById(R.id.tv_trade_position_exercise_or_waiver).performClick();
        settle();
        assertRoomy(latestDialog());
        // Each dialog is dismissed before the next one is opened.
        latestDialog().dismiss();
        positionRow(3).findViewById(R.id.tv_trade_position_self_hedging).performClick();
        settle();
        assertRoomy(latestDialog());
        latestDialog().dismiss();
        EsFavoriteListData.getInstance().addFavoriteContract(EsDataApi.getQuoteContract("SSE|O|510050|2701C2.5"), false);
        main.findViewById(R.id.es_main_tab_favorite).performClick();
        main.findViewById(R.id.es_main_tab_trade).performClick();
        idle();
        chooseBoard("SSE|O|510050|2701C2.5");
        ((android.widget.Switch) root.findViewById(R.id.es_trade_view_lock_switch)).setChecked(true);
        settle();
        assertRoomy(latestDialog());
    }

    @Test
    public void toolbarRightButtonOpensTheSettingsDrawer() {
        android.support.v4.widget.DrawerLayout drawer = main.findViewById(R.id.es_main_drawer);
        // The drawer starts closed, and the right toolbar button must open it at the end edge.
        assertTrue(!drawer.isDrawerOpen(android.support.v4.view.GravityCompat.END));
        root.findViewById(R.id.toolbar_right_first).performClick();
        idle();
        assertTrue(drawer.isDrawerOpen(android.support.v4.view.GravityCompat.END));
    }
}

/*
 * Drives the K-line chart screen end to end under Robolectric. Each test starts the main activity,
 * asks the UI API to open the chart for a quote-list row, and builds KLineActivity from the intent
 * that the UI API recorded. The tests then click views, send made-up touch events, and draw views
 * onto bitmaps or onto canvases that record text. They check the state this leaves in shared
 * singletons such as EsKLineData, EsQuoteListData and EsTradeBoardData, and in the order list from
 * EsDataApi. Posted work runs only when the main looper is idled, so each action is followed by
 * idle(). Both controllers are fields so that the @After method can tear them down.
 */
package com.zenbenia.ui.quote.kline;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.trade.bean.CloudTradeCompany;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.TradeLogin;
import com.zenbenia.estar.MainActivity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.data.quote.EsQuoteListData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.view.EsCustomViewPager;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;
import com.zenbenia.ui.quote.kline.view.EsKLineF10View;
import com.zenbenia.ui.quote.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.kline.view.EsKLineViewPagerAdapter;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.login.LoginModelImpl;
import com.zenbenia.ui.quote.EsSearchActivity;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.view.EsIconTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The K-line screen opened from the app's start, as a quote row opens it, on the stand-in's bars.
 */
@RunWith(RobolectricTestRunner.class)
public class KLineScreenTest {

    /**
     * Controller of the main activity built in openFromQuoteRow; some tests click its tabs, and
     * close() destroys it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Controller of the chart screen; landscape tests push configuration changes through it, and
     * close() destroys it first.
     */
    private ActivityController<KLineActivity> controller;

    /**
     * Runs the tasks posted to the main looper that are due now, so a click's posted work and data
     * callbacks land before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app, then opens the K-line screen for the quote list's row. */
    private KLineActivity openFromQuoteRow(int row) {
        // Set before the main activity is built, because setup() takes it through create, start
        // and resume in one call.
        EsSPHelper.setWelcomeShown(RuntimeEnvironment.getApplication(), true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Robolectric records the started activity instead of launching it, so the next line can
        // pick up the intent.
        EsUIApi.startEsKLineActivity(0, row);
        // Takes the recorded intent off the application's queue; its component must name the chart
        // screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KLineActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives the chart screen the extras the app put in;
        // setup() then runs its whole start-up.
        controller = Robolectric.buildActivity(KLineActivity.class, intent).setup();
        idle();
        // Callers read the chart's views and also the singletons that opening the screen filled.
        return controller.get();
    }

    /** Logs in to ZBQH/10086001 as the login screen's model does. */
    private static void tradeLogin() {
        CloudTradeCompany company = null;
        // Scans every cloud trade company; the null check keeps the first one with the wanted
        // number if several match.
        for (CloudTradeCompany c : EsDataApi.getCloudTradeCompanyData("", "")) {
            if (c.getCompanyNo().equals("ZBQH") && company == null) company = c;
        }
        TradeLogin login = new TradeLogin();
        login.setCompanyNo("ZBQH");
        login.setUserNo("10086001");
        // The address type and trade API come from the company found, so the login goes to that
        // company's server.
        login.setAddrTypeNo(company.getAddrTypeNo());
        login.setTradeApi(company.getTradeApi());
        // tradeLogin must return 0 here; any other code fails the test before the login is saved.
        assertEquals(0, EsDataApi.tradeLogin(login, "888888"));
        // Lets callbacks posted by the login run before the model saves the account.
        idle();
        LoginModelImpl model = new LoginModelImpl();
        // Saving the company and account through LoginModelImpl puts them where screens that read
        // the saved login will find them.
        model.saveCloudTradeCompany(company);
        model.saveLoginAccount("10086001", "", "888888", EsDataApi.getTradeDate("ZBQH", "10086001"), false, false);
    }

    /**
     * Orders of the logged-in account, queried with the same arguments on every call so that
     * counts before and after an action compare; tests take the last element as the newest order.
     */
    private static List<OrderData> orders() {
        return EsDataApi.getOrderData("ZBQH", "10086001", "ZBQH_ESTAR", '\0', '\0', "", -1, true);
    }

    /** Closing both screens drops their subscriptions and callbacks, as leaving the app does. */
    @After
    public void close() {
        // Each controller stays null if its test failed before building it; the chart screen is
        // torn down before the main screen that opened it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void quoteRowOpensItsContract() {
        KLineActivity activity = openFromQuoteRow(1);
        // A finishing activity would mean the screen rejected the row it was opened with.
        assertFalse(activity.isFinishing());
        // Row 1 of the quote list must be the contract the chart data now holds.
        assertEquals(EsQuoteListData.getInstance().getAllContract().get(1).getContractNo(),
                EsKLineData.getInstance().getContract().getContractNo());
    }

    @Test
    public void toolbarArrowPagesToTheNextContractOfTheList() {
        KLineActivity activity = openFromQuoteRow(0);
        // Opened on row 0, so one step right must land on row 1.
        activity.findViewById(R.id.es_kline_toolbar_right_arrow).performClick();
        idle();
        assertEquals(EsQuoteListData.getInstance().getAllContract().get(1).getContractNo(),
                EsKLineData.getInstance().getContract().getContractNo());
    }

    @Test
    public void searchedContractJoinsTheFavouritesThatTheArrowsThenPage() {
        KLineActivity activity = openFromQuoteRow(0);
        String copper = "SHFE|F|CU|2702";
        // Copper is added to the favourites before the search, so the picked contract can be
        // placed after it.
        EsFavoriteListData.getInstance().addFavoriteContract(EsDataApi.getQuoteContract(copper), false);
        // The second right toolbar button starts the search screen, whose intent is caught just
        // below.
        activity.findViewById(R.id.es_kline_toolbar_right_second).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<EsSearchActivity> search = Robolectric.buildActivity(EsSearchActivity.class, intent).setup();
        ((EditText) search.get().findViewById(R.id.es_search_activity_et_input)).setText("RB");
        ListView results = search.get().findViewById(R.id.es_search_activity_lv_result);
        // The first result is noted so that the chart can be checked against it after the click.
        String picked = ((Contract) results.getAdapter().getItem(0)).getContractNo();
        // A null view and id 0 are enough to fire the list's item click listener for position 0.
        results.performItemClick(null, 0, 0);
        idle();
        // The search screen is not held in a field, so close() could not destroy it; it is
        // destroyed here.
        search.pause().stop().destroy();
        assertEquals(picked, EsKLineData.getInstance().getContract().getContractNo());
        // The left arrow reaching copper shows the picked contract sits right after copper in the
        // list the arrows page.
        activity.findViewById(R.id.es_kline_toolbar_left_arrow).performClick();
        idle();
        assertEquals(copper, EsKLineData.getInstance().getContract().getContractNo());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void iconTextsFitTheirViewsAndLeaveTheTabTitlesTheirRoom() {
        KLineActivity activity = openFromQuoteRow(0);
        tradeLogin();
        // One line means the icon text fits its view without wrapping at this 360x640dp screen
        // size.
        assertEquals(1, ((TextView) activity.findViewById(R.id.es_kline_toolbar_right_second)).getLineCount());
        // The Options and (logged-in) trade tabs: each title gets its text's width, or at least a third of the bar.
        for (int tab : new int[]{com.zenbenia.estar.R.id.es_main_tab_option, com.zenbenia.estar.R.id.es_main_tab_trade}) {
            // The main activity stays alive behind the chart screen, so its tabs can still be
            // clicked.
            main.get().findViewById(tab).performClick();
            idle();
            for (android.support.v4.app.Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
                // Only visible fragments are measured; hidden ones and those without a title view
                // are skipped through the null.
                TextView title = fragment.isVisible() ? fragment.getView().findViewById(R.id.toolbar_title) : null;
                if (title == null) continue;
                // Native graphics mode makes this width come from real font metrics.
                float text = title.getPaint().measureText(title.getText().toString());
                assertTrue(title.getText() + ": " + title.getWidth(),
                        title.getWidth() >= Math.min(text, ((View) title.getParent().getParent()).getWidth() / 3f));
            }
        }
    }

    @Test
    public void dayPeriodDrawsCandlesWithTheirIndicators() {
        KLineActivity activity = openFromQuoteRow(0);
        LinearLayout periods = activity.findViewById(R.id.ll_kline_period_container);
        // Child 1 of the period row is the day period; everyPeriodTabShowsItsChart lists the tabs
        // in order.
        periods.getChildAt(1).performClick();
        idle();
        assertEquals('D', EsKLineData.getInstance().getCurrentPeriods().getKLineType());
        EsKLineDayView day = activity.findViewById(R.id.es_kline_day_view);
        assertEquals(View.VISIBLE, day.getVisibility());
        // MA 5/10/20 is valid from the 21st bar on, MACD is computed for the child pane.
        KLineEntity bar = day.getAdapterKLineEntity(25);
        assertTrue(bar.isMAValid());
        assertEquals(3, bar.getMACDIndex().size());
        HisQuoteData data = day.getAdapterHisQuoteData(25);
        // MA5 of bar 25 is the mean close of bars 21 to 25; each close is divided by 5 before
        // summing, so closes 10, 11, 12, 13 and 14 give 2 + 2.2 + 2.4 + 2.6 + 2.8 = 12.
        double ma5 = 0;
        for (int i = 21; i <= 25; i++) {
            ma5 += day.getAdapterHisQuoteData(i).getClosePrice() / 5;
        }
        // The tolerance absorbs the different order of floating-point steps between this sum and
        // the chart's own sum.
        assertEquals(ma5, bar.getMAIndex().get(0), 1e-6);
        assertTrue(data.getHighPrice() >= data.getLowPrice());
    }

    @Test
    public void tickAndDepthPagesShowTheLatestTicksAndTheBook() {
        KLineActivity activity = openFromQuoteRow(0);
        EsCustomViewPager pager = activity.findViewById(R.id.es_kline_bottom_pager_view);
        // Pages by index: 0 ticks, 1 depth, 2 news and 3 F10, as these tests use them.
        EsKLineViewPagerAdapter pages = (EsKLineViewPagerAdapter) pager.getAdapter();
        com.zenbenia.data.quote.bean.QuoteBetData bet = EsKLineData.getInstance().getBetData();
        // The tick page ends with the last tick: its time and the last price.
        List<String> ticks = drawnTexts(pages.getView(0));
        // The price is formatted by the same bet data the page uses, so the decimals match what
        // was drawn.
        assertTrue(ticks.toString(), ticks.contains("15:00:00") && ticks.contains(bet.price2String(bet.getLastPrice())));
        // Tapping the quote panel's title switches the pager to the depth page.
        activity.findViewById(R.id.es_kline_bet_title).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // The depth page opens with the best bid and ask and their lots.
        List<String> book = drawnTexts(pages.getView(1));
        // Each book row is drawn as label, price, lots, so the text after the buy-1 label is the
        // best bid price.
        assertEquals(bet.getBuyPriceString(), book.get(book.indexOf(activity.getString(R.string.es_trade_buy) + "1") + 1));
        // For the sell side the check skips the price and reads the lots, two texts after the
        // sell-1 label.
        assertEquals(bet.getSellQty().toString(), book.get(book.indexOf(activity.getString(R.string.es_trade_sell) + "1") + 2));
    }

    @Test
    public void f10PageShowsTheContractDetails() {
        KLineActivity activity = openFromQuoteRow(0);
        ArrayList<String> f10 = EsKLineData.getInstance().getQtyContractData();
        // The chart data must hold exactly 16 detail values, one for each row of the F10 page.
        assertEquals(16, f10.size());
        EsCustomViewPager pager = activity.findViewById(R.id.es_kline_bottom_pager_view);
        EsKLineF10View page = (EsKLineF10View) ((EsKLineViewPagerAdapter) pager.getAdapter()).getView(3);
        // The page's first child is the column of rows; each row's second child holds the value
        // shown.
        LinearLayout rows = (LinearLayout) page.getChildAt(0);
        assertEquals(16, rows.getChildCount());
        TextView exchange = (TextView) ((LinearLayout) rows.getChildAt(15)).getChildAt(1);
        // Checks the last of the 16 rows against the last value, so the rows keep the data's
        // order.
        assertEquals(f10.get(15), exchange.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scrollingUpShowsTheBottomPagesDownToTheScreensEdge() {
        KLineActivity activity = openFromQuoteRow(0);
        View container = activity.findViewById(R.id.kline_view);
        long now = SystemClock.uptimeMillis();
        // The drag starts 10 px above the container's bottom and moves up from there.
        float y = container.getHeight() - 10;
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten moves of 50 px each, 10 ms apart, carry the finger 500 px up in 100 ms.
        for (int i = 1; i <= 10; i++) {
            container.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100, y - i * 50, 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, y - 500, 0));
        // Whatever the fling does, the scroll must come to rest exactly at the x885 dimension,
        // truncated to int as getScrollY is.
        assertEquals((int) activity.getResources().getDimension(R.dimen.x885), container.getScrollY());
        // The screen as drawn: the pages reach its bottom row, no empty band under them.
        View screen = (View) container.getParent();
        // The bitmap matches the container's parent, so the whole screen as drawn is captured.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        int painted = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            // Reads the second row from the bottom; a pixel reading 0 is fully transparent, so
            // nothing drew there.
            if (shot.getPixel(x, shot.getHeight() - 2) != 0) painted++;
        }
        // Every column must be painted, so the bottom pages reach the screen's edge with no gap.
        assertTrue(painted + " of " + shot.getWidth(), painted == shot.getWidth());
    }

    /** A touch on a view at the given time, as KLineView hands the bottom page its touches. */
    private static void touch(View view, long time, int action, float x, float y) {
        // Down time and event time are equal, since each call stands on its own.
        MotionEvent e = MotionEvent.obtain(time, time, action, x, y, 0);
        // Calling onTouchEvent directly skips dispatch and interception, so the view under test
        // gets the event as KLineView would hand it on.
        view.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void newsPagePagesOnAtItsEndAndAnItemOpensTheNewsScreen() {
        KLineActivity activity = openFromQuoteRow(0);
        // The news title switches the pager to the news page, index 2.
        activity.findViewById(R.id.es_kline_info_title).performClick();
        idle();
        EsCustomViewPager pager = activity.findViewById(R.id.es_kline_bottom_pager_view);
        RecyclerView news = (RecyclerView) ((EsKLineViewPagerAdapter) pager.getAdapter()).getView(2);
        // A first page of 20 and the footer row.
        assertEquals(21, news.getAdapter().getItemCount());
        // Dragging up to the footer asks for the next page, after the last news shown.
        long now = SystemClock.uptimeMillis();
        touch(news, now, MotionEvent.ACTION_DOWN, 100, 250);
        // Forty moves of 120 px each drag 4800 px up over four seconds, far past twenty rows, so
        // the footer comes into view.
        for (int i = 1; i <= 40; i++) {
            touch(news, now + i * 100, MotionEvent.ACTION_MOVE, 100, 250 - i * 120);
        }
        touch(news, now + 5000, MotionEvent.ACTION_UP, 100, 250 - 40 * 120);
        idle();
        // Two items more than the first 21 show that the footer's request added rows.
        assertEquals(23, news.getAdapter().getItemCount());
        // A tap on a row opens that news.
        news.scrollToPosition(0);
        news.measure(View.MeasureSpec.makeMeasureSpec(news.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(news.getHeight(), View.MeasureSpec.EXACTLY));
        news.layout(news.getLeft(), news.getTop(), news.getRight(), news.getBottom());
        // After the layout at position 0, child 0 is the first news row.
        View row = news.getChildAt(0);
        now = SystemClock.uptimeMillis();
        // The tap lands 5 px below the row's top, inside that row.
        touch(news, now, MotionEvent.ACTION_DOWN, 50, row.getTop() + 5);
        touch(news, now + 50, MotionEvent.ACTION_UP, 50, row.getTop() + 5);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EsNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        EsNewsDetailActivity detail = Robolectric.buildActivity(EsNewsDetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.es_activity_news_detail_web);
        // The row's tag, a string, must appear in the URL the detail screen's WebView loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains((String) row.getTag()));
    }

    @Test
    public void quickOrderFromTheChartThenTradeTabWithTheContract() {
        KLineActivity activity = openFromQuoteRow(0);
        tradeLogin();
        // Read before trading, so the later checks can compare the order and the trade board with
        // the chart's contract.
        String contractNo = EsKLineData.getInstance().getContract().getContractNo();
        int before = orders().size();
        activity.findViewById(R.id.es_kline_bottom_fast_trade).performClick();
        idle();
        // The quick-order window is a popup; Robolectric keeps the latest one shown.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        window.findViewById(R.id.es_kline_buy_button).performClick();
        idle();
        // The confirmation dialog is optional here: if one is showing its confirm is clicked, or
        // else the order went out from the buy button alone.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.es_custom_dialog_tv_confirm).performClick();
            idle();
        }
        List<OrderData> all = orders();
        // Exactly one new order, and the newest one is last in the list.
        assertEquals(before + 1, all.size());
        OrderData order = all.get(all.size() - 1);
        // 'B' is the buy side of the order's direction.
        assertEquals('B', order.getDirect());
        assertEquals(contractNo, order.getContractNo());

        // The trade button finishes the chart screen and hands its contract to the trade board.
        activity.findViewById(R.id.es_kline_bottom_trade).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(contractNo, EsTradeBoardData.getInstance().getTradeContractNo());
    }

    /** Opens the quote row's K-line logged in, then its quick order window and that window's price keyboard. */
    private View quickOrderPriceKeyboard(int row) {
        // Logs in after opening, so the quick-order window sees a logged-in account.
        KLineActivity activity = openFromQuoteRow(row);
        tradeLogin();
        activity.findViewById(R.id.es_kline_bottom_fast_trade).performClick();
        idle();
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Tapping the price field opens the price keyboard inside the same popup, which the caller
        // gets back.
        window.findViewById(R.id.es_kline_price_text).performClick();
        idle();
        return window;
    }

    @Test
    public void quickOrderAtMarketPriceGoesOutAsAMarketOrder() {
        // Row 3 of the quote list is the sugar contract checked below.
        View window = quickOrderPriceKeyboard(3);
        window.findViewById(R.id.button_trade_keyboard_keyMarket).performClick();
        idle();
        window.findViewById(R.id.es_kline_buy_button).performClick();
        idle();
        // Unlike the plain quick order, the confirm is clicked without a check, so a dialog must
        // be showing here.
        ShadowDialog.getLatestDialog().findViewById(R.id.es_custom_dialog_tv_confirm).performClick();
        idle();
        List<OrderData> all = orders();
        OrderData order = all.get(all.size() - 1);
        assertEquals("ZCE|F|SR|2705", order.getContractNo());
        // Order type '1' is what the market key must produce, as the test's name states.
        assertEquals('1', order.getOrderType());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quickOrderPriceKeyboardFitsItsWindowDownToTheLastRow() {
        View window = quickOrderPriceKeyboard(0);
        android.view.ViewGroup keyboard = window.findViewById(R.id.es_kline_quick_price_keyboard);
        View done = keyboard.findViewById(R.id.ImageView_trade_keyboard_keyDone);
        Rect key = new Rect();
        // The Done key's rectangle in its own coordinates, moved below into the keyboard's.
        done.getDrawingRect(key);
        keyboard.offsetDescendantRectToMyCoords(done, key);
        // The key must have height and end no lower than the keyboard: with a keyboard 600 px
        // high, a key bottom of 590 passes and 610 fails.
        assertTrue(key + " in " + keyboard.getHeight(), key.height() > 0 && key.bottom <= keyboard.getHeight());
    }

    /** Draws the view as the screen would, so that a dragged line takes its price. */
    private static void draw(View view) {
        // The bitmap matches the view's size; drawing runs its onDraw, which works out positions
        // from the data.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A touch on the chart in its own coordinates. */
    private static void touch(EsKLineDayView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        // The event goes straight to the chart's own handler; false is passed as it stands.
        view.onKLineTouchEvent(e, false);
        e.recycle();
    }

    @Test
    public void drawnBuyLineBecomesAConditionalOrder() {
        KLineActivity activity = openFromQuoteRow(0);
        tradeLogin();
        ((LinearLayout) activity.findViewById(R.id.ll_kline_period_container)).getChildAt(1).performClick();
        idle();
        int before = orders().size();
        activity.findViewById(R.id.es_kline_bottom_draw_line).performClick();
        idle();
        // The draw-line button turns on draw-line mode in the shared chart data.
        assertTrue(EsKLineData.getInstance().isDrawLineModel());
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        window.findViewById(R.id.es_kline_draw_line_buy_button).performClick();
        EsKLineDayView day = activity.findViewById(R.id.es_kline_day_view);
        // Drawn once so that the newly chosen line has a price to start from.
        draw(day);
        double start = EsKLineData.getInstance().getSelectedLine().getPrice();
        // Drags the line a little down, below the last price and within the day's price limits,
        // through the screen's scroll container, which hands the touches on to the chart.
        View container = activity.findViewById(R.id.kline_view);
        // Adds the quote panel's height and the x100 dimension to 100, so the touch falls on the
        // chart inside the scroll container.
        float y = 100 + activity.getResources().getDimension(R.dimen.x100)
                + activity.findViewById(R.id.es_kline_bet_view).getHeight();
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        // A 10 px drag downwards; a lower line means a lower price.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, y + 10, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, y + 10, 0));
        // Redrawn so the moved line's price is worked out again from its new position.
        draw(day);
        double price = EsKLineData.getInstance().getSelectedLine().getPrice();
        assertTrue(price < start);
        assertTrue(price < EsKLineData.getInstance().getBetData().getLastPrice());
        // The lots field opens the keyboard; key 3 then sets 3 lots.
        window.findViewById(R.id.es_kline_draw_line_lots_tv).performClick();
        window.findViewById(R.id.button_trade_keyboard_lots_key3).performClick();
        window.findViewById(R.id.es_kline_draw_line_confirm_button).performClick();
        idle();
        // A buy line under the price triggers when the price falls to it.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.es_custom_dialog_tv_content))
                .getText().toString().contains("when price <= "));
        ShadowDialog.getLatestDialog().findViewById(R.id.es_custom_dialog_tv_confirm).performClick();
        idle();
        List<OrderData> all = orders();
        assertEquals(before + 1, all.size());
        OrderData order = all.get(all.size() - 1);
        // 'C' marks a conditional order, 'B' a buy and 'L' the trigger that matches the dialog's
        // "when price <=" text.
        assertEquals('C', order.getStrategyType());
        assertEquals('B', order.getDirect());
        assertEquals(3, order.getOrderQty().intValue());
        assertEquals('L', order.getTriggerCondition());
        // Sending the order leaves draw-line mode.
        assertFalse(EsKLineData.getInstance().isDrawLineModel());
    }

    @Test
    public void longPressOnTheMinuteChartShowsTheCrosshair() {
        KLineActivity activity = openFromQuoteRow(0);
        ((LinearLayout) activity.findViewById(R.id.ll_kline_period_container)).getChildAt(0).performClick();
        idle();
        assertTrue(EsKLineData.getInstance().isMinTick());
        EsKLineMinView min = activity.findViewById(R.id.es_kline_min_view);
        View kline = min;
        while (!(kline instanceof KLineView)) kline = (View) kline.getParent();
        View redPoint = null;
        for (int i = 0; i < ((KLineView) kline).getChildCount(); i++) {
            View child = ((KLineView) kline).getChildAt(i);
            // The point is the child whose class is exactly View, not a subclass; the last such
            // child is kept.
            if (child.getClass() == View.class) redPoint = child;
        }
        // Drawn first so the point's visibility reflects the data.
        draw(min);
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        // Holding a finger on the chart draws the crosshair, which hides the last-price point.
        long now = SystemClock.uptimeMillis();
        min.onKLineTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0), false);
        // Moves the looper's clock on by a second and runs what fell due, longer than the
        // platform's long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        draw(min);
        assertEquals(View.GONE, redPoint.getVisibility());
        // The long press must give a text for the point at x 100.
        assertTrue(min.getLongPressStringValue(100).length() > 0);
        // A next touch takes the crosshair away.
        min.onKLineTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0), false);
        // The up ends the press; the next down clears the crosshair.
        min.onKLineTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0), false);
        draw(min);
        assertEquals(View.VISIBLE, redPoint.getVisibility());
    }

    @Test
    public void quotePanelColoursTheToolbarByThePriceDirection() {
        KLineActivity activity = openFromQuoteRow(0);
        View toolbar = activity.findViewById(R.id.es_kline_toolbar);
        // Clearing the background first means any colour found after drawing was set by the quote
        // panel.
        toolbar.setBackground(null);
        // Drawing the quote panel sets the toolbar's colour; idle runs anything it posted.
        draw(activity.findViewById(R.id.es_kline_bet_view));
        idle();
        int direction = EsKLineData.getInstance().getBetData().priceUpOrDown();
        // A false theme flag expects the dark toolbar colour; otherwise the colour follows the
        // sign of the direction: below 0 the down colour, above 0 the up colour, and 0 grey.
        int colour = !EsSPHelper.getTheme(activity) ? R.color.es_kline_tool_bar_background_dark
                : direction < 0 ? R.color.es_priceDownColor : direction > 0 ? R.color.es_priceUpColor : R.color.es_gray;
        assertEquals(activity.getResources().getColor(colour, null),
                ((android.graphics.drawable.ColorDrawable) toolbar.getBackground()).getColor());
    }

    @Test
    public void candleCrosshairButtonOpensThatDaysMinuteChartAndStepsToTheDayBefore() {
        EsKLineDayView day = dayChart();
        // A long press at the chart's right end selects the last day and draws its tick button
        // just below the main pane.
        float x = day.getWidth() - 5;
        long now = SystemClock.uptimeMillis();
        day.onKLineTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0), false);
        // Idling one second lets the long press fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        day.onKLineTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 100, 0), false);
        draw(day);
        // The main pane's bottom is x296 plus the chart's height minus the tick view's height:
        // with 296, 800 and 300 that is 796.
        float mainBottom = day.getResources().getDimension(R.dimen.x296) + day.getHeight() - day.getHisTicKViewHigh();
        // Half of x50 below that bottom is the middle of the button: with x50 at 50, y is 821.
        float buttonY = mainBottom + day.getResources().getDimension(R.dimen.x50) / 2;
        touch(day, MotionEvent.ACTION_DOWN, x, buttonY);
        touch(day, MotionEvent.ACTION_UP, x, buttonY);
        idle();
        assertTrue(EsKLineData.getInstance().isShowHisMin());
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView close = window.findViewById(R.id.es_kline_his_tick_title_last_price);
        // The selected index is the day the long press chose.
        HisQuoteData today = day.getAdapterHisQuoteData(day.getSelectIndex());
        // The popup's title must show that day's close, formatted as the quote panel formats
        // prices.
        assertTrue(close.getText().toString().contains(EsKLineData.getInstance().getBetData().price2String(today.getClosePrice())));
        // Its change is against the day's pre settle, as the quote panel's is.
        assertEquals(EsKLineData.getInstance().getBetData().getPriceChangeString(),
                ((TextView) window.findViewById(R.id.es_kline_his_tick_title_change)).getText().toString());
        // The day before: its own minutes (from the stand-in's past day) end at that day's close.
        window.findViewById(R.id.es_kline_his_tick_last_day).performClick();
        idle();
        HisQuoteData before = day.getAdapterHisQuoteData(day.getSelectIndex());
        // The first eight characters of each stamp are read as one number; the earlier day must be
        // exactly one less.
        assertEquals(Long.parseLong(today.getDateTimeStamp().substring(0, 8)) - 1,
                Long.parseLong(before.getDateTimeStamp().substring(0, 8)));
        assertTrue(close.getText().toString().contains(EsKLineData.getInstance().getBetData().price2String(before.getClosePrice())));
        TextView time = window.findViewById(R.id.es_kline_his_tick_title_time);

        // The title's time must be the previous day's close, in the fixed text the assertion
        // gives.
        assertEquals("2026/12/15 15:00", time.getText().toString());
        window.findViewById(R.id.es_kline_his_tick_title_close_icon).performClick();
        // The close icon clears the flag for the history minute chart.
        assertFalse(EsKLineData.getInstance().isShowHisMin());
    }

    /** The texts a view draws: single strings (chart labels) and laid-out text (the report's blocks). */
    private static List<String> drawnTexts(View view) {
        final List<String> texts = new ArrayList<>();
        // The canvas records text instead of drawing it: neither override calls super, and only
        // these two drawText overloads are caught.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, android.graphics.Paint paint) {
                // Only the start to end part of the text is recorded, as that is all the call
                // draws.
                texts.add(text.subSequence(start, end).toString());
            }
        });
        // Texts are in drawing order; the tests rely on this when they read the text after a
        // label.
        return texts;
    }

    @Test
    public void tcButtonOverlaysTheMainContractsReportOnTheCandles() {
        KLineActivity activity = openFromQuoteRow(0);
        // The first row's contract must have report data, or the button would have nothing to
        // show.
        assertTrue(EsDataApi.hasTCData(EsKLineData.getInstance().getContract().getContractNo()));
        ((LinearLayout) activity.findViewById(R.id.ll_kline_period_container)).getChildAt(1).performClick();
        idle();
        View tc = activity.findViewById(R.id.es_kline_toolbar_right_third);
        // The third right toolbar button is checked once the day period is open.
        assertEquals(View.VISIBLE, tc.getVisibility());
        tc.performClick();
        idle();
        // The draw-line button is hidden while the report covers the candles.
        assertEquals(View.GONE, activity.findViewById(R.id.es_kline_bottom_draw_line).getVisibility());
        EsKLineDayView day = activity.findViewById(R.id.es_kline_day_view);
        // The queried report draws its support, resistance and pivot lines and its three sections.
        List<String> texts = drawnTexts(day);
        assertTrue(texts.toString(), texts.contains("SUP1: 71730.0") && texts.contains("PIVOT: 71990.0"));
        // The strategy line is the resource heading joined to the report's text, exactly as the
        // chart draws it.
        String strategy = activity.getString(R.string.es_tc_news_trade_strategy) + "：回落至71730附近做多，止损71150。";
        assertTrue(texts.toString(), texts.contains(strategy));
        // The same button takes the overlay away and gives the draw-line button back.
        tc.performClick();
        idle();
        // A second tap removes the report lines from what is drawn.
        assertFalse(drawnTexts(day).contains("SUP1: 71730.0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.es_kline_bottom_draw_line).getVisibility());
    }

    @Test
    public void fullScreenIconTurnsTheScreenToLandscapeWithTheFullQuoteBar() {
        KLineActivity activity = openFromQuoteRow(0);
        View kline = activity.findViewById(R.id.es_kline_min_view);
        while (!(kline instanceof KLineView)) kline = (View) kline.getParent();
        // Clicks every EsIconTextView child of the chart view, as in turnToLandscape.
        for (int i = 0; i < ((KLineView) kline).getChildCount(); i++) {
            if (((KLineView) kline).getChildAt(i) instanceof EsIconTextView) ((KLineView) kline).getChildAt(i).performClick();
        }
        idle();
        // The screen asks the system for landscape; Robolectric does not turn it, so the change is
        // fed in below.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The system turns the screen; the manifest lets the screen handle it itself.
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Width and height in dp are swapped, as a turned display reports them.
        land.screenWidthDp = activity.getResources().getConfiguration().screenHeightDp;
        land.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        // Delivers the change to the running activity without rebuilding it.
        controller.configurationChange(land);
        idle();
        assertTrue(EsKLineData.getInstance().isLand());
        // In landscape the normal quote panel hides and the full-screen bar draws the name and
        // last price.
        assertEquals(View.GONE, activity.findViewById(R.id.es_kline_bet_view).getVisibility());
        List<String> texts = drawnTexts(activity.findViewById(R.id.es_kline_full_toolbar_bet_view));
        String last = EsKLineData.getInstance().getBetData().price2String(EsKLineData.getInstance().getBetData().getLastPrice());
        assertTrue(texts.toString(), texts.contains(EsKLineData.getInstance().getContract().getContractName()) && texts.contains(last));
    }

    /** The full-screen icon, then the system turning the display and handing the screen the change. */
    private void turnToLandscape(KLineActivity activity) {
        // Climbs from the minute chart to its KLineView to find the full-screen icon among its
        // children.
        View kline = activity.findViewById(R.id.es_kline_min_view);
        while (!(kline instanceof KLineView)) kline = (View) kline.getParent();
        for (int i = 0; i < ((KLineView) kline).getChildCount(); i++) {
            if (((KLineView) kline).getChildAt(i) instanceof EsIconTextView) ((KLineView) kline).getChildAt(i).performClick();
        }
        idle();
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        land.screenWidthDp = activity.getResources().getConfiguration().screenHeightDp;
        land.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        // Sets the landscape qualifier before the change, so resources looked up afterwards
        // resolve for landscape.
        RuntimeEnvironment.setQualifiers("+land");
        // Delivers the built configuration to the chart screen.
        controller.configurationChange(land);
        idle();
    }

    @Test
    public void landscapeChartFitsTheScreenAndItsSubPaneTakesTaps() {
        KLineActivity activity = openFromQuoteRow(0);
        ((LinearLayout) activity.findViewById(R.id.ll_kline_period_container)).getChildAt(1).performClick();
        idle();
        turnToLandscape(activity);
        View container = activity.findViewById(R.id.kline_view);
        draw(activity.findViewById(R.id.es_kline_day_view));
        // Saved before the tap so that a change of the sub pane's indicator can be seen.
        String sub = EsKLineData.getInstance().getChildParamsKey();
        // Just above the screen's bottom edge, over the date strip, lies the sub pane.
        tap(container, new float[]{100, container.getHeight() - activity.getResources().getDimension(R.dimen.x60)});
        assertFalse(sub.equals(EsKLineData.getInstance().getChildParamsKey()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void landscapeQuoteBarLabelsEndBeforeTheirValues() {
        KLineActivity activity = openFromQuoteRow(0);
        turnToLandscape(activity);
        View bar = activity.findViewById(R.id.es_kline_full_toolbar_bet_view);
        final List<String> texts = new ArrayList<>();
        final List<float[]> spans = new ArrayList<>();
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
                // Each span runs from the draw x to x plus the measured width, which holds for
                // text drawn from its left edge.
                spans.add(new float[]{x, x + paint.measureText(text)});
            }
        });
        // Each value is drawn right after its label, one column on.
        for (int label : new int[]{R.string.es_quote_qty_sell, R.string.es_quote_qty_buy, R.string.es_quote_price_pre_settle}) {
            // The last time each label is drawn; the value is the next text drawn.
            int i = texts.lastIndexOf(activity.getString(label));
            // The label must end at or before the value's start: a label from 10 to 60 and a value
            // at 64 pass.
            assertTrue(texts.get(i), spans.get(i)[1] <= spans.get(i + 1)[0]);
        }
    }

    private static MotionEvent pinch(long down, long time, int action, float spread) {
        // Two finger pointers with ids 0 and 1, both at y 100, set spread apart on either side of
        // x 160.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Spread 40 puts the fingers at 120 and 200; the gap is twice the spread.
            coords[i].x = 160 + (i == 0 ? -spread : spread);
            coords[i].y = 100;
        }
        // Pointer count 2, and zero or one for the meta state, buttons, precision, device, edge
        // flags, source and flags.
        return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A point of the view where the hit test holds. */
    private static float[] hit(View view, java.util.function.BiPredicate<Float, Float> test) {
        // Scans rows from the top every 2 px and columns from the right every 2 px, returning the
        // first point that passes, so the topmost and then rightmost one.
        for (float y = 0; y < view.getHeight(); y += 2) {
            for (float x = view.getWidth() - 1; x >= 0; x -= 2) {
                if (test.test(x, y)) return new float[]{x, y};
            }
        }
        // Fails the test when no scanned point passes.
        throw new AssertionError("no hit");
    }

    private static void tap(View view, float[] p) {
        long now = SystemClock.uptimeMillis();
        // Unlike touch(), this goes through dispatchTouchEvent; down and up at the same point 50
        // ms apart make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    @Test
    public void minuteChartTabsToggleTheFiveLevelPanelAndTheSubChart() {
        KLineActivity activity = openFromQuoteRow(0);
        EsKLineMinView min = activity.findViewById(R.id.es_kline_min_view);
        // As a first start has them (other tests of this JVM may have turned them).
        EsKLineData.getInstance().setShowQuotes(false);
        EsKLineData.getInstance().setShowVolume(true);
        String buy1 = activity.getString(R.string.es_trade_buy) + "1";
        // The five-level panel is hidden at the start, so no buy-1 label is drawn.
        assertFalse(drawnTexts(min).contains(buy1));
        // Taps the point the view itself reports as inside its quotes icon.
        tap(min, hit(min, min::isTouchPointInQuotesIcon));
        List<String> texts = drawnTexts(min);
        // In this panel the buy price is the second text after the buy-1 label.
        assertEquals(EsKLineData.getInstance().getBetData().getBuyPriceString(), texts.get(texts.indexOf(buy1) + 2));
        // The sub chart's tab hides it, and its volume and position scale with it.
        tap(min, hit(min, min::isTouchPointInVolumeIcon));
        assertFalse(EsKLineData.getInstance().isShowVolume());
        // Hiding the sub chart must draw fewer texts than with it shown.
        assertTrue(drawnTexts(min).size() < texts.size());
    }

    /** Opens the day period and gives its candle chart, drawn once. */
    private EsKLineDayView dayChart() {
        KLineActivity activity = openFromQuoteRow(0);
        ((LinearLayout) activity.findViewById(R.id.ll_kline_period_container)).getChildAt(1).performClick();
        // Idle lets the day data load before the first draw.
        idle();
        EsKLineDayView day = activity.findViewById(R.id.es_kline_day_view);
        draw(day);
        return day;
    }

    @Test
    public void tapsOnThePanesCycleTheMainAndSubIndicators() {
        EsKLineDayView day = dayChart();
        // The sub pane sits just above the date strip, the main pane at the top. Each tap draws
        // the next indicator's heading; a round of taps goes through all of them.
        String[] subs = {"MACD", "RSI", "KDJ", "WR", "BIAS", "TRIX", "MTM", "PSY", "CCI"};
        String[] mains = {"MA", "EMA", "BOLL", "SAR", "BBI"};
        // y is 40 px above the chart's bottom for the sub pane and 100 px for the main pane; each
        // set must hold every name.
        assertEquals(new HashSet<>(Arrays.asList(subs)), headsAfterTaps(day, day.getHeight() - 40, subs));
        assertEquals(new HashSet<>(Arrays.asList(mains)), headsAfterTaps(day, 100, mains));
    }

    private static Set<String> headsAfterTaps(EsKLineDayView day, float y, String[] names) {
        Set<String> seen = new HashSet<>();
        // One tap for each name; if each tap moves on by one, a round reaches every indicator,
        // including the one showing at the start.
        for (int i = 0; i < names.length; i++) {
            touch(day, MotionEvent.ACTION_DOWN, 100, y);
            touch(day, MotionEvent.ACTION_UP, 100, y);
            for (String text : drawnTexts(day)) {
                for (String name : names) {
                    // Headings are drawn as the name followed by an opening bracket.
                    if (text.startsWith(name + "(")) seen.add(name);
                }
            }
        }
        return seen;
    }

    @Test
    public void dragScrollsToOlderBarsAndPinchZoomsIn() {
        EsKLineDayView day = dayChart();
        // The first bar shown before the drag.
        int start = day.getStartIndex();
        long now = SystemClock.uptimeMillis();
        day.onKLineTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0), false);
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 20 px to the right carry the finger 200 px; dragging right brings older
            // bars in, so the start index must drop.
            day.onKLineTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 20, 100, 0), false);
        }
        day.onKLineTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 300, 100, 0), false);
        draw(day);
        assertTrue(day.getStartIndex() < start);
        // Two fingers moving apart widen the candles.
        now = SystemClock.uptimeMillis();
        // The first finger goes down at 120, where the pinch's first pointer also starts.
        day.onKLineTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 100, 0), false);
        // The second finger's down puts pointer index 1 into the action's index bits.
        day.onKLineTouchEvent(pinch(now, now + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40), false);
        for (int i = 1; i <= 10; i++) {
            // The spread grows 8 px a step, from 48 to 120, ending with the fingers at 40 and 280.
            day.onKLineTouchEvent(pinch(now, now + 10 + i * 20, MotionEvent.ACTION_MOVE, 40 + i * 8), false);
        }
        // Widened candles show as a chart scaleX above 1.
        assertTrue(day.getScaleX() > 1);
    }

    @Test
    public void everyPeriodTabShowsItsChart() {
        KLineActivity activity = openFromQuoteRow(0);
        LinearLayout periods = activity.findViewById(R.id.ll_kline_period_container);
        EsKLineDayView day = activity.findViewById(R.id.es_kline_day_view);
        StringBuilder shown = new StringBuilder();
        Set<String> firstBars = new HashSet<>();
        for (int i = 0; i < periods.getChildCount(); i++) {
            // Each tab is clicked in turn; the minute tab draws the minute chart, the others the
            // day chart.
            periods.getChildAt(i).performClick();
            idle();
            boolean minute = EsKLineData.getInstance().isMinTick();
            draw(minute ? activity.findViewById(R.id.es_kline_min_view) : day);
            // The type and slice of each tab are recorded in the order the tabs sit.
            shown.append(EsKLineData.getInstance().getCurrentPeriods().getKLineType())
                    .append(EsKLineData.getInstance().getCurrentPeriods().getKLineSlice()).append(' ');
            if (!minute) {
                // Only candle periods give a first bar, so the set counts the candle periods whose
                // first bars differ.
                firstBars.add(day.getAdapterHisQuoteData(0).getDateTimeStamp());
            }
        }
        // The seven tabs run tick, day, 1, 15 and 60 minutes, week and the last one, O1.
        assertEquals("T1 D1 M1 M15 M60 W1 O1 ", shown.toString());
        // Each candle period fills its chart with bars of its own span, so their first bars differ.
        assertEquals(6, firstBars.size());
    }
}

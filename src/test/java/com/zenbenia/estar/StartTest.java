/*
 * Drives the app's start through Robolectric activities. On a first start, MainActivity finishes
 * and starts WelComPageActivity. Reaching the pager's last page reveals the enter button, whose
 * click stores the welcome flag and starts MainActivity again. With the flag stored, MainActivity
 * stays open, shows four tabs and reacts to EventBus navigation messages. Tests that need the main
 * screen set EsSPHelper.setWelcomeShown before building it and destroy the controller at the end.
 */
package com.zenbenia.estar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.quote.bean.Plate;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsQuoteListData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.util.EsSPHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher activity, the welcome pages of the first start and the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Ordered to match the labels array in
     * enterRecordsTheWelcomeAndOpensTheMainScreenWithFourTabs.
     */
    private static final int[] TAB_IDS = {R.id.es_main_tab_quote, R.id.es_main_tab_favorite,
            R.id.es_main_tab_option, R.id.es_main_tab_trade};

    @Test
    public void firstStartShowsTheThreeWelcomePages() {
        // setup() runs create, start and resume, so by the time get() returns, the first-start
        // check has already finished the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WelComPageActivity.class.getName(), next.getComponent().getClassName());

        // Built with the recorded intent so the welcome screen starts as the app would start it.
        WelComPageActivity welcome = Robolectric.buildActivity(WelComPageActivity.class, next).setup().get();
        ViewPager pager = welcome.findViewById(R.id.viewPager_welcome);
        View enter = welcome.findViewById(R.id.textView_welcome_enterApp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, enter.getVisibility());

        // Index 2 is the third page; passing false skips the smooth scroll so the page changes at
        // once.
        pager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertTrue(welcome.findViewById(R.id.view_welcome_dot3).isSelected());
        assertFalse(welcome.findViewById(R.id.view_welcome_dot1).isSelected());
        controller.destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCurrentPagesDotStandsOutFromItsPage() {
        WelComPageActivity welcome = Robolectric.buildActivity(WelComPageActivity.class).setup().get();
        int[] dots = {R.id.view_welcome_dot1, R.id.view_welcome_dot2, R.id.view_welcome_dot3};
        for (int page = 0; page < dots.length; page++) {
            ((ViewPager) welcome.findViewById(R.id.viewPager_welcome)).setCurrentItem(page, false);
            // Idling lets the page change and the dot's new state take effect before the screen is
            // drawn.
            ShadowLooper.idleMainLooper();
            View screen = welcome.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            View dot = welcome.findViewById(dots[page]);
            int[] at = new int[2];
            dot.getLocationInWindow(at);
            int x = at[0] + dot.getWidth() / 2;
            // Compares a pixel 20 px above the dot with the dot's centre, both in the dot's centre
            // column.
            int around = shot.getPixel(x, at[1] - 20), mark = shot.getPixel(x, at[1] + dot.getHeight() / 2);
            // The channel differences sum to a value between 0 and 765. For example, white against
            // a mid grey of 128 gives 3 × 127 = 381, which passes the bound of 100.
            int apart = Math.abs(Color.red(around) - Color.red(mark)) + Math.abs(Color.green(around) - Color.green(mark))
                    + Math.abs(Color.blue(around) - Color.blue(mark));
            // The message names the page and the measured distance, so a failure shows which dot
            // blended in.
            assertTrue("page " + (page + 1) + ": " + apart, apart > 100);
        }
    }

    @Test
    public void enterRecordsTheWelcomeAndOpensTheMainScreenWithFourTabs() {
        WelComPageActivity welcome = Robolectric.buildActivity(WelComPageActivity.class).setup().get();
        ((ViewPager) welcome.findViewById(R.id.viewPager_welcome)).setCurrentItem(2, false);
        welcome.findViewById(R.id.textView_welcome_enterApp).performClick();

        // The click writes the flag that later starts check, before the welcome screen finishes.
        assertTrue(EsSPHelper.getWelcomeShown(RuntimeEnvironment.getApplication()));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertFalse(main.isFinishing());
        String[] names = {"Quotes", "Favourites", "Options", "Trade"};
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = main.findViewById(TAB_IDS[i]);
            assertEquals(View.VISIBLE, tab.getVisibility());
            assertEquals(names[i], tab.getText().toString());
        }
        // The quote tab is selected by default when the main screen opens.
        assertTrue(((TextView) main.findViewById(R.id.es_main_tab_quote)).isSelected());
        controller.destroy();
    }

    @Test
    public void laterStartsOpenTheMainScreenAtOnce() {
        // Setting the flag before building the activity makes MainActivity take the later-start
        // path.
        EsSPHelper.setWelcomeShown(RuntimeEnvironment.getApplication(), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertFalse(main.isFinishing());
        // What it starts is the storage permission request, not the welcome pages.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNotNull(main.findViewById(R.id.es_fragment_login_tv_login));
        controller.destroy();
    }

    @Test
    public void navigationMessagesOpenTheDrawersAndTheTradeTab() {
        EsSPHelper.setWelcomeShown(RuntimeEnvironment.getApplication(), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        DrawerLayout drawer = main.findViewById(R.id.es_main_drawer);

        // A message whose second value is 2 opens the end drawer, and one with 1 opens the start
        // drawer.
        EventBus.getDefault().post(new EsEventMessage(0, 2));
        // Idle after each post so that whatever the handler posted to the main looper has run
        // before the drawer is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));

        EventBus.getDefault().post(new EsEventMessage(0, 1));
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Carrying a contract number, this message closes the start drawer, hands the contract to
        // the trade board and selects the trade tab.
        EventBus.getDefault().post(new EsEventMessage(0, 3, "SHFE|F|CU|2702"));
        ShadowLooper.idleMainLooper();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("SHFE|F|CU|2702", EsTradeBoardData.getInstance().getTradeContractNo());
        assertTrue(((TextView) main.findViewById(R.id.es_main_tab_trade)).isSelected());
        controller.destroy();
    }

    @Test
    public void thePlateDrawerChoosesTheQuotePlate() {
        EsSPHelper.setWelcomeShown(RuntimeEnvironment.getApplication(), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Plate first = EsQuoteListData.getInstance().getCurrentPlate();
        assertNotNull(first);

        // This message opens the plate list in the drawer.
        EventBus.getDefault().post(new EsEventMessage(0, 13));
        ShadowLooper.idleMainLooper();
        ListView plates = main.findViewById(R.id.es_main_lv_plate);
        // The last row is used, and getCount() > 1 ensures it is not row 0, the plate already
        // current.
        int other = plates.getCount() - 1;
        assertTrue(plates.getCount() > 1);
        // A null view is passed, and the position and id are both the row index.
        plates.performItemClick(null, other, other);

        Plate chosen = EsQuoteListData.getInstance().getCurrentPlate();
        // The list rows follow the order of EsDataApi.getPlates(), so row other is the plate at
        // that index.
        assertEquals(EsDataApi.getPlates().get(other).getPlateNo(), chosen.getPlateNo());
        assertFalse(((DrawerLayout) main.findViewById(R.id.es_main_drawer)).isDrawerOpen(GravityCompat.START));
        controller.destroy();
    }

    @Test
    public void theSettingsDrawerShowsTheAccountStateAndOpensItsScreens() {
        EsSPHelper.setWelcomeShown(RuntimeEnvironment.getApplication(), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Drops the permission request started on create, so the next checks see only what the
        // clicks start.
        shadowOf(main).clearNextStartedActivities();

        assertEquals("Not logged in", ((TextView) main.findViewById(R.id.es_textView_loginDetail)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.es_login_has_login_num_txt)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.es_fragment_login_tv_login).getVisibility());

        // Idling first lets any posted task that re-enables clicks run, so the click is not
        // swallowed.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.es_fragment_login_rl_char_setting).performClick();
        assertEquals("com.zenbenia.ui.common.setting.quote.kline.EsChartSettingActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A row that needs a trade account asks for the login first.
        ShadowLooper.idleMainLooper();
        // The stop-order row needs a trade account, so with no login it starts the login screen
        // instead of its own.
        main.findViewById(R.id.es_fragment_login_rl_stop_trade).performClick();
        assertEquals("com.zenbenia.ui.login.EsLoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // ButterKnife turns clicks back on from a posted task; a later test would lose its first click.
        ShadowLooper.idleMainLooper();
        controller.destroy();
    }
}

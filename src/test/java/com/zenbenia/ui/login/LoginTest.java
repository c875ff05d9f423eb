/*
 * Robolectric tests that drive the app from MainActivity. Drawer clicks start the login screens.
 * Each started Intent is taken from the application's shadow and built into a real activity.
 * Fields are typed and submitted, and the main looper is idled after each step so that posted work
 * runs before the asserts. Server pushes are simulated by filling an SServiceInfo and invoking the
 * app's notifier through reflection. Static singletons (router, notice helpers, logged-in account
 * lists) are reset in start and cleared in stop. Every activity built is kept in controllers so
 * that it can be destroyed.
 */
package com.zenbenia.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.star.mobile.JNICallBack;
import com.star.mobile.SServiceInfo;
import com.star.mobile.STradeLoginRsp;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.estar.MainActivity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.setting.quote.login.EstarLoginActivity;
import com.zenbenia.ui.quote.option.EsOptionFragment;
import com.zenbenia.ui.quote.option.EsTacticOrderActivity;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsNetStateNotification;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EsWindowManagerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The login jobs from the app's start: the main screen's settings drawer opens the login screen,
 * which logs in to the native stand-in's accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Site names exactly as the company list shows them; chooseCompany matches a row by equal
     * text, so any change to the list's wording breaks the pick.
     */
    private static final String ZBQH = "正本期货 主站";
    private static final String HYQH = "恒远期货 主站";
    private Application app;
    private MainActivity main;
    /**
     * The login screen built last; chooseCompany, type and submit all act on it, and each
     * openLogin replaces it.
     */
    private EsLoginActivity login;
    /**
     * Every activity the test builds, in build order, so that closeFinished and stop can destroy
     * the ones still alive.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the first application it was given (one a process); each test has its own.
        for (Class<?> router : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            // Each of the two router classes holds its own static hasInit. It is set back to false
            // on both so that the init below runs again for this test's application.
            Field hasInit = router.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        // This must come after the reset above, or the earlier test's application would stay
        // registered.
        ARouter.init(app);
        // So do the notices and their banner helper, whose window went with an earlier test.
        for (String single : new String[]{"com.zenbenia.ui.util.EsWindowManagerHelper.instance",
                "com.zenbenia.ui.data.setting.EsNetStateNotification.instance", "com.zenbenia.ui.util.EsTradeNotification.mInstance"}) {
            // Each entry is "class.field", split at the last dot. For example
            // "com.zenbenia.ui.util.EsWindowManagerHelper.instance" gives the class up to
            // "EsWindowManagerHelper" and the field "instance". Nulling that static reference
            // drops the object from the earlier test.
            int dot = single.lastIndexOf('.');
            Field field = Class.forName(single.substring(0, dot)).getDeclaredField(single.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        // This is set before MainActivity is built below, so the flag is already in the
        // preferences when the screen starts.
        EsSPHelper.setWelcomeShown(app, true);
        // Robolectric's player plays any sound of the notices.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The app's singletons outlive a test: the accounts logged in by an earlier one are dropped.
        EsLoginAccountData.getInstance().getmListLoginData().clear();
        // The current account is cleared together with the list, so nothing points at an account
        // from an earlier test.
        EsLoginAccountData.getInstance().setCurrentAccount(null);
        // setup() takes the activity through create, start, resume and visible, so the drawer's
        // views exist for the clicks that follow.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        main = c.get();
        // Runs the work that the start posted, before any test touches the screen.
        idle();
    }

    @After
    public void stop() {
        // Queued tasks run first, while the screens they may touch are still alive.
        idle();
        // The banner helper is one a process; its window goes with this test's.
        EsWindowManagerHelper.getInstance(app, 0, 0, 0).removeTopWindow();
        // Screens that closeFinished has already destroyed are skipped, so each is destroyed once.
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) c.destroy();
        }
        // The accounts that it logged in go with it too: later test classes log in their own.
        EsLoginAccountData.getInstance().getmListLoginData().clear();
        EsLoginAccountData.getInstance().setCurrentAccount(null);
    }

    /**
     * Runs the main looper's tasks that are due now, without moving its clock. Delayed tasks need
     * idleFor, as the order banner check does.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the login screen with the settings drawer's login button. */
    private EsLoginActivity openLogin() {
        // The result is also stored in the login field, which the helpers below use.
        login = open(R.id.es_fragment_login_tv_login, EsLoginActivity.class);
        return login;
    }

    /** Clicks a row of the settings drawer and builds the screen that it starts. */
    private <T extends Activity> T open(int settingsRow, Class<T> screen) {
        // Every settings row lives in MainActivity's drawer, so the click is on main's view.
        main.findViewById(settingsRow).performClick();
        return started(screen);
    }

    /** Builds the screen of that class that the app started last. */
    private <T extends Activity> T started(Class<T> screen) {
        // Started intents are taken oldest first and dropped until one names the class. If the
        // queue runs out, getNextStartedActivity gives null and the test stops with an exception.
        // Earlier starts are consumed, so a second call looks only at later ones.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName()));
        // The screen is built from the very intent the app started, so any extras the app put in
        // reach it.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** What the trade server would push: an event about an account, through the app's notifier. */
    private static void serverSends(int event, String company, String user, String addr) throws Exception {
        // The same as the five-argument form, with no data attached.
        serverSends(event, company, user, addr, null);
    }

    /**
     * Fills an SServiceInfo with a fixed source, the given event and the account's company, user
     * and address. It then calls Invoke on the notifier singleton, which is reached only by class
     * name and reflection. The account keys must match a logged-in account, for example "ZBQH",
     * "10086001", "ZBQH_ESTAR", for the app to act on it.
     */
    private static void serverSends(int event, String company, String user, String addr, Object data) throws Exception {
        SServiceInfo info = new SServiceInfo();
        info.setSrvData(data);
        info.setSrvSrc((short) 84);
        info.setSrvEvent((short) event);
        info.setCompanyNo(company);
        info.setUserNo(user);
        info.setAddressNo(addr);
        info.setSrvErrorText("");
        Method getInstance = Class.forName("com.zenbenia.data.api.callback.EsStarApiNotify").getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        ((JNICallBack) getInstance.invoke(null)).Invoke(info);
        // The notifier's work is idled here so that callers can assert straight after the call.
        idle();
    }

    /** The text of the banner that the notices show on top of the screen. */
    private String banner() {
        // Joins the feedback text of every attached window view that has one. Detached views, such
        // as a removed banner, are skipped, and no banner at all gives "". A lone logout banner
        // gives, for example, "10086001 logged out".
        StringBuilder text = new StringBuilder();
        WindowManager wm = (WindowManager) main.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists the views that were added to the window manager, which is where the
        // notices put their banner.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            TextView feedback = v.findViewById(R.id.view_trade_notification_feedback);
            if (feedback != null && v.isAttachedToWindow()) text.append(feedback.getText());
        }
        return text.toString();
    }

    /** Touches the company field and picks the site ("company address") in the list screen. */
    private void chooseCompany(String site) {
        // The company field is driven by a down and up touch pair at (0, 0) rather than
        // performClick.
        View company = login.findViewById(R.id.et_login_company);
        long t = SystemClock.uptimeMillis();
        company.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        company.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        // The list screen is started for a result, so it is found in the login screen's shadow and
        // not in the application's.
        Intent forList = shadowOf(login).getNextStartedActivityForResult().intent;
        ActivityController<EsCompanyListActivity> list = Robolectric.buildActivity(EsCompanyListActivity.class, forList).setup();
        RecyclerView rv = list.get().findViewById(R.id.es_activity_company_list_rv);
        // A RecyclerView binds no rows until it is measured and laid out. The exact 1080 by 5000
        // box is taken as tall enough for every row to get a view holder, so that the lookup below
        // finds each position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        // Stays -1 when no row matches, and the last matching row wins. With -1 the holder lookup
        // gives null and the click throws, which fails the test.
        int position = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.es_item_company_list_tv_name);
            if (name.getText().toString().equals(site)) position = i;
        }
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Picking a row makes the list finish itself with a result.
        assertTrue(list.get().isFinishing());
        // Hands the list's result code and intent to the login screen, as Android would on return.
        shadowOf(login).receiveResult(forList, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
    }

    /**
     * Sets the text directly, with no key events, on the field of the current login screen.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Picks the site first, then fills user and password and clicks submit. A finished login is
     * then destroyed, but the login field still points to it for the asserts.
     */
    private void submit(String site, String user, String password) {
        chooseCompany(site);
        type(R.id.et_login_userno, user);
        type(R.id.et_login_pwd, password);
        login.findViewById(R.id.tv_login_submit).performClick();
        idle();
        closeFinished();
    }

    /** A finished screen goes away, as Android destroys it. */
    private void closeFinished() {
        // Only screens that are finishing and not yet destroyed are destroyed, so a later
        // openLogin builds on a clean stack.
        for (ActivityController<?> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.destroy();
        }
    }

    /**
     * Idles after the click, so the toast or the next dialog it causes is already there.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void tradeLoginSavesTheAccountAndRemembersIt() {
        openLogin();
        // The save-password box is ticked before submit, so the password is kept with the saved
        // account.
        login.findViewById(R.id.es_login_activity_login_etv_save_pwd).performClick();
        submit(ZBQH, "10086001", "888888");
        assertTrue(login.isFinishing());
        EsLoginAccountData data = EsLoginAccountData.getInstance();
        assertEquals("10086001", data.getCurrentAccount().getUserNo());
        // The address type comes from the picked site, not from anything typed.
        assertEquals("ZBQH_ESTAR", data.getCurrentAccount().getAddrTypeNo());
        assertEquals("888888", data.getmListSavedLoginData().get(0).getPassword());
        assertTrue(data.isLogin("ZBQH", "10086001", "ZBQH_ESTAR"));

        // The next login screen fills in the remembered account and password.
        openLogin();
        // This is a new login screen, whose fields were filled from the saved accounts.
        assertEquals("10086001", ((EditText) login.findViewById(R.id.et_login_userno)).getText().toString());
        assertEquals("888888", ((EditText) login.findViewById(R.id.et_login_pwd)).getText().toString());
        // The save-account box shows the checked icon text.
        assertEquals(login.getString(R.string.es_icon_keyboard_check),
                ((TextView) login.findViewById(R.id.es_login_activity_login_itv_save_account)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndEmptyUserIsAsked() {
        openLogin();
        // An empty user is refused with a toast and the screen stays, so the same login screen and
        // chosen site are used below.
        submit(ZBQH, "", "888888");
        assertEquals(login.getString(R.string.es_activity_login_please_enter_account), ShadowToast.getTextOfLatestToast());

        // Only user and password are typed again; the site picked by submit above is still set.
        type(R.id.et_login_userno, "10086001");
        type(R.id.et_login_pwd, "000000");
        login.findViewById(R.id.tv_login_submit).performClick();
        idle();
        assertFalse(login.isFinishing());
        Dialog tips = ShadowDialog.getLatestDialog();
        String text = ((TextView) tips.findViewById(R.id.es_custom_tips_dialog_tv_content)).getText().toString();
        // The dialog text is passed as the message, so a failure shows what was shown. Only the
        // prefix is compared.
        assertTrue(text, text.startsWith(login.getString(R.string.es_activity_login_login_error) + ":(1)"));
        assertFalse(EsLoginAccountData.getInstance().isLogin("ZBQH", "10086001", "ZBQH_ESTAR"));
    }

    @Test
    public void smsCheckRefusesAWrongCodeAndLogsInWithTheRightOne() {
        openLogin();
        // This site and user lead to an SMS check dialog instead of finishing the login.
        submit(HYQH, "20001", "123456");
        Dialog sms = ShadowDialog.getLatestDialog();
        // Only the end of the send-type field is compared.
        assertTrue(((EditText) sms.findViewById(R.id.es_login_sms_et_send_type)).getText().toString().endsWith("0002"));
        // Asking for the code changes the code field's hint to start with the serial-id label.
        click(sms, R.id.es_login_sms_tv_verified_code);
        String hint = ((EditText) sms.findViewById(R.id.es_login_sms_et_verified_code)).getHint().toString();
        assertTrue(hint, hint.startsWith(login.getString(R.string.es_login_sms_dialog_serialid)));

        ((EditText) sms.findViewById(R.id.es_login_sms_et_verified_code)).setText("111111");
        // A wrong code gives the wrong-code toast, and the login screen stays open.
        click(sms, R.id.es_login_sms_tv_confirm);
        assertEquals(login.getString(R.string.es_activity_login_auth_code_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ((EditText) sms.findViewById(R.id.es_login_sms_et_verified_code)).setText("246810");
        // The right code closes the dialog and finishes the login.
        click(sms, R.id.es_login_sms_tv_confirm);
        assertFalse(sms.isShowing());
        assertTrue(login.isFinishing());
        assertEquals("20001", EsLoginAccountData.getInstance().getCurrentAccount().getUserNo());
        // The trade tab no longer says that it is logging in again.
        main.findViewById(com.zenbenia.estar.R.id.es_main_tab_trade).performClick();
        // Lets the tab switch run before its loading view is read.
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.es_trade_loading_login_init).getVisibility());
    }

    @Test
    public void billMustBeConfirmedBeforeTheLoginEnds() throws Exception {
        openLogin();
        submit(ZBQH, "10086002", "888888");
        // Instead of finishing, the login starts the bill confirmation for a result, with the
        // login screen's own request code.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(EsLoginActivity.S_STATE_CONFIRM_REQUEST_CODE, started.requestCode);
        Intent forBill = started.intent;
        // The bill screen is built from that intent, so it shows the account it was started for.
        ActivityController<EsBillConfirmActivity> bill = Robolectric.buildActivity(EsBillConfirmActivity.class, forBill).setup();
        String text = ((TextView) bill.get().findViewById(R.id.es_activity_bill_state_confirm_tv_content)).getText().toString();
        assertTrue(text, text.contains("10086002"));
        assertFalse(login.isFinishing());

        bill.get().findViewById(R.id.es_activity_bill_state_confirm_tv_confirm).performClick();
        // The bill's result is passed back by hand, because Robolectric does not route it.
        shadowOf(login).receiveResult(forBill, shadowOf(bill.get()).getResultCode(), shadowOf(bill.get()).getResultIntent());
        idle();
        assertTrue(login.isFinishing());
        assertEquals("10086002", EsLoginAccountData.getInstance().getCurrentAccount().getUserNo());

        // The confirmation named the bill's date: logged out and in again, no bill is asked for.
        serverSends(81, "ZBQH", "10086002", "ZBQH_ESTAR");
        // Destroys the finished login screen before a new one is opened.
        closeFinished();
        openLogin();
        submit(ZBQH, "10086002", "888888");
        // The login finishes at once, with no bill screen started first.
        assertTrue(login.isFinishing());
    }

    @Test
    public void forcedPasswordChangeChecksTheNewPasswordThenLogsInWithIt() {
        openLogin();
        submit(ZBQH, "10086003", "888888");
        // Confirming the first dialog opens the edit dialog for the new password.
        click(ShadowDialog.getLatestDialog(), R.id.es_custom_dialog_tv_confirm);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof com.zenbenia.ui.dialog.EsCustomEditDialog);
        // Each row holds the first field, the second field and the toast expected: a too-short
        // password, two that differ, and both empty. After each, the dialog must stay shown.
        String[][] refused = {{"abc", "abc", login.getString(R.string.es_login_password_warning_easy)},
                {"abcdef", "abcdeg", login.getString(R.string.es_login_password_warning_not_equal)},
                {"", "", login.getString(R.string.es_login_password_enter_new2_hint)}};
        for (String[] r : refused) {
            ((EditText) edit.findViewById(R.id.es_custom_edit_dialog_et_first)).setText(r[0]);
            ((EditText) edit.findViewById(R.id.es_custom_edit_dialog_et_second)).setText(r[1]);
            click(edit, R.id.es_custom_edit_dialog_tv_confirm);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
            assertTrue(edit.isShowing());
        }
        ((EditText) edit.findViewById(R.id.es_custom_edit_dialog_et_first)).setText("246802");
        ((EditText) edit.findViewById(R.id.es_custom_edit_dialog_et_second)).setText("246802");
        click(edit, R.id.es_custom_edit_dialog_tv_confirm);
        // On success, the password field is emptied and the login screen stays, so the new
        // password must be typed.
        assertEquals(login.getString(R.string.es_login_password_warning_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_pwd)).getText().toString());
        assertFalse(login.isFinishing());

        type(R.id.et_login_pwd, "246802");
        // Logs in again with the new password.
        login.findViewById(R.id.tv_login_submit).performClick();
        idle();
        assertTrue(login.isFinishing());
        assertEquals("10086003", EsLoginAccountData.getInstance().getCurrentAccount().getUserNo());
    }

    @Test
    public void fingerprintLogsInTheSavedAccountWithoutTypingThePassword() throws Exception {
        // Allows overlay windows, so the notices can add their banner.
        ShadowSettings.setCanDrawOverlays(true);
        openLogin();
        login.findViewById(R.id.es_login_activity_login_etv_save_pwd).performClick();
        submit(ZBQH, "10086001", "888888");
        assertTrue(login.isFinishing());

        // The server logs the account out: the app logs it out too, tells it, and forgets the login.
        serverSends(81, "ZBQH", "10086001", "ZBQH_ESTAR");
        // The logout event's banner names the account.
        assertEquals("10086001 logged out", banner());
        assertFalse(EsLoginAccountData.getInstance().isLogin("ZBQH", "10086001", "ZBQH_ESTAR"));

        // The fingerprint feature and preference are set before openLogin, so the new screen sees
        // them when it starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        EsSPHelper.setIsFingerPrinter(app, true);
        openLogin();
        // The fingerprint hardware, one enrolled print and a secure keyguard are all set on this
        // screen's services before submit.
        ShadowFingerprintManager finger = Shadow.extract(login.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        ((ShadowKeyguardManager) Shadow.extract(login.getSystemService(KeyguardManager.class))).setIsKeyguardSecure(true);
        // The saved account is filled in, and no password is typed.
        assertEquals("10086001", ((EditText) login.findViewById(R.id.et_login_userno)).getText().toString());
        login.findViewById(R.id.tv_login_submit).performClick();
        idle();
        // Submit alone does not log in; the login waits for the fingerprint.
        assertFalse(EsLoginAccountData.getInstance().isLogin("ZBQH", "10086001", "ZBQH_ESTAR"));
        // Reports a successful fingerprint, which lets the login go on.
        finger.authenticationSucceeds();
        idle();
        assertTrue(login.isFinishing());
        assertTrue(EsLoginAccountData.getInstance().isLogin("ZBQH", "10086001", "ZBQH_ESTAR"));
    }

    @Test
    public void savedAccountsSwitchAndDelete() {
        // Two accounts, each logged in with its password saved.
        String[][] users = {{"10086001", "888888"}, {"10086002", "888888"}};
        for (String[] a : users) {
            openLogin();
            login.findViewById(R.id.es_login_activity_login_etv_save_pwd).performClick();
            submit(ZBQH, a[0], a[1]);
            // A login that did not finish is waiting for its bill. The confirm result is passed
            // straight back, without building the bill screen.
            if (!login.isFinishing()) {
                // The second one asks for its bill first.
                ShadowActivity.IntentForResult bill = shadowOf(login).getNextStartedActivityForResult();
                shadowOf(login).receiveResult(bill.intent, EsLoginActivity.S_STATE_CONFIRM_RESULT_CODE_CONFIRM, null);
                idle();
            }
        }
        // Both accounts are in the saved list.
        assertEquals(2, EsLoginAccountData.getInstance().getmListSavedLoginData().size());

        openLogin();
        login.findViewById(R.id.es_login_activity_login_rl_switch_account).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // dump flattens the dialog, so its rows and labels can be searched as one string.
        String shown = dump(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("10086001") && shown.contains("10086002")
                && shown.contains(login.getString(R.string.es_activity_login_has_logged_in)));
        // The first saved account is filled in; choosing the second fills that one.
        String first = ((EditText) login.findViewById(R.id.et_login_userno)).getText().toString();
        // Whichever account is not shown first is the other one; the test does not fix the order.
        String second = first.equals("10086001") ? "10086002" : "10086001";
        ListView accounts = list.findViewById(R.id.es_new_custom_list_dialog_lv);
        // List position 1 is taken to be the account not already shown.
        shadowOf(accounts).performItemClick(1);
        idle();
        assertEquals(second, ((EditText) login.findViewById(R.id.et_login_userno)).getText().toString());
        assertEquals("888888", ((EditText) login.findViewById(R.id.et_login_pwd)).getText().toString());

        login.findViewById(R.id.es_login_activity_login_rl_switch_account).performClick();
        list = ShadowDialog.getLatestDialog();
        accounts = list.findViewById(R.id.es_new_custom_list_dialog_lv);
        // getView builds a fresh row 1, and clicking its delete icon asks for confirmation in
        // another dialog.
        accounts.getAdapter().getView(1, null, accounts).findViewById(R.id.es_item_new_custom_list_dialog_itv_delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.es_custom_dialog_tv_confirm);
        // The toast names the deleted account followed by " deleted".
        assertEquals(second + " deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, EsLoginAccountData.getInstance().getmListSavedLoginData().size());
        // Deleting the account that is not shown leaves the shown one in the field.
        assertEquals(first, ((EditText) login.findViewById(R.id.et_login_userno)).getText().toString());
    }

    @Test
    public void deletingTheShownSavedAccountShowsTheNextAsItWasSaved() {
        // 10086002 is remembered without its password, then 10086001 with it.
        openLogin();
        // Ticks the save-account box and not the save-password box, so 10086002 is kept without
        // its password.
        login.findViewById(R.id.es_login_activity_login_itv_save_account).performClick();
        submit(ZBQH, "10086002", "888888");
        // This account asks for its bill first, and confirming it finishes the login.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                EsLoginActivity.S_STATE_CONFIRM_RESULT_CODE_CONFIRM, null);
        idle();
        openLogin();
        login.findViewById(R.id.es_login_activity_login_etv_save_pwd).performClick();
        submit(ZBQH, "10086001", "888888");

        openLogin();
        // The account saved last is shown.
        assertEquals("10086001", ((EditText) login.findViewById(R.id.et_login_userno)).getText().toString());
        login.findViewById(R.id.es_login_activity_login_rl_switch_account).performClick();
        ListView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.es_new_custom_list_dialog_lv);
        // Row 0 is the account shown, 10086001, so the shown account is the one deleted.
        accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.es_item_new_custom_list_dialog_itv_delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.es_custom_dialog_tv_confirm);
        // The next account is shown as it was saved: no password and the save-password box
        // unchecked.
        assertEquals("10086002", ((EditText) login.findViewById(R.id.et_login_userno)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_pwd)).getText().toString());
        assertEquals(login.getString(R.string.es_icon_keyboard_uncheck),
                ((TextView) login.findViewById(R.id.es_login_activity_login_etv_save_pwd)).getText().toString());
    }

    @Test
    public void quoteAccountLoginRefusesAWrongPasswordAndRemembersTheAccount() {
        // A different drawer row opens the quote account's login screen.
        EstarLoginActivity star = open(R.id.es_fragment_login_rl_estar, EstarLoginActivity.class);
        // The screen has been laid out, so the user field is wider than its clear button.
        assertTrue(star.findViewById(R.id.et_login_userno).getWidth() > star.findViewById(R.id.ed_login_activity_rl_clear_input_login_userno).getWidth());
        ((EditText) star.findViewById(R.id.et_login_userno)).setText("zbquote01");
        ((EditText) star.findViewById(R.id.et_login_pwd)).setText("");
        // An empty password is refused with a toast before anything is sent.
        star.findViewById(R.id.tv_login_submit).performClick();
        assertEquals(star.getString(R.string.es_activity_login_please_enter_password), ShadowToast.getTextOfLatestToast());

        ((EditText) star.findViewById(R.id.et_login_pwd)).setText("000000");
        idle();
        star.findViewById(R.id.tv_login_submit).performClick();
        idle();
        String refused = ShadowToast.getTextOfLatestToast();
        // The server's own text.
        assertEquals(star.getString(R.string.es_activity_login_login_error) + ":(9)行情账号或密码错误", refused);
        assertFalse(star.isFinishing());

        ((EditText) star.findViewById(R.id.et_login_pwd)).setText("123456");
        // Ticks save-password, so that on reopening both the user and the password are filled in.
        star.findViewById(R.id.es_login_activity_login_etv_save_pwd).performClick();
        idle();
        star.findViewById(R.id.tv_login_submit).performClick();
        idle();
        // showedToast looks at every toast so far, not only the latest one.
        assertTrue(ShadowToast.showedToast(star.getString(R.string.es_activity_estar_login_success)));
        assertTrue(star.isFinishing());

        // Reopened, it fills in the remembered account and password.
        closeFinished();
        // A new screen, filled from what the successful login saved.
        star = open(R.id.es_fragment_login_rl_estar, EstarLoginActivity.class);
        assertEquals("zbquote01", ((EditText) star.findViewById(R.id.et_login_userno)).getText().toString());
        assertEquals("123456", ((EditText) star.findViewById(R.id.et_login_pwd)).getText().toString());
        // Both the save-account and save-password boxes show the checked icon text.
        for (int box : new int[]{R.id.es_login_activity_login_itv_save_account, R.id.es_login_activity_login_etv_save_pwd}) {
            assertEquals(star.getString(R.string.es_icon_keyboard_check), ((TextView) star.findViewById(box)).getText().toString());
        }
    }

    @Test
    public void connectionAndTradeNoticesShowTheirBanners() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        openLogin();
        submit(ZBQH, "10086001", "888888");
        EsNetStateNotification state = EsNetStateNotification.getInstance();
        // Trading is allowed right after the login.
        assertTrue(state.isCanTrade());

        // A trade disconnect of the logged-in account (not remembered): the banner names it and it may not trade.
        serverSends(2, "ZBQH", "10086001", "ZBQH_ESTAR");
        // The account was logged in without saving it, and the banner names it.
        assertEquals("10086001 trade disconnected", banner());
        assertFalse(state.isCanTrade());
        // The login reply is sent as the event's data with the same account keys, and trading is
        // allowed again afterwards.
        STradeLoginRsp relogin = new STradeLoginRsp();
        relogin.setCompanyNo("ZBQH");
        relogin.setUserNo("10086001");
        relogin.setAddrTypeNo("ZBQH_ESTAR");
        serverSends(97, "ZBQH", "10086001", "ZBQH_ESTAR", relogin);
        assertTrue(state.isCanTrade());

        // An order of the account: its banner follows a second later.
        InsertOrder order = new InsertOrder();
        // Only the account keys must match the login above; the other fields feed the banner text.
        order.setContractNo("SHFE|F|CU|2702");
        order.setCompanyNo("ZBQH");
        order.setUserNo("10086001");
        order.setAddressNo("ZBQH_ESTAR");
        order.setDirect('B');
        order.setHedge('T');
        order.setOrderType('2');
        order.setOrderPrice("72000");
        order.setOrderQty(BigInteger.ONE);
        EsDataApi.openTradeOrder(order);
        // The banner comes after a delay, so the clock is moved two seconds; a plain idle would
        // not run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String orderBanner = banner();
        // Only the start and a middle part are compared, and the rest of the text may vary.
        assertTrue(orderBanner, orderBanner.startsWith("Order sent: " + EsDataApi.getContractName("SHFE|F|CU|2702") + ", "));
        assertTrue(orderBanner, orderBanner.contains(", Buy Open 1 lots, "));

        // A trade date change asks to start the app again.
        serverSends(112, "ZBQH", "10086001", "ZBQH_ESTAR");
        Dialog dateChanged = ShadowDialog.getLatestDialog();
        // The date-change dialog's text is searched with dump, because the dialog's layout is not
        // given by id here.
        assertTrue(dump(dateChanged.getWindow().getDecorView()).contains(main.getString(R.string.es_nethelper_trade_date_changed)));
    }

    @Test
    public void onlyALoginThatATacticStartedOpensTheTacticOrder() throws Exception {
        // The option tab is opened first, so its fragment exists for the tactic path below.
        main.findViewById(com.zenbenia.estar.R.id.es_main_tab_option).performClick();
        idle();
        openLogin();
        submit(ZBQH, "10086001", "888888");
        assertTrue(login.isFinishing());
        Intent next;
        // Empties the queue of started intents; none may be the tactic order screen, since this
        // login was started from the drawer.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(next.toString(), next.getComponent() != null
                    && next.getComponent().getClassName().equals(EsTacticOrderActivity.class.getName()));
        }
        // The drawer's login detail starts with the logged-in user.
        String drawer = ((TextView) main.findViewById(R.id.es_textView_loginDetail)).getText().toString();
        assertTrue(drawer, drawer.startsWith("10086001"));

        // Logged out, a tactic asks for the login; that login opens the tactic's order screen.
        serverSends(81, "ZBQH", "10086001", "ZBQH_ESTAR");
        // Destroys the finished screens, so the fragment search below sees only the live option
        // fragment.
        closeFinished();
        // The option fragment's toolbar button opens the tactic list dialog, and its second row
        // asks for the login.
        for (Fragment option : main.getSupportFragmentManager().getFragments()) {
            if (option instanceof EsOptionFragment) option.getView().findViewById(R.id.toolbar_right_second).performClick();
        }
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.es_tatic_list_dialog_ll_list)).getChildAt(1).performClick();
        // The login is the screen the tactic started, not one opened from the drawer.
        login = started(EsLoginActivity.class);
        submit(ZBQH, "10086001", "888888");
        // Throws if no tactic order screen was started after this login.
        started(EsTacticOrderActivity.class);
    }

    /**
     * Flattens a view tree to text, with each TextView's text followed by "|". For example, a
     * group holding TextViews "A" and "B" gives "A|B|". TextView is checked first, so EditTexts
     * count too, and other leaf views add nothing.
     */
    static String dump(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            // ListView rows are built fresh from the adapter, so rows that were never laid out are
            // still counted.
            for (int i = 0; i < lv.getAdapter().getCount(); i++) sb.append(dump(lv.getAdapter().getView(i, null, lv)));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(dump(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}

package com.zenbenia.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.setting.EsLoginAccountData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login jobs, from the login screen as the app opens it, against the native stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {
    private Application app;
    private static final String ZBQH = "正本期货 主站";
    private static final String HYQH = "恒远期货 主站";
    private EsLoginActivity login;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        EsDataApi.initDataAPI(app, "key");
        EsDataApi.startUpDataAPI(app);
        // The app's singletons outlive a test: the accounts logged in by an earlier one are dropped.
        EsLoginAccountData.getInstance().init(app);
        EsLoginAccountData.getInstance().getmListLoginData().clear();
        EsLoginAccountData.getInstance().setCurrentAccount(null);
    }

    @After
    public void stop() {
        for (ActivityController<?> c : controllers) c.destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the login screen the way the app does, through EsUIApi. */
    private EsLoginActivity openLogin() {
        EsUIApi.startLoginActivity();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<EsLoginActivity> c = Robolectric.buildActivity(EsLoginActivity.class, intent).setup();
        controllers.add(c);
        login = c.get();
        idle();
        return login;
    }

    /** Touches the company field and picks the site ("company address") in the list screen. */
    private void chooseCompany(String site) {
        View company = login.findViewById(R.id.et_login_company);
        long t = SystemClock.uptimeMillis();
        company.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        company.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        Intent forList = shadowOf(login).getNextStartedActivityForResult().intent;
        ActivityController<EsCompanyListActivity> list = Robolectric.buildActivity(EsCompanyListActivity.class, forList).setup();
        RecyclerView rv = list.get().findViewById(R.id.es_activity_company_list_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        int position = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.es_item_company_list_tv_name);
            if (name.getText().toString().equals(site)) position = i;
        }
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(list.get().isFinishing());
        shadowOf(login).receiveResult(forList, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void submit(String site, String user, String password) {
        chooseCompany(site);
        type(R.id.et_login_userno, user);
        type(R.id.et_login_pwd, password);
        login.findViewById(R.id.tv_login_submit).performClick();
        idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void tradeLoginSavesTheAccountAndRemembersIt() {
        openLogin();
        login.findViewById(R.id.es_login_activity_login_etv_save_pwd).performClick();
        submit(ZBQH, "10086001", "888888");
        assertTrue(login.isFinishing());
        EsLoginAccountData data = EsLoginAccountData.getInstance();
        assertEquals("10086001", data.getCurrentAccount().getUserNo());
        assertEquals("ZBQH_ESTAR", data.getCurrentAccount().getAddrTypeNo());
        assertEquals("888888", data.getmListSavedLoginData().get(0).getPassword());
        assertTrue(data.isLogin("ZBQH", "10086001", "ZBQH_ESTAR"));

        // The next login screen fills in the remembered account and password.
        openLogin();
        assertEquals("10086001", ((EditText) login.findViewById(R.id.et_login_userno)).getText().toString());
        assertEquals("888888", ((EditText) login.findViewById(R.id.et_login_pwd)).getText().toString());
        assertEquals(login.getString(R.string.es_icon_keyboard_check),
                ((TextView) login.findViewById(R.id.es_login_activity_login_itv_save_account)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndEmptyUserIsAsked() {
        openLogin();
        submit(ZBQH, "", "888888");
        assertEquals(login.getString(R.string.es_activity_login_please_enter_account), ShadowToast.getTextOfLatestToast());

        type(R.id.et_login_userno, "10086001");
        type(R.id.et_login_pwd, "000000");
        login.findViewById(R.id.tv_login_submit).performClick();
        idle();
        assertFalse(login.isFinishing());
        Dialog tips = ShadowDialog.getLatestDialog();
        String text = ((TextView) tips.findViewById(R.id.es_custom_tips_dialog_tv_content)).getText().toString();
        assertTrue(text, text.startsWith(login.getString(R.string.es_activity_login_login_error) + ":(1)"));
        assertFalse(EsLoginAccountData.getInstance().isLogin("ZBQH", "10086001", "ZBQH_ESTAR"));
    }

    @Test
    public void smsCheckRefusesAWrongCodeAndLogsInWithTheRightOne() {
        openLogin();
        submit(HYQH, "20001", "123456");
        Dialog sms = ShadowDialog.getLatestDialog();
        assertTrue(((EditText) sms.findViewById(R.id.es_login_sms_et_send_type)).getText().toString().endsWith("0002"));
        click(sms, R.id.es_login_sms_tv_verified_code);
        String hint = ((EditText) sms.findViewById(R.id.es_login_sms_et_verified_code)).getHint().toString();
        assertTrue(hint, hint.startsWith(login.getString(R.string.es_login_sms_dialog_serialid)));

        ((EditText) sms.findViewById(R.id.es_login_sms_et_verified_code)).setText("111111");
        click(sms, R.id.es_login_sms_tv_confirm);
        assertEquals(login.getString(R.string.es_activity_login_auth_code_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ((EditText) sms.findViewById(R.id.es_login_sms_et_verified_code)).setText("246810");
        click(sms, R.id.es_login_sms_tv_confirm);
        assertFalse(sms.isShowing());
        assertTrue(login.isFinishing());
        assertEquals("20001", EsLoginAccountData.getInstance().getCurrentAccount().getUserNo());
    }

    @Test
    public void billMustBeConfirmedBeforeTheLoginEnds() {
        openLogin();
        submit(ZBQH, "10086002", "888888");
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(EsLoginActivity.S_STATE_CONFIRM_REQUEST_CODE, started.requestCode);
        Intent forBill = started.intent;
        ActivityController<EsBillConfirmActivity> bill = Robolectric.buildActivity(EsBillConfirmActivity.class, forBill).setup();
        String text = ((TextView) bill.get().findViewById(R.id.es_activity_bill_state_confirm_tv_content)).getText().toString();
        assertTrue(text, text.contains("10086002"));
        assertFalse(login.isFinishing());

        bill.get().findViewById(R.id.es_activity_bill_state_confirm_tv_confirm).performClick();
        shadowOf(login).receiveResult(forBill, shadowOf(bill.get()).getResultCode(), shadowOf(bill.get()).getResultIntent());
        idle();
        assertTrue(login.isFinishing());
        assertEquals("10086002", EsLoginAccountData.getInstance().getCurrentAccount().getUserNo());
    }

    @Test
    public void forcedPasswordChangeChecksTheNewPasswordThenLogsInWithIt() {
        openLogin();
        submit(ZBQH, "10086003", "888888");
        click(ShadowDialog.getLatestDialog(), R.id.es_custom_dialog_tv_confirm);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof com.zenbenia.ui.dialog.EsCustomEditDialog);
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
        assertEquals(login.getString(R.string.es_login_password_warning_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_pwd)).getText().toString());
        assertFalse(login.isFinishing());

        type(R.id.et_login_pwd, "246802");
        login.findViewById(R.id.tv_login_submit).performClick();
        idle();
        assertTrue(login.isFinishing());
        assertEquals("10086003", EsLoginAccountData.getInstance().getCurrentAccount().getUserNo());
    }
}

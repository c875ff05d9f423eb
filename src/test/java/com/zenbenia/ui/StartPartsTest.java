/*
 * Robolectric tests for the shared pieces that screens rely on: how EsLoginAccountData stores and
 * reloads saved accounts and tracks the current logged-in one, which extras the EsUIApi routes put
 * on their intents, and the order in which the two base dialogs close and call their listeners.
 * The two account tests share the object returned by EsLoginAccountData.getInstance(). The account
 * helper builds their fixtures, so the accounts differ only by user number and password. The
 * dialog tests record each listener callback as a string in a list, then compare that list with
 * the expected order of calls.
 */
package com.zenbenia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zenbenia.estar.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.view.dialog.EsNewCustomListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared parts that the screens rest on: saved accounts, the routes of EsUIApi, the base dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPartsTest {

    /**
     * Every account gets company C1 and address type A1, so two accounts from this helper count as
     * the same entry exactly when their user numbers match. LoginAccount is an inner class, so it
     * must be created through an existing EsLoginAccountData instance.
     */
    private static EsLoginAccountData.LoginAccount account(EsLoginAccountData data, String user, String password) {
        EsLoginAccountData.LoginAccount account = data.new LoginAccount();
        account.setCompanyNo("C1");
        account.setCompanyName("Company");
        account.setUserNo(user);
        account.setAddrTypeNo("A1");
        account.setAddrTypeName("Sim");
        account.setTradeApi("api");
        account.setPassword(password);
        return account;
    }

    @Test
    public void savedAccountsOutliveTheProcessAndLoggedInOnesDoNot() {
        EsLoginAccountData data = EsLoginAccountData.getInstance();
        data.init(RuntimeEnvironment.getApplication());
        // U1 is saved twice. The assertions below expect two entries, with U1 at index 0 holding
        // the later password, which shows that saving an existing company/user/address replaces
        // the entry.
        data.addNewSavedAccount(account(data, "U1", "&"));
        data.addNewSavedAccount(account(data, "U2", "secret"));
        data.addNewSavedAccount(account(data, "U1", "pwd"));
        data.setSavedData();
        // Runs any work posted to the main looper so the saved data is fully written before it is
        // read back.
        ShadowLooper.idleMainLooper();

        // Emptying the in-memory list and calling init again makes the assertions check what was
        // stored, not what was still held in memory.
        data.getmListSavedLoginData().clear();
        data.init(RuntimeEnvironment.getApplication());
        List<EsLoginAccountData.LoginAccount> saved = data.getmListSavedLoginData();
        assertEquals(2, saved.size());
        assertEquals("U1", saved.get(0).getUserNo());
        assertEquals("pwd", saved.get(0).getPassword());
        // getLoginDataInSp takes user, company, address type in that order, so swapping the first
        // two arguments finds nothing. isLogin takes company first, and it reports false for an
        // account that was only saved.
        assertNotNull(data.getLoginDataInSp("U2", "C1", "A1"));
        assertNull(data.getLoginDataInSp("C1", "U2", "A1"));
        assertFalse(data.isLogin("C1", "U2", "A1"));
    }

    @Test
    public void loggingOutTheCurrentAccountMakesTheNextOneCurrent() {
        EsLoginAccountData data = EsLoginAccountData.getInstance();
        EsLoginAccountData.LoginAccount first = account(data, "U1", "a");
        EsLoginAccountData.LoginAccount second = account(data, "U2", "b");
        data.addNewAccount(first);
        data.addNewAccount(second);
        // The padded " U2 " does not raise the list size above 2, so addNewAccount treats it as
        // the existing U2 and does not add it.
        data.addNewAccount(account(data, " U2 ", "c"));
        data.setCurrentAccount(second);
        assertEquals(2, data.getmListLoginData().size());
        assertTrue(data.isCurrentAccount("C1", "U2", "A1"));

        // Removing the current account makes the remaining one current. Removing that last one
        // leaves no current account and an empty list.
        data.removeAccount("C1", "U2", "A1");
        assertSame(first, data.getCurrentAccount());
        data.removeAccount(first);
        assertNull(data.getCurrentAccount());
        assertTrue(data.getmListLoginData().isEmpty());
    }

    @Test
    public void routesCarryTheExtrasTheirScreensRead() {
        // The route starts EsLoginActivity from the application context and passes its argument as
        // the int extra "location".
        EsUIApi.startLoginActivity(2);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zenbenia.ui.login.EsLoginActivity", login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("location", 0));

        EsUIApi.startSearchActivity("KLine");
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("KLine", search.getStringExtra("source"));

        // startBillStateConfirmActivity starts the screen for a result from the given activity,
        // using request code 0xCA and passing the text as "billContent".
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EsUIApi.startBillStateConfirmActivity("bill text", activity);
        ShadowActivity.IntentForResult bill = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0xCA, bill.requestCode);
        assertEquals("bill text", bill.intent.getStringExtra("billContent"));
    }

    @Test
    public void confirmDialogClosesBeforeItTellsTheListenerAndKeepsTheCheckbox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        final EsCustomDialog dialog = EsCustomDialog.create(activity);
        // The confirm callback records whether the dialog is still showing and whether the box is
        // checked at the moment it runs.
        dialog.setTitle("T").setContent("C").setCheckbox("Don't ask").setClickListener(new EsCustomDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm:" + dialog.isShowing() + ":" + dialog.isSelectCheckBox());
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        }).show();
        Dialog shown = ShadowDialog.getLatestDialog();
        ((CheckBox) shown.findViewById(R.id.es_custom_dialog_cb_check)).setChecked(true);
        // The single recorded call "confirm:false:true" shows three things: the dialog was
        // dismissed before onConfirm ran, the checkbox state could still be read afterwards, and
        // onCancel was not called.
        shown.findViewById(R.id.es_custom_dialog_tv_confirm).performClick();
        assertEquals(Arrays.asList("confirm:false:true"), calls);
    }

    @Test
    public void listDialogPicksOnTapWithoutCheckMarksAndOnConfirmWithThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picks = new ArrayList<>();
        EsNewCustomListDialog.LeaveMyDialogListener listener = new EsNewCustomListDialog.LeaveMyDialogListener() {
            @Override
            public void useSelectValue(String value, int position) {
                picks.add(value + "@" + position);
            }

            @Override
            public void onClick(View view) {
                picks.add("click");
            }
        };

        // With the check-mark flag false, tapping a row reports the value and its index, then
        // calls onClick, then dismisses the dialog.
        EsNewCustomListDialog tapDialog = new EsNewCustomListDialog(activity, "T", Arrays.asList("a", "b"), false, listener);
        tapDialog.show();
        ListView tapList = tapDialog.findViewById(R.id.es_new_custom_list_dialog_lv);
        tapList.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("b@1", "click"), picks);
        assertFalse(tapDialog.isShowing());

        picks.clear();
        // With the check-mark flag true, a tap only marks the row. Confirm then reports each
        // checked row in index order, here the default 0 and the tapped 1, followed by onClick,
        // and closes the dialog.
        EsNewCustomListDialog checkDialog = new EsNewCustomListDialog(activity, "T", Arrays.asList("a", "b"), true, listener);
        checkDialog.show();
        checkDialog.setDefaultCheckIndex(0);
        ((ListView) checkDialog.findViewById(R.id.es_new_custom_list_dialog_lv)).performItemClick(null, 1, 1);
        assertTrue(checkDialog.isShowing());
        checkDialog.findViewById(R.id.es_new_custom_list_dialog_tv_confirm).performClick();
        assertEquals(Arrays.asList("a@0", "b@1", "click"), picks);
        assertFalse(checkDialog.isShowing());
    }
}

package com.zenbenia.ui.quote.kline;

import android.content.Intent;
import android.os.Looper;

import com.zenbenia.estar.MainActivity;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.data.quote.EsQuoteListData;
import com.zenbenia.ui.util.EsSPHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The K-line screen opened from the app's start, as a quote row opens it, on the stand-in's bars.
 */
@RunWith(RobolectricTestRunner.class)
public class KLineScreenTest {

    private ActivityController<MainActivity> main;
    private ActivityController<KLineActivity> controller;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app, then opens the K-line screen for the quote list's row. */
    private KLineActivity openFromQuoteRow(int row) {
        EsSPHelper.setWelcomeShown(RuntimeEnvironment.getApplication(), true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        EsUIApi.startEsKLineActivity(0, row);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KLineActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(KLineActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Closing both screens drops their subscriptions and callbacks, as leaving the app does. */
    @After
    public void close() {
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
        assertFalse(activity.isFinishing());
        assertEquals(EsQuoteListData.getInstance().getAllContract().get(1).getContractNo(),
                EsKLineData.getInstance().getContract().getContractNo());
    }
}

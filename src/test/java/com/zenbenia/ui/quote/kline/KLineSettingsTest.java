/*
 * Drives the chart settings screen under Robolectric and checks that indicator parameters and
 * chart periods edited on its sub-screens are stored and come back. Each test builds the settings
 * activity, clicks one of its rows, follows the started intent into the sub-screen and works that
 * screen's views. Calling init on the EsKLineData singleton again stands for the next app start,
 * so the assertions after it read stored values rather than in-memory edits.
 */
package com.zenbenia.ui.quote.kline;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yydcdut.sdlv.SlideAndDragListView;
import com.zenbenia.TestResets;
import com.zenbenia.data.quote.bean.KLinePeriod;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.setting.quote.kline.EsChartSettingActivity;
import com.zenbenia.ui.common.setting.quote.kline.EsIndexParameterActivity;
import com.zenbenia.ui.common.setting.quote.kline.EsPeriodSettingActivity;
import com.zenbenia.ui.data.quote.EsKLineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chart settings: indicator parameters and periods, as the settings screen opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class KLineSettingsTest {

    /**
     * Clicks the row on the settings screen and asserts that the next started intent names the
     * expected activity class. It then builds that activity from the same intent, so any extras
     * arrive, and setup() takes it through create, start and resume. If no activity was started,
     * next is null and next.getComponent() throws.
     */
    private static <T extends android.app.Activity> T open(EsChartSettingActivity settings, int rowId, Class<T> type) {
        settings.findViewById(rowId).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** ButterKnife's click listener takes one click per looper turn. */
    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted before the next click comes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click that another test left waiting would keep ButterKnife's clicks shut in this one. */
    @Before
    public void openClicks() {
        TestResets.openClicks();
    }

    @Test
    public void indexParametersAreSavedAndReadBackOnNextStart() {
        EsChartSettingActivity settings = Robolectric.buildActivity(EsChartSettingActivity.class).setup().get();
        EsIndexParameterActivity activity = open(settings,
                R.id.es_activity_chart_setting_rl_parameter_change, EsIndexParameterActivity.class);

        LinearLayout container = activity.findViewById(R.id.es_activity_index_parameter_ll_container);
        // Finds the RSI heading among the container's children and takes the parameter field from
        // the row right after it. If several children read RSI, the last one wins; if none does,
        // rsiN1 stays null and the assertion below throws.
        EditText rsiN1 = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView && "RSI".equals(((TextView) child).getText().toString())) {
                rsiN1 = container.getChildAt(i + 1).findViewById(R.id.es_item_index_parameter_et_value);
            }
        }
        // The first RSI parameter starts at 7, and the edit to 9 must survive the save.
        assertEquals("7", rsiN1.getText().toString());
        rsiN1.setText("9");
        // Save is expected both to store the values and to finish the parameter screen.
        activity.findViewById(R.id.es_activity_index_parameter_tv_save).performClick();
        assertTrue(activity.isFinishing());

        // Re-initialising from the settings activity reloads the stored parameters. The first RSI
        // value reads 9 and the second keeps 14, so only the edited field changed.
        EsKLineData.getInstance().init(settings);
        assertEquals(9, EsKLineData.getInstance().getParamsOfKey("RSI").get(0).getValue());
        assertEquals(14, EsKLineData.getInstance().getParamsOfKey("RSI").get(1).getValue());
    }

    @Test
    public void periodsAreDeletedMovedAddedAndReset() {
        EsChartSettingActivity settings = Robolectric.buildActivity(EsChartSettingActivity.class).setup().get();
        EsPeriodSettingActivity activity = open(settings,
                R.id.es_activity_chart_setting_rl_period_setting, EsPeriodSettingActivity.class);
        SlideAndDragListView list = activity.findViewById(R.id.es_activity_period_setting_sadl_period);
        // The list reference is taken before any edit, and the size check after the delete reads
        // this same object, so the delete must change that list in place.
        ArrayList<KLinePeriod> periods = EsKLineData.getInstance().getKLinePeriods();
        // All seven default periods are shown by the adapter.
        assertEquals(7, list.getAdapter().getCount());

        // Select the day line and delete it.
        list.performItemClick(null, 1, 1);
        // Selecting a row shows the delete bar, and click() idles the looper so the delete handler
        // runs.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.es_activity_period_setting_ll_delete).getVisibility());
        click(activity.findViewById(R.id.es_activity_period_setting_tv_delete));
        assertEquals(6, periods.size());
        assertFalse(periods.contains(new KLinePeriod('D', 1)));

        // Drag the last period (month) to the top.
        ((SlideAndDragListView.OnDragDropListener) activity).onDragDropViewMoved(5, 0);
        assertEquals(new KLinePeriod('O', 1), EsKLineData.getInstance().getKLinePeriods().get(0));

        // Add the first offered period (1 minute is there, so the first offer is 3 minutes).
        click(activity.findViewById(R.id.es_activity_period_setting_tv_add));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        assertTrue(EsKLineData.getInstance().getKLinePeriods().contains(new KLinePeriod('M', 3)));

        // The stored order is what the next start reads.
        EsKLineData.getInstance().init(activity);
        assertEquals(new KLinePeriod('O', 1), EsKLineData.getInstance().getKLinePeriods().get(0));
        // The count is seven again: six after the delete plus the one added.
        assertEquals(7, EsKLineData.getInstance().getKLinePeriods().size());

        // Reset restores the default list, with ('T', 1) first and seven entries.
        click(activity.findViewById(R.id.es_activity_period_setting_tv_reset));
        assertEquals(new KLinePeriod('T', 1), EsKLineData.getInstance().getKLinePeriods().get(0));
        assertEquals(7, EsKLineData.getInstance().getKLinePeriods().size());
    }
}

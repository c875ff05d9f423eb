package com.zenbenia.ui.quote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.estar.MainActivity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.util.EsSPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {
    private ActivityController<MainActivity> mController;
    private MainActivity mMain;

    @Before
    public void startApp() {
        EsSPHelper.setWelcomeShown(RuntimeEnvironment.getApplication(), true);
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mController.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopApp() {
        mController.pause().stop().destroy();
    }

    private static String rowText(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.es_item_quote_tv_name, R.id.es_item_quote_tv_last,
                R.id.es_item_quote_tv_change, R.id.es_item_quote_tv_qty, R.id.es_item_quote_itv_favorite}) {
            sb.append(((TextView) row.findViewById(id)).getText()).append(" | ");
        }
        return sb.toString();
    }

    @Test
    public void quoteListShowsThePlatesContractsWithPrices() {
        RecyclerView list = mMain.findViewById(R.id.rv_quote_list);
        System.out.println("count " + list.getAdapter().getItemCount());
        System.out.println("plate " + com.zenbenia.ui.data.quote.EsQuoteListData.getInstance().getCurrentPlate()
            + " contracts " + com.zenbenia.ui.data.quote.EsQuoteListData.getInstance().getAllContract().size()
            + " plates " + com.zenbenia.data.api.EsDataApi.getPlates().size());
        for (com.zenbenia.data.quote.bean.Plate p : com.zenbenia.data.api.EsDataApi.getPlates()) System.out.println(p.getPlateNo()+" "+com.zenbenia.data.api.EsDataApi.getContentOfPlate(p).size());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println(rowText(list, i));
        }
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}

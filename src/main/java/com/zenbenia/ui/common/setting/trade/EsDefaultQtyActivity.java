/*
 * Builds a two-list screen from EsDataApi.getPlates(). Tapping a plate selects it and passes it to
 * the commodity adapter this screen made. The "type" extra decides once, in initWidget, whether
 * that adapter is an EsCommodityInfoAdapter for lots or an EsExceedPointAdapter for points.
 * Exactly one of mQtyAdapter and mPointAdapter is non-null, and the plate click relies on this to
 * choose which one to update.
 */
package com.zenbenia.ui.common.setting.trade;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.quote.bean.Plate;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.setting.trade.adapter.EsCommodityInfoAdapter;
import com.zenbenia.ui.common.setting.trade.adapter.EsExceedPointAdapter;
import com.zenbenia.ui.common.setting.trade.adapter.EsPlateInfoAdapter;
import com.zenbenia.ui.view.EsBaseToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Default lots (extra "type" 0) or exceed points (1) per commodity: the plates on the left, the
 * chosen plate's commodities with their editable numbers on the right. The adapters store each
 * number as it is typed.
 */
public class EsDefaultQtyActivity extends EsBaseActivity {

    private List<Plate> mPlates = new ArrayList<>();
    private EsPlateInfoAdapter mPlateAdapter;
    private EsCommodityInfoAdapter mQtyAdapter;
    private EsExceedPointAdapter mPointAdapter;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_default_qty;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Any value other than 1, including a missing extra, means default lots.
        boolean isExceedPoint = getIntent().getIntExtra("type", 0) == 1;
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_default_qty_toolbar);
        toolBar.setSimpleBack(getString(isExceedPoint ? R.string.es_activity_default_qty_point_title
                : R.string.es_activity_default_qty_lots_title));

        mPlates.addAll(EsDataApi.getPlates());
        // The right list starts with the first plate, or with null when there are no plates.
        Plate first = mPlates.isEmpty() ? null : mPlates.get(0);

        mPlateAdapter = new EsPlateInfoAdapter(this, mPlates);
        mPlateAdapter.setOnItemListener(new EsPlateInfoAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position) {
                mPlateAdapter.setDefSelect(position);
                Plate plate = mPlateAdapter.getItem(position);
                // The listener is created before either commodity adapter exists, but it only runs
                // on a tap, by which time initWidget has set one of them.
                if (mQtyAdapter != null) {
                    mQtyAdapter.update(plate);
                } else {
                    mPointAdapter.update(plate);
                }
            }
        });
        RecyclerView plateList = findViewById(R.id.es_activity_default_qty_rv_plate);
        plateList.setLayoutManager(new LinearLayoutManager(this));
        plateList.setAdapter(mPlateAdapter);

        RecyclerView commodityList = findViewById(R.id.es_activity_default_qty_rv_commodity);
        commodityList.setLayoutManager(new LinearLayoutManager(this));
        if (isExceedPoint) {
            mPointAdapter = new EsExceedPointAdapter(this, first);
            commodityList.setAdapter(mPointAdapter);
        } else {
            mQtyAdapter = new EsCommodityInfoAdapter(this, first);
            commodityList.setAdapter(mQtyAdapter);
        }
    }
}

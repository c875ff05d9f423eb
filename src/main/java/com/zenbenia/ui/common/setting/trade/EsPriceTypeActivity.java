/*
 * Lists the six price types of PRICE_TYPES with their display names, marks the one currently
 * stored, and saves the one the user picks. The "type" extra picks whether EsSPHelper's reverse
 * setting or default setting is read and written. mIsReverse keeps that choice for choose().
 */
package com.zenbenia.ui.common.setting.trade;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.common.setting.trade.adapter.EsTradePriceChooseListAdapter;
import com.zenbenia.ui.trade.data.EsTradePriceTypeInfo;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;
import com.zenbenia.ui.view.EsBaseToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the default price type (extra "type" 0) or the reverse price type (1) of the order
 * board. The choice is stored at once and the screen closes.
 */
public class EsPriceTypeActivity extends EsBaseActivity {

    /**
     * The order here sets both the list order and the index passed to the adapter as the checked
     * row.
     */
    private static final int[] PRICE_TYPES = {EsSPHelper.S_PT_ABS, EsSPHelper.S_PT_LAST,
            EsSPHelper.S_PT_QUEUE, EsSPHelper.S_PT_MATCH, EsSPHelper.S_PT_MARKET, EsSPHelper.S_PT_EXCEED};

    private boolean mIsReverse;
    private List<EsTradePriceTypeInfo> mPriceTypes = new ArrayList<>();
    private EsTradePriceChooseListAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_price_type;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIsReverse = getIntent().getIntExtra("type", 0) == 1;
        int current = mIsReverse ? EsSPHelper.getReversePriceType(this) : EsSPHelper.getDefaultPriceType(this);
        // If the stored value matches none of the six, checked stays 0 and the first entry,
        // S_PT_ABS, is marked.
        int checked = 0;
        for (int i = 0; i < PRICE_TYPES.length; i++) {
            mPriceTypes.add(new EsTradePriceTypeInfo(PRICE_TYPES[i],
                    EstarFieldTransformation.priceTypeToStr(this, PRICE_TYPES[i])));
            // For example, a stored S_PT_MATCH sets checked to 3.
            if (PRICE_TYPES[i] == current) {
                checked = i;
            }
        }
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_price_type_toolbar);
        toolBar.setSimpleBack(getString(mIsReverse ? R.string.es_activity_price_type_reverse_title
                : R.string.es_activity_price_type_default_title));

        mAdapter = new EsTradePriceChooseListAdapter(this, mPriceTypes, checked);
        mAdapter.setOnItemSelected(new EsTradePriceChooseListAdapter.OnItemSelected() {
            @Override
            public void onItemSelected() {
                // The adapter has already moved its checked position to the tapped row, so reading
                // it back gives the chosen entry.
                choose(mAdapter.getItem(mAdapter.getCheckedPosition()));
            }
        });
        RecyclerView list = findViewById(R.id.es_activity_price_type_rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
    }

    private void choose(EsTradePriceTypeInfo info) {
        if (mIsReverse) {
            EsSPHelper.setReversePriceType(this, info.getPriceType());
        } else {
            EsSPHelper.setDefaultPriceType(this, info.getPriceType());
        }
        // Closing right after storing means one tap both saves the choice and leaves the screen.
        finish();
    }
}

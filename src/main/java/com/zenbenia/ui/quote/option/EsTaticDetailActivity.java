/*
 * Static help screen with a back toolbar carrying the tactic-detail title, above one text view
 * filled from a string resource.
 */
package com.zenbenia.ui.quote.option;

import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.view.EsBaseToolBar;

/**
 * Explains the option tactics that the tactics dialog offers.
 */
public class EsTaticDetailActivity extends EsBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_tatic_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_tatic_detail_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_option_tactic_detail_title));
        TextView content = findViewById(R.id.es_activity_tatic_detail_tv_content);
        // The whole explanation is one string resource, so editing the text needs no code change.
        content.setText(R.string.es_option_tactic_detail);
    }
}

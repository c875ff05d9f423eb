/*
 * A title bar whose back button finishes the Activity that hosts it.
 */
package com.zenbenia.ui.common.setting.condition.EsStrategyView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbenia.ui.R;

/**
 * The condition-order screen's title bar: back and the title.
 */
public class EsStrategyToolBar extends LinearLayout {

    public EsStrategyToolBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.es_strategy_toolbar, this, true);
        // The view must be inflated with an Activity context, because the back tap casts the
        // context to Activity in order to finish it.
        findViewById(R.id.es_strategy_toolbar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }
}

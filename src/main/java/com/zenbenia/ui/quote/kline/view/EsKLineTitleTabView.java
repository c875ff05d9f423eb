/*
 * A title of the bottom page tabs whose text colour switches between the period bar's selected and
 * normal colours whenever its selected state changes.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbenia.ui.R;

/**
 * 底部分页的标题：选中时高亮
 */
public class EsKLineTitleTabView extends TextView {

    public EsKLineTitleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Applies the normal colour at inflation.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.es_kline_period_item_selected : R.color.es_kline_period_item_normal));
    }
}

/*
 * One period label of the period bar, centred with a fixed text size, whose colour follows its
 * selected state and whose width follows the screen orientation.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;

/**
 * 周期栏中的一个周期：选中时高亮，横屏时变窄
 */
public class EsKLinePeriodTabItem extends TextView {

    public EsKLinePeriodTabItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x36));
        setViewLandscape(false);
        // Sets the unselected colour from the start, because the colour is only applied inside
        // setSelected.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.es_kline_period_item_selected : R.color.es_kline_period_item_normal));
    }

    public void setViewLandscape(boolean isLand) {
        int width = (int) getResources().getDimension(isLand ? R.dimen.x120 : R.dimen.x150);
        // Replaces the layout params on each call with LinearLayout params at full parent height:
        // x120 wide in landscape, x150 in portrait.
        setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}

/*
 * A centred text button for the history tick window that shows either the previous-day or the
 * next-day label, and greys itself out when it can't be used.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbenia.ui.R;

/**
 * 历史分时窗口的前一日（0）/后一日（1）按钮
 */
public class EsKLineHisTickButton extends TextView {

    public EsKLineHisTickButton(Context context) {
        this(context, null);
    }

    public EsKLineHisTickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setButtonType(int type) {
        // Only 0 picks the previous-day text; any other value picks the next-day text.
        setText(type == 0 ? R.string.es_kline_his_tick_last_day : R.string.es_kline_his_tick_next_day);
    }

    public void setButtonClickable(boolean clickable) {
        // The enabled state and the text colour change together, so a disabled button also looks
        // disabled.
        setEnabled(clickable);
        setTextColor(ContextCompat.getColor(getContext(),
                clickable ? R.color.es_blueTextColor : R.color.es_kline_his_tick_button_disabled));
    }
}

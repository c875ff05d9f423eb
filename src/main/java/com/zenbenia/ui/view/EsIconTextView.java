/*
 * Adds nothing to TextView: its constructors pass arguments straight on, so the icon glyphs show
 * with whatever styling the layout or caller gives.
 */
package com.zenbenia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示图标字符（es_icon_* 字符串）的文本控件。
 */
public class EsIconTextView extends TextView {

    public EsIconTextView(Context context) {
        super(context);
    }

    public EsIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

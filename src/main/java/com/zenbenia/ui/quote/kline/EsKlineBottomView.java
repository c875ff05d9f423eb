/*
 * Custom LinearLayout whose four constructors each pass their arguments to the matching superclass
 * constructor and then inflate one fixed bottom layout into the view; it keeps no fields and adds
 * no other behaviour.
 */
package com.zenbenia.ui.quote.kline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenbenia.ui.R;

public class EsKlineBottomView extends LinearLayout {

    public EsKlineBottomView(Context context) {
        super(context);
        init(context);
    }

    public EsKlineBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsKlineBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EsKlineBottomView(Context context,
                             AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        // Inflating with this view as the root attaches the layout's views as children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.es_kline_view_bottom, this);
    }
}

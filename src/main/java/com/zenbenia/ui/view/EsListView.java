/*
 * Measures its height AT_MOST Integer.MAX_VALUE >> 2, a size that still fits a measure spec's size
 * bits, so ListView adds up every row and a scrolling parent gets the full height.
 */
package com.zenbenia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动容器中的列表：按全部内容的高度测量，自身不再滚动。
 */
public class EsListView extends ListView {

    public EsListView(Context context) {
        super(context);
    }

    public EsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

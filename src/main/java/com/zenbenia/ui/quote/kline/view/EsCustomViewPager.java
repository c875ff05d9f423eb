/*
 * When mScroll is false, both touch methods return false before calling super. The pager then
 * neither intercepts nor handles touches, so swiping stops turning pages and the events stay with
 * the children.
 */
package com.zenbenia.ui.quote.kline.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手指滑动翻页的 ViewPager
 */
public class EsCustomViewPager extends ViewPager {
    private boolean mScroll = true;

    public EsCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScroll && super.onTouchEvent(ev);
    }
}

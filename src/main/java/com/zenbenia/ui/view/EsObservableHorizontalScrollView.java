/*
 * Passes each scroll change and each touch event to one listener, so the caller can mirror the
 * position onto other scroll views. Touches reach the listener before the view scrolls itself, and
 * the listener cannot consume them.
 */
package com.zenbenia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 把滚动和触摸告诉监听者的横向滚动容器，用于让几列一起滚动。
 */
public class EsObservableHorizontalScrollView extends HorizontalScrollView {

    public interface EsScrollViewListener {
        void onScrollChanged(EsObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);

        void onTouchEvent(EsObservableHorizontalScrollView scrollView, MotionEvent event);
    }

    /**
     * One listener at a time; setting a new one replaces the last, and null stops the reports.
     */
    private EsScrollViewListener mListener;

    public EsObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public EsObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalScrollViewListener(EsScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mListener != null) {
            mListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            // Runs before super, so the listener sees the event ahead of the scroll it causes; the
            // return value still comes from super.
            mListener.onTouchEvent(this, ev);
        }
        return super.onTouchEvent(ev);
    }
}

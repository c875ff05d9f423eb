/*
 * Shrinks its text so one line fits the width it is measured at, each time starting again from the
 * size read in the constructor so the text can grow back. setIsNewLine(true) allows two lines,
 * restores that size and turns shrinking off.
 */
package com.zenbenia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行放不下时缩小字号直到放下；setIsNewLine(true) 后改为最多两行显示，不再缩小。
 */
public class EsFixTextView extends TextView {

    private float mOriginalTextSize;
    private boolean mIsNewLine;

    public EsFixTextView(Context context) {
        this(context, null);
    }

    public EsFixTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EsFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOriginalTextSize = getTextSize();
        setMaxLines(1);
    }

    public void setIsNewLine(boolean isNewLine) {
        mIsNewLine = isNewLine;
        setMaxLines(isNewLine ? 2 : 1);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mOriginalTextSize);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Unbounded widths, and widths with no room left after padding, leave the size as it is.
        if (!mIsNewLine && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
            String text = getText().toString();
            float current = getTextSize();
            float size = mOriginalTextSize;
            // Searches on the view's own paint, then puts the old size back, so setTextSize below
            // sees a real change and relays out the view.
            getPaint().setTextSize(size);
            while (size > 1 && getPaint().measureText(text) > available) {
                size--;
                getPaint().setTextSize(size);
            }
            getPaint().setTextSize(current);
            // Setting only on a change avoids a new layout request on every measure.
            if (size != current) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

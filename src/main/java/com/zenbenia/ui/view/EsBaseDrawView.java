/*
 * Base class for views that paint themselves, with helpers that fit text to a width and centre it
 * vertically, plus shortcuts to colour, dimension and string resources.
 */
package com.zenbenia.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自绘控件的基类：记下控件宽高，并提供文字度量的几个工具方法。
 */
public class EsBaseDrawView extends View {

    protected float mWidth;
    protected float mHeight;

    public EsBaseDrawView(Context context) {
        super(context);
    }

    public EsBaseDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsBaseDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 以 maxTextSize 起，缩小画笔字号直到文字宽度不超过 maxWidth。
     */
    protected void fixTextSize(Paint paint, String text, float maxTextSize, float maxWidth) {
        // Steps down one unit at a time from maxTextSize and stops at 1 even if the text is still
        // too wide; the paint keeps the size it ends on.
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(text) > maxWidth) {
            size--;
            paint.setTextSize(size);
        }
    }

    /**
     * 让文字在 top 与 bottom 之间垂直居中时的基线位置。
     */
    protected float getTextBaseLine(float top, float bottom, Paint.FontMetrics fontMetrics) {
        // ascent is negative, so with top 0, bottom 40, ascent -30 and descent 10 the baseline is
        // (40 + 30 - 10) / 2 = 30, which puts the glyph box from 0 to 40.
        return (top + bottom - fontMetrics.ascent - fontMetrics.descent) / 2;
    }

    protected float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public float getViewHigh() {
        return getHeight();
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public float getDimension(int dimenRes) {
        return getResources().getDimension(dimenRes);
    }

    public String getString(int strRes) {
        return getResources().getString(strRes);
    }
}

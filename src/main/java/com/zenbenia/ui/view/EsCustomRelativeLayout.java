/*
 * Frames an input field: as a focus listener it marks itself selected while the watched view has
 * focus, and setTitle writes the title into a label child or, failing that, into the hint of the
 * first EditText. The focus part only works once a caller registers this layout as the input's
 * listener.
 */
package com.zenbenia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 输入框的外框：框内输入控件获得焦点时外框呈选中状态；标题写在框内第一个非输入的文本控件上，
 * 没有时作为输入控件的提示文字。
 */
public class EsCustomRelativeLayout extends RelativeLayout implements View.OnFocusChangeListener {

    public EsCustomRelativeLayout(Context context) {
        super(context);
    }

    public EsCustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsCustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        EditText input = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // EditText is a TextView subclass, so it has to be tested first or the input itself
            // would take the title as its text.
            if (child instanceof EditText) {
                if (input == null) {
                    input = (EditText) child;
                }
            } else if (child instanceof TextView) {
                ((TextView) child).setText(title);
                // The first non-input TextView wins, and the input's hint is then left as it is.
                return;
            }
        }
        if (input != null) {
            input.setHint(title);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setSelected(hasFocus);
    }
}

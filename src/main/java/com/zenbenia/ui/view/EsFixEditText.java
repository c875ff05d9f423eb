/*
 * Adds nothing to EditText; the three constructors pass their arguments straight on, so it behaves
 * as a plain EditText under its own type name.
 */
package com.zenbenia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框中的价格、合约等输入控件。
 */
public class EsFixEditText extends EditText {

    public EsFixEditText(Context context) {
        super(context);
    }

    public EsFixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsFixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

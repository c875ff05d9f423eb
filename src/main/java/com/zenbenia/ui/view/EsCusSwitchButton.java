package com.zenbenia.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of the setting screens. The thumb and back drawables come from the skin, so they
 * are handed in as drawables.
 */
public class EsCusSwitchButton extends Switch {

    public EsCusSwitchButton(Context context) {
        super(context);
    }

    public EsCusSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbDrawableRes(Drawable drawable) {
        setThumbDrawable(drawable);
    }

    public void setBackDrawableRes(Drawable drawable) {
        setTrackDrawable(drawable);
    }
}

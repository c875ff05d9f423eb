/*
 * Shows a count badge over the top-right corner of a target view. setTargetView makes sure the
 * target sits in a FrameLayout, wrapping it in a new one that takes over its layout params and
 * place when needed, then adds the badge above it. The overridden setText hides the badge for a
 * null or "0" text while hiding is on. Margins and corner radius are given in dip and turned into
 * pixels here.
 */
package com.zenbenia.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 贴在目标控件右上角的角标：目标控件不在 FrameLayout 中时先被包进一个，角标叠在它上面。
 */
public class EsBadgeView extends TextView {

    /**
     * When true, a null or "0" text hides the badge and any other text shows it.
     */
    private boolean mHideOnNull = true;

    public EsBadgeView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        // Runs through setText, so with hiding on by default the badge starts out GONE.
        setBadgeCount(0);
    }

    public void setHideOnNull(boolean hideOnNull) {
        mHideOnNull = hideOnNull;
        // Sets the current text again so the new rule is applied to visibility at once.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only the exact text "0" counts, ignoring case, so "00" or " 0" still shows; with hiding
        // off, the badge is made visible for any text, null included.
        if (mHideOnNull && (text == null || text.toString().equalsIgnoreCase("0"))) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    /** 圆角矩形背景，半径以 dip 计 */
    public void setBackground(int dipRadius, int badgeColor) {
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipRadius,
                getResources().getDisplayMetrics());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(badgeColor);
        setBackground(drawable);
    }

    public void setBadgeMargin(int dipMargin) {
        setBadgeMargin(dipMargin, dipMargin, dipMargin, dipMargin);
    }

    public void setBadgeMargin(int leftDip, int topDip, int rightDip, int bottomDip) {
        // The cast relies on the FrameLayout params set in the constructor; params of another type
        // would throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = dip2Px(leftDip);
        params.topMargin = dip2Px(topDip);
        params.rightMargin = dip2Px(rightDip);
        params.bottomMargin = dip2Px(bottomDip);
        setLayoutParams(params);
    }

    /**
     * 把目标控件换成一个同样布局参数的 FrameLayout，目标控件和角标都放进去。
     */
    public void setTargetView(View target) {
        // Detaches from any earlier target first, so one badge sits on one target at a time.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // A FrameLayout parent already stacks its children, so the badge is added on top without
        // wrapping.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
            return;
        }
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            // The container takes the target's own params and index, so it fills the same slot,
            // and the target then fills the container.
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            container.setLayoutParams(targetParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index, targetParams);
            container.addView(target);
            // Added after the target, so it is drawn above it.
            container.addView(this);
        }
    }

    private int dip2Px(float dip) {
        // Adding 0.5 before truncating rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}

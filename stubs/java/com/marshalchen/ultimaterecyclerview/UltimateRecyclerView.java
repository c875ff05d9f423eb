/*
 * Stand-in for the marshalchen UltimateRecyclerView library (not served by any registry): the list
 * view itself, here a plain RecyclerView (layout manager and adapter as usual).
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class UltimateRecyclerView extends RecyclerView {

    public UltimateRecyclerView(Context context) {
        super(context);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

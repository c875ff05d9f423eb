package com.zenbenia.ui.view.UltimateRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * The app's list view over UltimateRecyclerView (the bank transfer records).
 */
public class EsUltimateRecyclerView extends UltimateRecyclerView {

    public EsUltimateRecyclerView(Context context) {
        super(context);
    }

    public EsUltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

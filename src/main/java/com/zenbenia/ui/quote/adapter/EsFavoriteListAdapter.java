package com.zenbenia.ui.quote.adapter;

import android.content.Context;

/**
 * Rows of the favourites list.
 */
public class EsFavoriteListAdapter extends BaseListAdapter {
    public EsFavoriteListAdapter(Context context) {
        super(context);
    }
}

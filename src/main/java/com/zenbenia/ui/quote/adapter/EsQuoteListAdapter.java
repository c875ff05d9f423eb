package com.zenbenia.ui.quote.adapter;

import android.content.Context;

/**
 * Rows of the quote list of a plate.
 */
public class EsQuoteListAdapter extends BaseListAdapter {
    public EsQuoteListAdapter(Context context) {
        super(context);
    }
}

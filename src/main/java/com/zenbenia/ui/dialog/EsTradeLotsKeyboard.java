/*
 * Shows the lots keyboard view as a full-width, content-height popup that edits the given
 * TextView. The popup registers itself as the view's done listener, so pressing done dismisses it.
 * The remaining methods forward settings to the wrapped view.
 */
package com.zenbenia.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.ui.trade.view.EsTradeLotsKeyboardView;

public class EsTradeLotsKeyboard extends PopupWindow
        implements EsTradeLotsKeyboardView.TradeLotsKeyboardDismissListener{
    private EsTradeLotsKeyboardView mView;

    public EsTradeLotsKeyboard(Context context, TextView edit){
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView = new EsTradeLotsKeyboardView(context, edit);
        // This wiring is what lets onDoneClick below dismiss the popup.
        mView.setDoneListener(this);
        setContentView(mView);
    }

    public void setEdit(TextView edit) {
        mView.setEdit(edit);
    }

    public void setListener(EsTradeLotsKeyboardView.TradeLotsKeyboardListener listener) {
        mView.setListener(listener);
    }

    public void setReInput(boolean enable) {
        mView.setReInput(enable);
    }

    public void showOpenQty(boolean show, long openQty) {
        mView.showCanOpenQty(show, openQty);
    }

    public void showTips(boolean show) {
        mView.showTips(show);
    }

    @Override
    public void onDoneClick() {
        dismiss();
    }

}

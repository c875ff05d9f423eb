/*
 * Pops up a price keyboard, an EsTradePriceKeyboardView, in a window as wide as its parent and as
 * tall as its content, attached to the TextView it edits. The window registers itself as the
 * view's done listener so that pressing done dismisses it. The other public methods forward
 * settings and queries straight to the view.
 */
package com.zenbenia.ui.trade.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;

public class EsTradePriceKeyboard extends PopupWindow
        implements EsTradePriceKeyboardView.TradePriceKeyboardDismissListener {
    private EsTradePriceKeyboardView mView;

    /**
     * validType is handed to the full view constructor; this variant does not wire an overlay tap.
     */
    public EsTradePriceKeyboard(Context context, TextView edit, char validType) {
        super(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mView = new EsTradePriceKeyboardView(context, edit, validType);
        mView.setDoneListener(this);
        setContentView(mView);
    }

    public EsTradePriceKeyboard(Context context, TextView edit) {
        super(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The simple variant comes from a static factory, and a tap on its overlay view dismisses
        // the window; findViewById returns null if the layout has no view with that id.
        mView = EsTradePriceKeyboardView.EsTradePriceKeyboardViewSimple(context, edit);
        mView.setDoneListener(this);
        setContentView(mView);
        mView.findViewById(R.id.es_view_popup_window_overlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsTradePriceKeyboard.this.dismiss();
            }
        });
    }

    public boolean didSetSpecialPrice() {
        return mView.didSetSpecialPrice();
    }

    public int getSpecialPriceId(){ return mView.getSpecialPriceId(); }

    public int getExceedPriceId() {
        return mView.getExceedPriceId();
    }

    public void setSpecialPrice(String price) {
        mView.setSpecialPrice(price);
    }

    public void EnableMarketPrice(boolean enabled) {
        mView.EnableMarketPrice(enabled);
    }

    public void EnableDecimalPoint(boolean enabled) {
        mView.EnableDecimalPoint(enabled);
    }

    public void setReInput(boolean isReInput) {
        mView.setReInput(isReInput);
    }

    public void setListener(EsTradePriceKeyboardView.TradePriceKeyboardListener listener) {
        mView.setListener(listener);
    }

    public void setIsOptionCombination(boolean isOptionCombination) {
        mView.setIsOptionCombination(isOptionCombination);
    }

    public void setEdit(TextView edit) {
        mView.setEdit(edit);
    }

    @Override
    public void onDoneClick() {
        dismiss();
    }

    /**
     * Exposes the content view for callers that need more than the forwarded methods.
     */
    public EsTradePriceKeyboardView getView() {
        return mView;
    }

}

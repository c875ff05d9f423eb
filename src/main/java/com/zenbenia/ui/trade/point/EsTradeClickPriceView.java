package com.zenbenia.ui.trade.point;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.ui.data.trade.EsTradePointData;

import java.math.BigInteger;

/**
 * Price cell of a click-order ladder row: the row's price, the long ("B n") and short ("S n")
 * position lots held at that price, and a frame on the row of the last price.
 */
public class EsTradeClickPriceView extends TextView {

    private static final int COLOR_LAST_PRICE_ROW = 0xFFFFE082;
    private static final int COLOR_NORMAL = 0x00000000;

    public EsTradeClickPriceView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public EsTradeClickPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param buyPositionQty  long lots opened at this price, or null for none
     * @param sellPositionQty short lots opened at this price, or null for none
     */
    public void setPrice(double price, BigInteger buyPositionQty, BigInteger sellPositionQty, boolean isLastPriceRow) {
        Contract contract = EsTradePointData.getInstance().getContract();
        StringBuilder text = new StringBuilder(contract == null ? String.valueOf(price)
                : EsDataApi.formatPrice(contract.getCommodity(), price));
        if (buyPositionQty != null && buyPositionQty.signum() > 0) {
            text.append(" B").append(buyPositionQty);
        }
        if (sellPositionQty != null && sellPositionQty.signum() > 0) {
            text.append(" S").append(sellPositionQty);
        }
        setText(text);
        setBackgroundColor(isLastPriceRow ? COLOR_LAST_PRICE_ROW : COLOR_NORMAL);
    }
}

package com.zenbenia.ui.trade.data;

/**
 * One choice of the price-type lists: the EsSPHelper.S_PT_* code and the name shown for it.
 */
public class EsTradePriceTypeInfo {

    private final int mPriceType;
    private final String mPriceTypeName;

    public EsTradePriceTypeInfo(int priceType, String priceTypeName) {
        mPriceType = priceType;
        mPriceTypeName = priceTypeName;
    }

    public int getPriceType() {
        return mPriceType;
    }

    public String getPriceTypeName() {
        return mPriceTypeName;
    }
}

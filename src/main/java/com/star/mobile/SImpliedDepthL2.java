/*
 * Holds four int depth levels, one each for implied bid price, bid quantity, ask price and ask
 * quantity, with plain getters and setters.
 */
package com.star.mobile;

/**
 * 隐含深度: 1-based level numbers of the implied bid/ask price and quantity
 */
public class SImpliedDepthL2 {

    /**
     * An unset field stays 0, which is below the 1-based level numbering, so level 1 is the first
     * real level and 0 cannot name one.
     */
    private int BidPriceDepth;
    private int BidQtyDepth;
    private int AskPriceDepth;
    private int AskQtyDepth;

    public int getBidPriceDepth() {
        return BidPriceDepth;
    }

    public void setBidPriceDepth(int bidPriceDepth) {
        BidPriceDepth = bidPriceDepth;
    }

    public int getBidQtyDepth() {
        return BidQtyDepth;
    }

    public void setBidQtyDepth(int bidQtyDepth) {
        BidQtyDepth = bidQtyDepth;
    }

    public int getAskPriceDepth() {
        return AskPriceDepth;
    }

    public void setAskPriceDepth(int askPriceDepth) {
        AskPriceDepth = askPriceDepth;
    }

    public int getAskQtyDepth() {
        return AskQtyDepth;
    }

    public void setAskQtyDepth(int askQtyDepth) {
        AskQtyDepth = askQtyDepth;
    }
}

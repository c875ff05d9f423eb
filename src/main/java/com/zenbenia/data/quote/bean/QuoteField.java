/*
 * One price level: a price, a quantity that may be null, and flags telling whether the price or
 * the quantity is implied. QuoteBetData reads the first level of each depth side from these and
 * maps a null quantity to zero.
 */
package com.zenbenia.data.quote.bean;

import java.math.BigInteger;

public class QuoteField {
    private double Price;
    private BigInteger Qty;
    private boolean ImpliedPrice;
    private boolean ImpliedQty;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public BigInteger getQty() {
        return Qty;
    }

    public void setQty(BigInteger qty) {
        Qty = qty;
    }

    public boolean isImpliedPrice() {
        return ImpliedPrice;
    }

    public void setImpliedPrice(boolean impliedPrice) {
        ImpliedPrice = impliedPrice;
    }

    public boolean isImpliedQty() {
        return ImpliedQty;
    }

    public void setImpliedQty(boolean impliedQty) {
        ImpliedQty = impliedQty;
    }
}

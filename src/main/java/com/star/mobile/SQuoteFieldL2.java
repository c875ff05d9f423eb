/*
 * Pairs one price with a quantity, and `toQuoteField` copies both into a new `QuoteField` on each
 * call.
 */
package com.star.mobile;

import com.zenbenia.data.quote.bean.QuoteField;

import java.math.BigInteger;

/**
 * 扩展行情字段
 */
public class SQuoteFieldL2 {

    private double Price;   //价格
    /**
     * Null until `setQty` runs, and then passed to `QuoteField` as is.
     */
    private BigInteger Qty; //数量

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public double getPrice() {
        return Price;
    }

    public void setQty(BigInteger Qty) {
        this.Qty = Qty;
    }

    public BigInteger getQty() {
        return Qty;
    }

    public QuoteField toQuoteField(){
        QuoteField field = new QuoteField();
        field.setPrice(Price);
        field.setQty(Qty);
        return field;
    }
}

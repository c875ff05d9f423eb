/*
 * One indexed value; the index can be set, but only the value can be read back here.
 */
package com.zenbenia.data.trade.bean;

public class MoneyField {
    private short Index;
    private double Value;

    public void setIndex(short index) {
        Index = index;
    }

    public double getValue() {
        return Value;
    }

    public void setValue(double value) {
        Value = value;
    }
}

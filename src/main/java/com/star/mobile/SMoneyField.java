/*
 * Pairs a money item index with its numeric value and copies both into the library's MoneyField
 * bean.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.MoneyField;

public class SMoneyField {
    private short Index;            // 资金项索引
    private double Value;           // 数值


    public void setIndex(short index) {
        Index = index;
    }

    public short getIndex() {
        return Index;
    }

    public void setValue(double value) {
        Value = value;
    }

    public double getValue() {
        return Value;
    }

    /**
     * Makes a new MoneyField on each call and passes the index and value on unchanged.
     */
    public MoneyField toMoneyField() {
        MoneyField field = new MoneyField();
        field.setIndex(Index);
        field.setValue(Value);
        return field;
    }

}

/*
 * Carries one pushed quote update: a timestamp, a declared field count and the field array.
 * `setField` copies the incoming array into a new one of the same length. `Count` is set on its
 * own and is not tied to that length.
 */
package com.star.mobile;

import java.math.BigInteger;

/**
 * 行情推送
 */
public class SQuoteUpdate {

    private BigInteger DateTime;     // 当前时间
    private short Count;     // 行情字段个数
    private SQuoteField[] Field;  // 行情字段

    /**
     * `Field` starts null, so `getField` returns null until `setField` has been called.
     */
    public SQuoteUpdate() {
        Field = null;
    }

    public void setDateTime(BigInteger dateTime) {
        DateTime = dateTime;
    }

    public BigInteger getDateTime() {
        return DateTime;
    }

    public void setCount(short count) {
        Count = count;
    }

    public short getCount() {
        return Count;
    }

    /**
     * The copy is shallow: the array is new, but the `SQuoteField` objects are shared with the
     * caller.
     */
    public void setField(SQuoteField[] Field) {
        short count = (short) Field.length;

        this.Field = new SQuoteField[count];

        for (short i = 0; i < count; i++) {
            this.Field[i] = Field[i];
        }
    }

    public SQuoteField[] getField() {
        return this.Field;
    }
}

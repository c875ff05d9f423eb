/*
 * Keeps a fixed 128-slot array of QuoteField references that setData fills.
 */
package com.zenbenia.data.quote.bean;

public class QuoteSnapShot {
    private QuoteField[] Data = new QuoteField[128];

    public void setData(QuoteField[] data) {
        // Copies at most 128 entries; slots past data.length keep their earlier values.
        short size = (short) data.length;
        if (size>128)
            size = 128;
        for (short i = 0; i < size; i++) {
            Data[i] = data[i];
        }
    }
    public QuoteField[] getData() {
        return Data;
    }
}

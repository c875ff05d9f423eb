/*
 * Keeps a quote snapshot in a fixed array of 128 `SQuoteField` slots that `setData` fills from
 * index 0.
 */
package com.star.mobile;

/**
 * 行情快照
 */
public class SQuoteSnapShot {

    private SQuoteField[] Data = new SQuoteField[128]; // 最多128个字段

    /**
     * Copies at most 128 references; with a shorter input, later slots keep their earlier values,
     * and a null array throws NullPointerException.
     */
    public void setData(SQuoteField[] Data){
        short count = (short)Data.length;
        if(count >  128){
            count =  128;
        }
        for(short i=0;i<count;i++){
            this.Data[i] = Data[i];
        }
    }

    /**
     * Returns the internal array itself, so callers share and can change the stored slots.
     */
    public SQuoteField[] getData(){
        return this.Data;
    }
}

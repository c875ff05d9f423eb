/*
 * Keeps an extended snapshot in a fixed array of ten `SQuoteFieldL2` slots that `setData` fills
 * from index 0.
 */
package com.star.mobile;

/**
 * 扩展行情快照
 */
public class SQuoteSnapShotL2 {

    private SQuoteFieldL2[] Data = new SQuoteFieldL2[10]; // 最多10个字段

    /**
     * Copies at most ten entries: a 12-entry input copies indexes 0 to 9, and a 3-entry input
     * leaves slots 3 to 9 as they were.
     */
    public void setData(SQuoteFieldL2[] Data){
        short count = (short)Data.length;
        if(count >  10){
            count =  10;
        }
        for(short i=0;i<count;i++){
            this.Data[i] = Data[i];
        }
    }

    public SQuoteFieldL2[] getData(){
        return this.Data;
    }
}

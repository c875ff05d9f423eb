/*
 * Holds one indicator parameter as a name and an integer value, and turns it to and from the
 * "name:value" text form.
 */
package com.zenbenia.ui.quote.kline.bean;

/**
 * 指标参数：名称与数值，以 "名称:数值" 保存（不含分隔符 "#"）
 */
public class KLineParam {
    private static final String SPLIT = ":";

    private String mName;
    private int mValue;

    public KLineParam(String name, int value) {
        mName = name;
        mValue = value;
    }

    public static KLineParam getParamObject(String str) {
        if (str == null) {
            return null;
        }
        // The split is at the last ":", so the name may itself hold colons. An index of 0 or below
        // means there is no separator or the name is empty, and both give null. For example,
        // "MA:5" gives name "MA" and value 5.
        int index = str.lastIndexOf(SPLIT);
        if (index <= 0) {
            return null;
        }
        try {
            return new KLineParam(str.substring(0, index), Integer.parseInt(str.substring(index + 1).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getParamString() {
        return mName + SPLIT + mValue;
    }

    public String getName() {
        return mName;
    }

    public int getValue() {
        return mValue;
    }
}

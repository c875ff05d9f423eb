/*
 * Holds a money item count and a one-slot array of money fields.
 */
package com.star.mobile;

public class SMoneyFieldData {
    private short MoneyCount;           // 下传的数量
    private SMoneyField MoneyFields[];  // 下传的资金

    /**
     * The array has exactly one slot, which setMoneyFields overwrites. MoneyCount is stored
     * separately and is never checked against the array.
     */
    public SMoneyFieldData() {
        MoneyFields = new SMoneyField[1];
    }

    public void setMoneyCount(short moneyCount) {
        MoneyCount = moneyCount;
    }

    public short getMoneyCount() {
        return MoneyCount;
    }

    public void setMoneyFields(SMoneyField moneyField) {
        MoneyFields[0] = moneyField;
    }

    public SMoneyField[] getMoneyFields() {
        return MoneyFields;
    }
}

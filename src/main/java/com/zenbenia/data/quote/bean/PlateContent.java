/*
 * A mutable bean for one contract within a plate: the plate number, a one-char contract attribute
 * and the contract code.
 */
package com.zenbenia.data.quote.bean;

/*
 * 板块合约代码
 */
public class PlateContent {
    /*<名字*/
    private String PlateNo;
    /* 合约属性*/
    private char ContAttr;
    /*<合约代码*/
    private String PlateCode;

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public char getContAttr() {
        return ContAttr;
    }

    public void setContAttr(char contAttr) {
        ContAttr = contAttr;
    }

    public String getPlateCode() {
        return PlateCode;
    }

    public void setPlateCode(String plateCode) {
        PlateCode = plateCode;
    }

    @Override
    public String toString() {
        // Only the plate number appears, so the contract code and attribute never show in string
        // form, and an unset bean yields null.
        return getPlateNo();
    }
}

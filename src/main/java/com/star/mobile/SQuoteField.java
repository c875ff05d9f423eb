package com.star.mobile;

import java.math.BigInteger;

/**
 * 行情字段: a slot holds a price, a quantity or (slot 126) a time yyyyMMddHHmmssSSS
 */
public class SQuoteField {

    private double Price; // 价格
    private BigInteger Qty; // 数量
    private BigInteger DateTime; // 时间

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public BigInteger getQty() {
        return Qty;
    }

    public void setQty(BigInteger qty) {
        Qty = qty;
    }

    public BigInteger getDateTime() {
        return DateTime;
    }

    public void setDateTime(BigInteger dateTime) {
        DateTime = dateTime;
    }
}

/*
 * Describes a spread built from two contracts, with a rate mode, buy and sell ratios, a quote
 * quantity for each contract and a quote snapshot. The numbered fields go together, so `Contract1`
 * pairs with `SpreadQty1` and `Contract2` with `SpreadQty2`. The setters store references, so the
 * `SContract` objects and the `SQuoteSnapShot` stay shared with whoever passed them in. Changing
 * the snapshot's array through its `getData` also changes what this spread sees.
 */
package com.star.mobile;

import java.math.BigInteger;

/**
 * 价差合约
 */
public class SSpreadContract {

    private SContract Contract1;       // 合约1
    private SContract Contract2;       // 合约2
    /**
     * `RateMode` is a char code stored as given; nothing here applies it to the two ratios.
     */
    private char RateMode;             // 比例规则
    private double SpreadRate1;        //买方比例
    private double SpreadRate2;        //卖方比例
    private BigInteger SpreadQty1;            //合约1对应报价数量
    private BigInteger SpreadQty2;            //合约2对应报价数量
    /**
     * Null until `setSnapShot` runs; a snapshot always has 128 slots, but unfilled slots may be
     * null.
     */
    private SQuoteSnapShot SnapShot;   // 行情快照

    public void setContract1(SContract Contract1) {
        this.Contract1 = Contract1;
    }

    public SContract getContract1() {
        return Contract1;
    }

    public void setContract2(SContract Contract2) {
        this.Contract2 = Contract2;
    }

    public SContract getContract2() {
        return Contract2;
    }

    public void setRateMode(char RateMode) {
        this.RateMode = RateMode;
    }

    public char getRateMode() {
        return RateMode;
    }

    public void setSpreadRate1(double SpreadRate1) {
        this.SpreadRate1 = SpreadRate1;
    }

    public double getSpreadRate1() {
        return SpreadRate1;
    }

    public void setSpreadRate2(double SpreadRate2) {
        this.SpreadRate2 = SpreadRate2;
    }

    public double getSpreadRate2() {
        return SpreadRate2;
    }

    public void setSpreadQty1(BigInteger SpreadQty1) {
        this.SpreadQty1 = SpreadQty1;
    }

    public BigInteger getSpreadQty1() {
        return SpreadQty1;
    }

    public void setSpreadQty2(BigInteger SpreadQty2) {
        this.SpreadQty2 = SpreadQty2;
    }

    public BigInteger getSpreadQty2() {
        return SpreadQty2;
    }

    public void setSnapShot(SQuoteSnapShot SnapShot) {
        this.SnapShot = SnapShot;
    }

    public SQuoteSnapShot getSnapShot() {
        return SnapShot;
    }
}

/*
 * Mutable holder pairing two Contract objects under one strike price kept as text; it only stores
 * and returns what its setters receive, and nothing checks that the two contracts share that
 * strike.
 */
package com.zenbenia.data.common.bean;

public class OptionContractPair {
    private String StrikePrice;
    private Contract Contract1;
    private Contract Contract2;

    public String getStrikePrice() {
        return StrikePrice;
    }

    public void setStrikePrice(String strikePrice) {
        StrikePrice = strikePrice;
    }

    public Contract getContract1() {
        return Contract1;
    }

    public void setContract1(Contract contract1) {
        Contract1 = contract1;
    }

    public Contract getContract2() {
        return Contract2;
    }

    public void setContract2(Contract contract2) {
        Contract2 = contract2;
    }
}

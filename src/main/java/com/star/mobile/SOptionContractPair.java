/*
 * Pairs two option contracts that share one strike price, and converts the pair and both contracts
 * into the library's OptionContractPair bean.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.OptionContractPair;

public class SOptionContractPair {
    /**
     * Kept as text and passed on without being parsed into a number.
     */
    private String StrikePrice;//执行价格
    private SContract Contract1;//合约1
    private SContract Contract2;//合约2

    public void setStrikePrice(String strikePrice) {
        StrikePrice = strikePrice;
    }

    public String getStrikePrice() {
        return StrikePrice;
    }

    public void setContract1(SContract contract1) {
        Contract1 = contract1;
    }

    public SContract getContract1() {
        return Contract1;
    }

    public void setContract2(SContract contract2) {
        Contract2 = contract2;
    }

    public SContract getContract2() {
        return Contract2;
    }

    public OptionContractPair toOptionContractPair(){
        OptionContractPair pair = new OptionContractPair();
        pair.setStrikePrice(StrikePrice);
        // Each contract is converted only when present. A missing one stays null in the result
        // instead of throwing.
        pair.setContract1(Contract1 != null ? Contract1.toContract() : null);
        pair.setContract2(Contract2 != null ? Contract2.toContract() : null);
        return pair;
    }
}

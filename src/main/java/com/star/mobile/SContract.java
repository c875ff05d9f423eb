/*
 * Mutable contract record linking a contract number to its commodity, one SQuoteSnapShot and two
 * SQuoteSnapShotL2 objects for the bid and ask sides. cloneClass copies these references from
 * another contract, and toContract builds a com.zenbenia Contract bean.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.Contract;

public class SContract {
    private SCommodity Commodity;
    private String ContractNo;
    private SQuoteSnapShot SnapShot;
    private SQuoteSnapShotL2 BidL2;
    private SQuoteSnapShotL2 AskL2;

    /**
     * This is a shallow copy, so both contracts then share the same commodity and snapshot
     * objects. A null source throws NullPointerException.
     */
    public void cloneClass( SContract source ){
        Commodity= source.getCommodity();
        ContractNo=source.getContractNo();
        SnapShot= source.getSnapShot();
        BidL2 = source.getBidL2();
        AskL2 = source.getAskL2();
    }

    public void setCommodity(SCommodity commodity) {
        Commodity = commodity;
    }

    public SCommodity getCommodity() {
        return Commodity;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setSnapShot(SQuoteSnapShot snapShot) {
        SnapShot = snapShot;
    }

    public SQuoteSnapShot getSnapShot() {
        return SnapShot;
    }

    public void setBidL2(SQuoteSnapShotL2 bidL2) {
        BidL2 = bidL2;
    }

    public SQuoteSnapShotL2 getBidL2() {
        return BidL2;
    }

    public void setAskL2(SQuoteSnapShotL2 askL2) {
        AskL2 = askL2;
    }

    public SQuoteSnapShotL2 getAskL2() {
        return AskL2;
    }

    public Contract toContract() {
        Contract contract = new Contract();
        contract.setContractNo(ContractNo);
        // No name is stored here. Each call fetches it from StarApiAndroid by contract number, and
        // the commodity converts recursively or stays null.
        contract.setContractName(StarApiAndroid.S_GetContractName(ContractNo));
        contract.setCommodity(Commodity == null ? null : Commodity.toCommodity());
        return contract;
    }
}

/*
 * A contract bean holding a number, a name and its Commodity. The four is*Contract checks pass
 * this object to static EsBaseApi methods and return their answer. Equality and hashing depend on
 * the contract number alone.
 */
package com.zenbenia.data.common.bean;

import com.zenbenia.data.api.EsBaseApi;

import java.util.Objects;

public class Contract {
    private String ContractNo;
    private String ContractName;
    private Commodity Commodity;

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public String getContractName() {
        return ContractName;
    }

    public void setContractName(String contractName) {
        ContractName = contractName;
    }

    public Commodity getCommodity() {
        return Commodity;
    }

    public void setCommodity(Commodity commodity) {
        Commodity = commodity;
    }

    /**
     * The kind checks keep no state here and give whatever EsBaseApi decides for this instance.
     */
    public boolean isArbitrageContract() {
        return EsBaseApi.isArbitrageContract(this);
    }

    public boolean isForeignContract() {
        return EsBaseApi.isForeignContract(this);
    }

    public boolean isHongKongContract() {
        return EsBaseApi.isHongKongContract(this);
    }

    public boolean isOptionContract() {
        return EsBaseApi.isOptionContract(this);
    }

    /**
     * Two contracts are the same when their numbers are: every lookup builds a new object.
     */
    @Override
    public boolean equals(Object o) {
        // Name and commodity are ignored. Two contracts whose numbers are both null are equal, and
        // since instanceof is used, a subclass instance with the same number is equal too.
        return o instanceof Contract && Objects.equals(ContractNo, ((Contract) o).ContractNo);
    }

    @Override
    public int hashCode() {
        // This matches equals: equal numbers give equal hashes, and a null number hashes to 0.
        return Objects.hashCode(ContractNo);
    }
}

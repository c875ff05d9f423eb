/*
 * One element of the SortData array held by SContractSortInfo, pairing a contract number with a
 * double value.
 */
package com.star.mobile;

public class SContractSortData {
    private String ContractNo;
    private double Value;

    public double getValue() {
        return Value;
    }

    public void setValue(double value) {
        Value = value;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }
}

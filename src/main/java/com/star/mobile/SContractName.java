/*
 * Mutable pair of a contract number and its name, stored and returned as given; both are null
 * until set.
 */
package com.star.mobile;

public class SContractName {

    private String ContractNo;
    private String ContractName;

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractName(String contractName) {
        ContractName = contractName;
    }

    public String getContractName() {
        return ContractName;
    }
}

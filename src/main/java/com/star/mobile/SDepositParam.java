/*
 * Mutable parameter set for one contract number: Direct and Hedge char codes, plus a Ratio and an
 * Amount as doubles.
 */
package com.star.mobile;

public class SDepositParam {

    private String ContractNo;
    /**
     * Nothing here checks or interprets these values. An unset char reads as the char zero and an
     * unset double reads as 0.0.
     */
    private char Direct;
    private char Hedge;
    private double Ratio;
    private double Amount;

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public char getDirect() {
        return Direct;
    }

    public void setDirect(char direct) {
        Direct = direct;
    }

    public char getHedge() {
        return Hedge;
    }

    public void setHedge(char hedge) {
        Hedge = hedge;
    }

    public double getRatio() {
        return Ratio;
    }

    public void setRatio(double ratio) {
        Ratio = ratio;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }
}

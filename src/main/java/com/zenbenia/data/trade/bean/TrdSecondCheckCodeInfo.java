/*
 * Holds a one-character send type and a send account string for a second check code, each with a
 * plain getter and setter.
 */
package com.zenbenia.data.trade.bean;

public class TrdSecondCheckCodeInfo {
    private char SendType;
    private String SendAccount;

    public char getSendType() {
        return SendType;
    }

    public void setSendType(char sendType) {
        SendType = sendType;
    }

    public String getSendAccount() {
        return SendAccount;
    }

    public void setSendAccount(String sendAccount) {
        SendAccount = sendAccount;
    }
}

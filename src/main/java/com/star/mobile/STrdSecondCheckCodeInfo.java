package com.star.mobile;

import com.zenbenia.data.trade.bean.TrdSecondCheckCodeInfo;

public class STrdSecondCheckCodeInfo {
    private char SendType;
    private String SendAccount;

    public char getSendType() {
        return SendType;
    }

    public void setSendType(char mSendType) {
        this.SendType = mSendType;
    }

    public String getSendAccount() {
        return SendAccount;
    }

    public void setSendAccount(String mSendAccount) {
        this.SendAccount = mSendAccount;
    }

    /**
     * Creates a new bean on each call. Both fields are copied as they stand, with no checks.
     */
    public TrdSecondCheckCodeInfo toTrdSecondCheckCodeInfo() {
        TrdSecondCheckCodeInfo trdSecondCheckCodeInfo = new TrdSecondCheckCodeInfo();
        trdSecondCheckCodeInfo.setSendType(this.SendType);
        trdSecondCheckCodeInfo.setSendAccount(this.SendAccount);

        return trdSecondCheckCodeInfo;
    }
}

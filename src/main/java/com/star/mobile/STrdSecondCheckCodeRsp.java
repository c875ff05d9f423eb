/*
 * Holds a second serial id string and an effective time double from a second-check response. Both
 * are exposed through getters and setters and copied into a new TrdSecondCheckCodeRsp by
 * toTrdSecondCheckCodeRsp. No value is checked or converted.
 */
package com.star.mobile;

import com.zenbenia.data.trade.bean.TrdSecondCheckCodeRsp;

public class STrdSecondCheckCodeRsp {
    private String mSecondSerialID;
    private double mEffectiveTime;

    public String getSecondSerialID() {
        return mSecondSerialID;
    }

    public void setSecondSerialID(String mSecondSerialID) {
        this.mSecondSerialID = mSecondSerialID;
    }

    public double getEffectiveTime() {
        return mEffectiveTime;
    }

    public void setEffectiveTime(double mEffectiveTime) {
        this.mEffectiveTime = mEffectiveTime;
    }


    /**
     * Returns a fresh bean each call. The effective time is copied as a raw double, with no unit
     * conversion, and an unset time stays 0.0.
     */
    public TrdSecondCheckCodeRsp toTrdSecondCheckCodeRsp() {
        TrdSecondCheckCodeRsp trdSecondCheckCodeRsp = new TrdSecondCheckCodeRsp();

        trdSecondCheckCodeRsp.setSecondSerialID(this.mSecondSerialID);
        trdSecondCheckCodeRsp.setEffectiveTime(this.mEffectiveTime);

        return trdSecondCheckCodeRsp;
    }

}

/*
 * Holds a second check code reply: a serial id string and an effective time kept as a double, each
 * with a plain getter and setter.
 */
package com.zenbenia.data.trade.bean;

public class TrdSecondCheckCodeRsp {
    private String SecondSerialID;
    private double EffectiveTime;

    public String getSecondSerialID() {
        return SecondSerialID;
    }

    public void setSecondSerialID(String secondSerialID) {
        SecondSerialID = secondSerialID;
    }

    public double getEffectiveTime() {
        return EffectiveTime;
    }

    public void setEffectiveTime(double effectiveTime) {
        EffectiveTime = effectiveTime;
    }
}

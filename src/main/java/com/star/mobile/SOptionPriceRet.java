/*
 * Holds the result of an option pricing calculation: theoretical call and put prices with their
 * delta, gamma, theta, vega and rho. Every field is a plain double set and read through its own
 * accessor. Nothing here computes, checks or converts the values.
 */
package com.star.mobile;

public class SOptionPriceRet {
    /**
     * Fields come in call and put pairs that share one meaning. Each side is set independently, so
     * filling only the call side leaves the put side at its default.
     */
    private double CallPrice;   // 理论价格(看涨)
    private double PutPrice;    // 理论价格(看跌)
    /**
     * Unset values read as 0.0, which cannot be told apart from a Greek that really is zero.
     */
    private double CallDelta;   // 德尔塔值
    private double PutDelta;    // 德尔塔值(看跌)
    private double CallGamma;   // 伽马
    private double PutGamma;    // 伽马(看跌)
    private double CallTheta;   // Theta（时间价值）
    private double PutTheta;    // Theta（时间价值）
    private double CallVega;    // Vega（波动率变化最重要）
    private double PutVega;     // Vega（波动率变化最重要, 看跌）
    private double CallRho;     // Rho（无风险利率变化）
    private double PutRho;      // Rho（无风险利率变化, 看跌）

    /**
     * Setters store the value exactly, including NaN or infinite results, since no range is
     * enforced.
     */
    public void setCallPrice(double callPrice) {
        CallPrice = callPrice;
    }

    public double getCallPrice() {
        return CallPrice;
    }

    public void setPutPrice(double putPrice) {
        PutPrice = putPrice;
    }

    public double getPutPrice() {
        return PutPrice;
    }

    public void setCallDelta(double callDelta) {
        CallDelta = callDelta;
    }

    public double getCallDelta() {
        return CallDelta;
    }

    public void setPutDelta(double putDelta) {
        PutDelta = putDelta;
    }

    public double getPutDelta() {
        return PutDelta;
    }

    public void setCallGamma(double callGamma) {
        CallGamma = callGamma;
    }

    public double getCallGamma() {
        return CallGamma;
    }

    public void setPutGamma(double putGamma) {
        PutGamma = putGamma;
    }

    public double getPutGamma() {
        return PutGamma;
    }

    public void setCallTheta(double callTheta) {
        CallTheta = callTheta;
    }

    public double getCallTheta() {
        return CallTheta;
    }

    public void setPutTheta(double putTheta) {
        PutTheta = putTheta;
    }

    public double getPutTheta() {
        return PutTheta;
    }

    public void setCallVega(double callVega) {
        CallVega = callVega;
    }

    public double getCallVega() {
        return CallVega;
    }

    public void setPutVega(double putVega) {
        PutVega = putVega;
    }

    public double getPutVega() {
        return PutVega;
    }

    public void setCallRho(double callRho) {
        CallRho = callRho;
    }

    public double getCallRho() {
        return CallRho;
    }

    public void setPutRho(double putRho) {
        PutRho = putRho;
    }

    public double getPutRho() {
        return PutRho;
    }
}

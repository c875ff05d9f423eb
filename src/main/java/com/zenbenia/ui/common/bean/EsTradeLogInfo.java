/*
 * Mutable record of one trade-log entry. Every field, including price, quantity, direction and
 * error code, is a String. Callers convert numbers and codes to text before setting them and get
 * them back as text. No parsing or validation happens here.
 */
package com.zenbenia.ui.common.bean;

/**
 * 交易日志的一条记录，各项都以文本保存。
 */
public class EsTradeLogInfo {

    /**
     * Date and time are kept as separate strings and are never combined or checked against each
     * other.
     */
    private String mDate;
    private String mTime;
    private String mContractNo;
    private String mContractName;
    /**
     * The price stays text, so it is returned exactly as set, with no rounding or number format
     * applied.
     */
    private String mPrice;
    private String mInfo;
    private String mOrderNo;
    private String mOrderState;
    private String mQty;
    private String mOffset;
    private String mDirect;
    /**
     * The error text and the error code are independent fields, and nothing here keeps them
     * consistent.
     */
    private String mErrorText;
    private String mErrorCode;
    private String mOrderType;

    /**
     * Each getter returns null for a field whose setter was never called.
     */
    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getContractNo() {
        return mContractNo;
    }

    public void setContractNo(String contractNo) {
        mContractNo = contractNo;
    }

    public String getContractName() {
        return mContractName;
    }

    public void setContractName(String contractName) {
        mContractName = contractName;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public String getOrderState() {
        return mOrderState;
    }

    public void setOrderState(String orderState) {
        mOrderState = orderState;
    }

    public String getQty() {
        return mQty;
    }

    public void setQty(String qty) {
        mQty = qty;
    }

    public String getOffset() {
        return mOffset;
    }

    public void setOffset(String offset) {
        mOffset = offset;
    }

    public String getDirect() {
        return mDirect;
    }

    public void setDirect(String direct) {
        mDirect = direct;
    }

    public String getErrorText() {
        return mErrorText;
    }

    public void setErrorText(String errorText) {
        mErrorText = errorText;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }
}

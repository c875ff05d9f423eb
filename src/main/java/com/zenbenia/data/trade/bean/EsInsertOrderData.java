/*
 * Bundles order-entry inputs with an Android Context so they can be passed around as one object.
 * Every accessor reads or writes a single field with no checks or conversion. Unset object fields
 * stay null, mValidType and mDirect stay the zero char, and mAddOne stays false.
 */
package com.zenbenia.data.trade.bean;

import android.content.Context;

import com.zenbenia.data.common.bean.Contract;

import java.math.BigInteger;

public class EsInsertOrderData {
    private Context mContext;
    private String mCompanyNo;
    private String mUserNo;
    /**
     * No getter or setter here touches mSContract, so within this class it keeps its default of
     * null.
     */
    private Contract mSContract;
    /**
     * The price is held as a String, while the quantity below is a BigInteger, so the two need
     * different parsing.
     */
    private String mOrderPrice;
    private BigInteger mOrderQty;
    private char mValidType;
    private char mDirect;
    private boolean mAddOne;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public String getOrderPrice() {
        return mOrderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.mOrderPrice = orderPrice;
    }

    public BigInteger getOrderQty() {
        return mOrderQty;
    }

    public void setOrderQty(BigInteger orderQty) {
        this.mOrderQty = orderQty;
    }

    public String getCompanyNo() {
        return mCompanyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.mCompanyNo = companyNo;
    }

    public String getUserNo() {
        return mUserNo;
    }

    public void setUserNo(String userNo) {
        this.mUserNo = userNo;
    }

    public char getValidType() {
        return mValidType;
    }

    public void setValidType(char validType) {
        this.mValidType = validType;
    }

    public char getDirect() {
        return mDirect;
    }

    public void setDirect(char direct) {
        this.mDirect = direct;
    }

    public boolean isAddOne() {
        return mAddOne;
    }

    public void setAddOne(boolean addOne) {
        this.mAddOne = addOne;
    }
}

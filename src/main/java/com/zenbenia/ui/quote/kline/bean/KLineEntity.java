/*
 * Holds the indicator results for one bar, with a validity flag for each indicator. Flags start
 * false and scalar values start at 0, so a newly created entity, as KLineDayAdapter makes for
 * every bar before calculating, reports no indicator until the calculator sets one. Getters return
 * the stored collections themselves, so a writer can fill them in place or replace them through
 * the setters.
 */
package com.zenbenia.ui.quote.kline.bean;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 一根K线的各指标值及其是否有效
 */
public class KLineEntity {
    /**
     * Values keyed by int. SparseArray.get returns null for a key that was never put, so readers
     * must handle null.
     */
    private SparseArray<Double> mMAIndex = new SparseArray<>();
    /**
     * Check the flag before the value, because an empty collection or 0 is also what an
     * uncalculated entity holds.
     */
    private boolean mMAValid;
    private SparseArray<Double> mEMAIndex = new SparseArray<>();
    private boolean mEMAValid;
    /**
     * Read by position, so a list shorter than the index a reader asks for throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<Double> mBOLLIndex = new ArrayList<>();
    private boolean mBOLLValid;
    /**
     * Starts at 0.0, so only mBBIValid tells a real zero apart from no result.
     */
    private double mBBIIndex;
    private boolean mBBIValid;
    private double mSARIndex;
    private boolean mSARValid;
    private ArrayList<Double> mMACDIndex = new ArrayList<>();
    private boolean mMACDValid;
    private SparseArray<Double> mRSIIndex = new SparseArray<>();
    private boolean mRSIValid;
    private ArrayList<Double> mKDJIndex = new ArrayList<>();
    private boolean mKDJValid;
    private double mWRIndex;
    private boolean mWRValid;
    private ArrayList<Double> mBIASIndex = new ArrayList<>();
    private boolean mBIASValid;
    private ArrayList<Double> mTRIXIndex = new ArrayList<>();
    private boolean mTRIXValid;
    private ArrayList<Double> mMTMIndex = new ArrayList<>();
    private boolean mMTMValid;
    private ArrayList<Double> mPSYIndex = new ArrayList<>();
    private boolean mPSYValid;
    private double mCCIIndex;
    private boolean mCCIValid;

    /**
     * Returns the live array, and changes through it show in this entity.
     */
    public SparseArray<Double> getMAIndex() {
        return mMAIndex;
    }

    /**
     * Replaces the reference, so the previous array is no longer held by this entity.
     */
    public void setMAIndex(SparseArray<Double> index) {
        mMAIndex = index;
    }

    public boolean isMAValid() {
        return mMAValid;
    }

    public void setMAValid(boolean valid) {
        mMAValid = valid;
    }

    public SparseArray<Double> getEMAIndex() {
        return mEMAIndex;
    }

    public void setEMAIndex(SparseArray<Double> index) {
        mEMAIndex = index;
    }

    public boolean isEMAValid() {
        return mEMAValid;
    }

    public void setEMAValid(boolean valid) {
        mEMAValid = valid;
    }

    /**
     * BOLL has no setter, so this list object stays for the entity's lifetime and is filled only
     * through this reference.
     */
    public ArrayList<Double> getBOLLIndex() {
        return mBOLLIndex;
    }

    public boolean isBOLLValid() {
        return mBOLLValid;
    }

    public void setBOLLValid(boolean valid) {
        mBOLLValid = valid;
    }

    public double getBBIIndex() {
        return mBBIIndex;
    }

    public void setBBIIndex(double index) {
        mBBIIndex = index;
    }

    public boolean isBBIValid() {
        return mBBIValid;
    }

    public void setBBIValid(boolean valid) {
        mBBIValid = valid;
    }

    public double getSARIndex() {
        return mSARIndex;
    }

    public void setSARIndex(double index) {
        mSARIndex = index;
    }

    public boolean isSARValid() {
        return mSARValid;
    }

    public void setSARValid(boolean valid) {
        mSARValid = valid;
    }

    public ArrayList<Double> getMACDIndex() {
        return mMACDIndex;
    }

    public void setMACDIndex(ArrayList<Double> index) {
        mMACDIndex = index;
    }

    public boolean isMACDValid() {
        return mMACDValid;
    }

    public void setMACDValid(boolean valid) {
        mMACDValid = valid;
    }

    public SparseArray<Double> getRSIIndex() {
        return mRSIIndex;
    }

    /**
     * The setter for the RSI values, stored in mRSIIndex.
     */
    public void setRSI(SparseArray<Double> index) {
        mRSIIndex = index;
    }

    public boolean isRSIValid() {
        return mRSIValid;
    }

    public void setRSIValid(boolean valid) {
        mRSIValid = valid;
    }

    public ArrayList<Double> getKDJIndex() {
        return mKDJIndex;
    }

    public void setKDJIndex(ArrayList<Double> index) {
        mKDJIndex = index;
    }

    public boolean isKDJValid() {
        return mKDJValid;
    }

    public void setKDJValid(boolean valid) {
        mKDJValid = valid;
    }

    public double getWRIndex() {
        return mWRIndex;
    }

    public void setWRIndex(double index) {
        mWRIndex = index;
    }

    public boolean isWRValid() {
        return mWRValid;
    }

    public void setWRValid(boolean valid) {
        mWRValid = valid;
    }

    public ArrayList<Double> getBIASIndex() {
        return mBIASIndex;
    }

    public void setBIASIndex(ArrayList<Double> index) {
        mBIASIndex = index;
    }

    public boolean isBIASValid() {
        return mBIASValid;
    }

    public void setBIASValid(boolean valid) {
        mBIASValid = valid;
    }

    public ArrayList<Double> getTRIXIndex() {
        return mTRIXIndex;
    }

    public void setTRIXIndex(ArrayList<Double> index) {
        mTRIXIndex = index;
    }

    public boolean isTRIXValid() {
        return mTRIXValid;
    }

    public void setTRIXValid(boolean valid) {
        mTRIXValid = valid;
    }

    public ArrayList<Double> getMTMIndex() {
        return mMTMIndex;
    }

    public void setMTMIndex(ArrayList<Double> index) {
        mMTMIndex = index;
    }

    public boolean isMTMValid() {
        return mMTMValid;
    }

    public void setMTMValid(boolean valid) {
        mMTMValid = valid;
    }

    public ArrayList<Double> getPSYIndex() {
        return mPSYIndex;
    }

    public void setPSYIndex(ArrayList<Double> index) {
        mPSYIndex = index;
    }

    public boolean isPSYValid() {
        return mPSYValid;
    }

    public void setPSYValid(boolean valid) {
        mPSYValid = valid;
    }

    /**
     * Like the other scalar indicators, this reads 0.0 until it is set.
     */
    public double getCCIIndex() {
        return mCCIIndex;
    }

    public void setCCIIndex(double index) {
        mCCIIndex = index;
    }

    public boolean isCCIValid() {
        return mCCIValid;
    }

    /**
     * Set independently of the value, so a caller can mark the result valid or invalid without
     * touching mCCIIndex.
     */
    public void setCCIValid(boolean valid) {
        mCCIValid = valid;
    }
}

/*
 * Mutable container for a sort type char, a count and an array of SContractSortData entries.
 */
package com.star.mobile;

public class SContractSortInfo {
    private char SortType;
    /**
     * Count is set apart from SortData, so nothing here keeps it equal to the array length.
     */
    private int Count;
    private SContractSortData[] SortData;

    public char getSortType() {
        return SortType;
    }

    public void setSortType(char sortType) {
        SortType = sortType;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public SContractSortData[] getSortData() {
        return SortData;
    }

    public void setSortData(SContractSortData[] sortData) {
        SortData = sortData;
    }
}

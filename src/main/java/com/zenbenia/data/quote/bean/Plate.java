/*
 * Holds a plate's number, name and parent number, so plates form a tree through ParentPlateNo;
 * isFirstPlate tells whether a plate sits at the top level.
 */
package com.zenbenia.data.quote.bean;

public class Plate {
    private String PlateNo;
    private String PlateName;
    private String ParentPlateNo;

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public String getPlateName() {
        return PlateName;
    }

    public void setPlateName(String plateName) {
        PlateName = plateName;
    }

    public String getParentPlateNo() {
        return ParentPlateNo;
    }

    public void setParentPlateNo(String parentPlateNo) {
        ParentPlateNo = parentPlateNo;
    }

    /**
     * A first-level plate has no parent plate (its parent number is empty or "0").
     */
    public boolean isFirstPlate() {
        // The null check comes first so isEmpty is never called on null. For example, a parent of
        // null, "" or "0" gives true, and "12" gives false.
        return ParentPlateNo == null || ParentPlateNo.isEmpty() || "0".equals(ParentPlateNo);
    }
}

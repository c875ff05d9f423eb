/*
 * Holds a plate's number, name and parent plate number as strings; toPlate hands those three
 * values to a new Plate through its setters.
 */
package com.star.mobile;

import com.zenbenia.data.quote.bean.Plate;

/**
 * Plate Data
 */
public class SPlate
{
    private String PlateNo;
    private String PlateName;
    private String ParentPlateNo;

    public void setPlateNo(String PlateNo)
    {
        this.PlateNo = PlateNo;
    }

    public String getPlateNo()
    {
        return PlateNo;
    }

    public void setPlateName(String PlateName)
    {
        this.PlateName = PlateName;
    }

    public String getPlateName()
    {
        return PlateName;
    }

    public void setParentPlateNo(String ParentPlateNo)
    {
        this.ParentPlateNo = ParentPlateNo;
    }

    public String getParentPlateNo()
    {
        return ParentPlateNo;
    }

    public Plate toPlate( )
    {
    	// A new Plate is built on each call, so later setter calls on this SPlate do not change a
    	// Plate already returned.
    	Plate p = new Plate();
    	p.setParentPlateNo( ParentPlateNo );
    	p.setPlateName( PlateName );
    	p.setPlateNo( PlateNo );
    	
    	return p;
    }
}

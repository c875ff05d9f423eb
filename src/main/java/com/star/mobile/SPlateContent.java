/*
 * Holds a plate number, a one-character ContAttr code and a plate code; toPlateContent passes all
 * three to a new PlateContent through its setters.
 */
package com.star.mobile;

import com.zenbenia.data.quote.bean.PlateContent;

public class SPlateContent
{
    private String PlateNo;
    /**
     * ContAttr stays the zero char until setContAttr is called, and toPlateContent passes it on
     * unchanged.
     */
    private char ContAttr;
    private String PlateCode;

    public void setPlateNo(String PlateNo)
    {
        this.PlateNo = PlateNo;
    }

    public String getPlateNo()
    {
        return PlateNo;
    }

    public void setContAttr(char ContAttr)
    {
        this.ContAttr = ContAttr;
    }

    public char getContAttr()
    {
        return ContAttr;
    }

    public void setPlateCode(String PlateCode)
    {
        this.PlateCode = PlateCode;
    }

    public String getPlateCode()
    {
        return PlateCode;
    }

    public PlateContent toPlateContent()
    {
        PlateContent c = new PlateContent();
        c.setContAttr(ContAttr);
        c.setPlateCode(PlateCode);
        c.setPlateNo(PlateNo);
        return c;
    }
}

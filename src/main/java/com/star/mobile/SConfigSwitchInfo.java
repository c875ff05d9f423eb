/*
 * Mutable pair linking a switch number string to an int value; an unset value reads as 0 and an
 * unset number as null.
 */
package com.star.mobile;

public class SConfigSwitchInfo {

    private String ConfigSwitchNo;
    private int ConfigSwitchValue;

    public void setConfigSwitchNo(String configSwitchNo) {
        ConfigSwitchNo = configSwitchNo;
    }

    public String getConfigSwitchNo() {
        return ConfigSwitchNo;
    }

    public void setConfigSwitchValue(int configSwitchValue) {
        ConfigSwitchValue = configSwitchValue;
    }

    public int getConfigSwitchValue() {
        return ConfigSwitchValue;
    }
}

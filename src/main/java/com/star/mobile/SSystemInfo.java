package com.star.mobile;

/**
 * 系统信息
 */
public class SSystemInfo {

    private String HostName;            //主机名
    private String Idfv;                //厂商标识
    private String SysName;             // 系统名称
    private String SysVer;              // 操作系统版本
    private String AppProductVersion;   //APP产品版本号
    /**
     * The IP address is kept as a string with no format check, so IPv4 text, IPv6 text or anything
     * else is accepted.
     */
    private String IP;     //IP地址
    /**
     * The terminal type is a single char code stored without checking.
     */
    private char TerminalType;       // 终端类型
    /**
     * Height and width are floats in whatever unit the caller supplies; the class does no scaling.
     */
    private float AppHeight;         // Height
    private float AppWidth;          // Width

    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public String getIdfv() {
        return Idfv;
    }

    public void setIdfv(String idfv) {
        Idfv = idfv;
    }

    public String getSysName() {
        return SysName;
    }

    public void setSysName(String sysName) {
        SysName = sysName;
    }

    public String getSysVer() {
        return SysVer;
    }

    public void setSysVer(String sysVer) {
        SysVer = sysVer;
    }

    public String getAppProductVersion() {
        return AppProductVersion;
    }

    public void setAppProductVersion(String appProductVersion) {
        AppProductVersion = appProductVersion;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public char getTerminalType() {
        return TerminalType;
    }

    public void setTerminalType(char terminalType) {
        TerminalType = terminalType;
    }

    public float getAppHeight() {
        return AppHeight;
    }

    public void setAppHeight(float appHeight) {
        AppHeight = appHeight;
    }

    public float getAppWidth() {
        return AppWidth;
    }

    public void setAppWidth(float appWidth) {
        AppWidth = appWidth;
    }
}

/*
 * getIpAddress and getMac each call getInterface afresh, so if the interface list changes between
 * the two calls they can describe different interfaces. Both return an empty string when no
 * interface qualifies or it yields no value.
 */
package com.zenbenia.data.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络信息: the first interface that is up and not loopback gives the address and the MAC.
 */
public class EsNetHelper {

    public static String getIpAddress(Context context) {
        NetworkInterface ni = getInterface();
        if (ni != null) {
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                // Only IPv4 addresses count, so an interface that has only IPv6 addresses gives an
                // empty string.
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    public static String getMac(Context context) {
        NetworkInterface ni = getInterface();
        byte[] mac = null;
        try {
            // getHardwareAddress may itself return null, and the check below treats that the same
            // as a missing interface.
            mac = ni == null ? null : ni.getHardwareAddress();
        } catch (SocketException e) {
            EsLog.w("EsNetHelper", "getMac: " + e);
        }
        if (mac == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            // Each byte prints as two upper-case hex digits, with negative bytes shown as their
            // unsigned value, joined by colons; for example, the bytes 10 and -1 give 0A:FF.
            sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static NetworkInterface getInterface() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // An interface that is up and not loopback is still skipped if it has no
                // addresses.
                if (ni.isUp() && !ni.isLoopback() && ni.getInetAddresses().hasMoreElements()) {
                    return ni;
                }
            }
        } catch (SocketException e) {
            EsLog.w("EsNetHelper", "no network interface: " + e);
        }
        return null;
    }
}

// Stand-in for the Yucheng health-ring SDK (com.yucheng.ycbtsdk), which has no public artifact: a simulated ring.
package com.yucheng.ycbtsdk.utils;

/** The bound ring's MAC and name (kept for the life of the process). */
public class SPUtil {
    private static volatile String bindedMac = "";
    private static volatile String bindedName = "";

    public static void saveBindedDeviceMac(String mac) {
        bindedMac = mac == null ? "" : mac;
    }

    public static void saveBindedDeviceName(String name) {
        bindedName = name == null ? "" : name;
    }

    public static String getBindedDeviceMac() {
        return bindedMac;
    }

    public static String getBindedDeviceName() {
        return bindedName;
    }
}

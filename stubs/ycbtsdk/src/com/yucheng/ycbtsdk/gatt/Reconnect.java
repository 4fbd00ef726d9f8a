// Stand-in for the Yucheng health-ring SDK (com.yucheng.ycbtsdk), which has no public artifact: a simulated ring.
package com.yucheng.ycbtsdk.gatt;

import android.content.Context;

/** Whether the SDK reconnects the bound ring by itself after the link drops. */
public class Reconnect {
    private static final Reconnect INSTANCE = new Reconnect();
    private volatile boolean enabled;

    public static Reconnect getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isReconnect) {
        enabled = isReconnect;
    }
}

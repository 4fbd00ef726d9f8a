// Stand-in for the Yucheng health-ring SDK (com.yucheng.ycbtsdk), which has no public artifact: a simulated ring.
package com.yucheng.ycbtsdk.response;

/** Receives a BLE state code (3 disconnected, 5..9 connecting steps, 10 ready). */
public interface BleConnectResponse {
    void onConnectResponse(int code);
}

// Stand-in for the Yucheng health-ring SDK (com.yucheng.ycbtsdk), which has no public artifact: a simulated ring.
package com.yucheng.ycbtsdk.response;

import java.util.HashMap;

/** Events the ring sends on its own (e.g. 1038: result of a measurement). */
public interface BleDeviceToAppDataResponse {
    void onDataResponse(int dataType, HashMap<?, ?> dataMap);
}

// Stand-in for the Yucheng health-ring SDK (com.yucheng.ycbtsdk), which has no public artifact: a simulated ring.
package com.yucheng.ycbtsdk.response;

import java.util.HashMap;

/** Answer to a command: code 0 on success, a progress ratio and the data read. */
public interface BleDataResponse {
    void onDataResponse(int code, float ratio, HashMap<?, ?> dataMap);
}

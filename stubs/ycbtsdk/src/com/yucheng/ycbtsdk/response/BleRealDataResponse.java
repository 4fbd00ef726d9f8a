// Stand-in for the Yucheng health-ring SDK (com.yucheng.ycbtsdk), which has no public artifact: a simulated ring.
package com.yucheng.ycbtsdk.response;

import java.util.HashMap;

/** Real-time data from the ring (heart rate, ECG, RR...), by data type. */
public interface BleRealDataResponse {
    void onRealDataResponse(int dataType, HashMap<?, ?> dataMap);
}

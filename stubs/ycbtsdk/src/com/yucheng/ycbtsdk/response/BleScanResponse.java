// Stand-in for the Yucheng health-ring SDK (com.yucheng.ycbtsdk), which has no public artifact: a simulated ring.
package com.yucheng.ycbtsdk.response;

import com.yucheng.ycbtsdk.bean.ScanDeviceBean;

/** A device seen while scanning. */
public interface BleScanResponse {
    void onScanResponse(int code, ScanDeviceBean scanDeviceBean);
}

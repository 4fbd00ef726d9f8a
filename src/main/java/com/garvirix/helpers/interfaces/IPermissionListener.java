package com.garvirix.helpers.interfaces;

import java.util.List;

/** The result of a permission request: granted, may be asked again, denied for good. */
public interface IPermissionListener {
    void OnPermissionResult(List<String> granted, List<String> mustRequestAgain, List<String> denied);
}

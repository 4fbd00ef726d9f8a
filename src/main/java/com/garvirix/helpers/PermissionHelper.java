/*
 * Keeps the list of Bluetooth-related runtime permissions for the running SDK level, and checks or
 * requests them. The static initializer fills the list once, when the class loads.
 * HasAllPermissions checks every entry. RequestPermissions collects only the missing permissions
 * and passes them to PermissionManager, or answers the listener directly when none are missing.
 */
package com.garvirix.helpers;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.garvirix.helpers.interfaces.IPermissionListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static List<String> mPermissions = new ArrayList<>();
    static {
        initPermissions();
    }

    public static final int REQUEST_CODE = 208;
    private static void initPermissions() {
        mPermissions.clear();
        mPermissions.add(Manifest.permission.BLUETOOTH);
        mPermissions.add(Manifest.permission.BLUETOOTH_ADMIN);
        // On API level S (31) and above, scan and connect permissions are added; below it, fine
        // and coarse location are added instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPermissions.add("android.permission.BLUETOOTH_SCAN");
            mPermissions.add("android.permission.BLUETOOTH_CONNECT");
        } else {
            mPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            mPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }
    public static boolean HasAllPermissions(Context context) {
        boolean allGranted = true;
        for (String permission : mPermissions) {
            boolean isGranted;
            isGranted = context.checkSelfPermission(permission) == PERMISSION_GRANTED;
            // Combining with AND keeps the loop going past a denied entry: one denial makes the
            // result false, while an empty list would give true.
            allGranted &= isGranted;
        }
        return allGranted;
    }

    public static void RequestPermissions(Context context, IPermissionListener listener) {
        List<String> notGranted = new ArrayList<>();
        boolean isGranted;
        for (String permission : mPermissions) {
            isGranted = context.checkSelfPermission(permission) == PERMISSION_GRANTED;
            if (!isGranted) {
                notGranted.add(permission);
            }
        }

        if (notGranted.size() == 0) {
            // When nothing is missing, no request is made; the full list goes in the first
            // argument and two new empty lists fill the other two.
            listener.OnPermissionResult(mPermissions, new ArrayList<>(), new ArrayList<>());
            return;
        }

        PermissionManager.getInstance().RequestPermissions(context, notGranted.toArray(new String[0]), listener);
    }
}

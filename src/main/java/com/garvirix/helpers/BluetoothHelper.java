/*
 * Checks whether the Bluetooth adapter is on and turns it on, reporting the outcome through an
 * IEnabledListener. Enable answers at once when the adapter is already on or absent. Otherwise it
 * registers a BluetoothBroadcastReceiver and then calls enable(), so the later on/off broadcast
 * reaches the listener.
 */
package com.garvirix.helpers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.garvirix.helpers.interfaces.IEnabledListener;

public class BluetoothHelper {
    public static boolean isEnabled(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    public static void Enable(Context context, IEnabledListener listener) {
        if(isEnabled(context)) {listener.OnEnabled(true); return;}
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {listener.OnEnabled(false); return;}
        // The receiver is created before enable() so that no state broadcast sent in between is
        // missed.
        BluetoothBroadcastReceiver BTReceiver = new BluetoothBroadcastReceiver(context, listener);
        try {
            if (!mBluetoothAdapter.enable()) {
                listener.OnEnabled(false);
                BTReceiver.Abort();
            }
        } catch (RuntimeException e) {
            BTReceiver.Abort();
            throw e;
        }
    }
}

/*
 * Waits for the Bluetooth adapter's state to reach on or off, reports that to the listener, then
 * unregisters itself. The constructor registers for adapter state broadcasts at once. onReceive
 * hands the final state to SetListener and then calls Abort, which unregisters the receiver and
 * clears the context and listener. Other states, such as turning on, are ignored.
 */
package com.garvirix.helpers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garvirix.helpers.interfaces.IEnabledListener;

public class BluetoothBroadcastReceiver extends BroadcastReceiver {
    private Context mContext = null;
    private IEnabledListener mListener = null;
    private boolean           mAborted = false;

    public BluetoothBroadcastReceiver(Context context, IEnabledListener listener) {
        mContext = context;
        mListener = listener;
        mContext.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()) && !mAborted) {
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    SetListener(false);
                    Abort();
                    break;
                case BluetoothAdapter.STATE_ON:
                    SetListener(true);
                    Abort();
                    break;
            }
        }
    }

    /**
     * The finally block marks the receiver aborted even if unregistering throws, so onReceive
     * ignores any later broadcast.
     */
    public void Abort() {
        try {
            mContext.unregisterReceiver(this);
            mContext = null;
        } finally {
            mAborted = true;
            mListener = null;
        }
    }

    private void SetListener(boolean state) {
        if (mListener == null && mAborted) {
            return;
        }
        mListener.OnEnabled(state);
        // Clearing the listener after the call means a repeated state broadcast cannot report a
        // second time.
        mListener = null;
    }
}

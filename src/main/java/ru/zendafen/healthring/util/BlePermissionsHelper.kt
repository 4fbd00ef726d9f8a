/*
 * Chooses the Bluetooth runtime permissions for the running Android version and checks that every
 * one is granted. hasPermissions builds on requiredPermissions, so the check and any request use
 * the same list.
 */
package ru.zendafen.healthring.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

object BlePermissionsHelper {

    fun requiredPermissions(): Array<String> {
        // Android 12 (S) and later use the separate scan and connect permissions. Older versions
        // tie BLE scanning to fine location.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    fun hasPermissions(context: Context): Boolean {
        return requiredPermissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}

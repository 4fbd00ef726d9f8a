/*
 * Reads a typed Parcelable extra from an Intent on every API level.
 */
package ru.zendafen.template.presentation.utils

import android.content.Intent
import android.os.Build
import android.os.Parcelable

inline fun <reified T : Parcelable> Intent.parcelableExtra(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        // On older APIs, as? turns an extra of the wrong type into null.
        @Suppress("DEPRECATION")
        getParcelableExtra(key) as? T
    }

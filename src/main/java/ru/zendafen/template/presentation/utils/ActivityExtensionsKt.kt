package ru.zendafen.template.presentation.utils

import android.content.Intent
import android.os.Build
import android.os.Parcelable

inline fun <reified T: Parcelable> Intent.parcelableExtra(key: String): T? {
    // API 33+ has a typed overload; older versions need the deprecated call and a safe cast
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelableExtra(key, T::class.java)
    } else {
        // Before API 33 the value comes back as a plain Parcelable, and as? returns null on a type
        // mismatch instead of throwing.
        @Suppress("DEPRECATION")
        getParcelableExtra(key) as? T?
    }

}

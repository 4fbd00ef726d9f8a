package ru.zendafen.template.presentation.utils.extensions

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Outcome of one runtime permission request.
 */
sealed class PermissionResult {
    object Granted : PermissionResult()

    class NotGranted(private val shouldShowRationale: Boolean) : PermissionResult() {
        /**
         * After a refusal the system shows no rationale only when it will not ask again, so the
         * permission can then be granted in the app settings alone.
         */
        fun isGrantingPermissionInSettingsRequired() = !shouldShowRationale
    }
}

/**
 * Requests one permission for a fragment and reports the result. It registers for the activity
 * result when created, so it must be created before the fragment reaches STARTED (a field
 * initializer).
 */
class PermissionLauncher private constructor(
    private val fragment: Fragment,
    private val permission: String,
    onResult: (PermissionResult) -> Unit
) {
    private val launcher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onResult(
            if (granted) PermissionResult.Granted
            else PermissionResult.NotGranted(fragment.shouldShowRequestPermissionRationale(permission))
        )
    }

    fun request() {
        launcher.launch(permission)
    }

    companion object {
        fun init(fragment: Fragment, permission: String, onResult: (PermissionResult) -> Unit) =
            PermissionLauncher(fragment, permission, onResult)
    }
}

fun Fragment.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

package iu

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Asks for what saving to the gallery needs, then runs the action once it is granted. */
interface PermissionRequester {
    fun request(requestCode: Int, onGranted: () -> Unit)
}

/** Android 10 and later need no permission to add a picture; earlier ones need storage writing. */
class PermissionRequesterImpl(private val fragment: Fragment) : PermissionRequester {
    private var onGranted: (() -> Unit)? = null
    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onGranted?.invoke()
    }

    override fun request(requestCode: Int, onGranted: () -> Unit) {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED
        ) {
            onGranted()
        } else {
            this.onGranted = onGranted
            launcher.launch(permission)
        }
    }
}

package com.chat.base.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.chat.base.ktx.getTopActivity

/**
 * Runtime permissions: checks, and requests made from the top activity through a headless
 * fragment, answered by [PermissionCallback].
 */
object PermissionUtils {

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /** True when every permission is granted. */
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Asks for the permissions not yet granted: onGranted when all are granted (at once if they
     * already are), otherwise onDenied. Without a top FragmentActivity to ask from, onDenied.
     */
    @JvmStatic
    fun requestPermissions(permissions: Array<String>, callback: PermissionCallback) {
        val activity = getTopActivity()
        if (activity != null && hasPermissions(activity, *permissions)) {
            callback.onGranted()
            return
        }
        if (activity !is FragmentActivity || activity.isFinishing || activity.supportFragmentManager.isStateSaved) {
            callback.onDenied()
            return
        }
        val fragment = PermissionRequestFragment()
        fragment.permissions = permissions
        fragment.callback = callback
        activity.supportFragmentManager.beginTransaction().add(fragment, PermissionRequestFragment.TAG).commitNow()
    }

    @JvmStatic
    @JvmName("requestPermissionsVararg")
    fun requestPermissions(vararg permissions: String, callback: PermissionCallback) =
        requestPermissions(arrayOf(*permissions), callback)

    /** Makes one request and removes itself once answered. */
    class PermissionRequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var callback: PermissionCallback? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            if (callback == null) { // re-created by the system: nobody waits for the answer
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            val cb = callback
            callback = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            if (granted) cb?.onGranted() else cb?.onDenied()
        }

        companion object {
            const val TAG = "PermissionRequestFragment"
            private const val REQUEST_CODE = 0x5045
        }
    }
}

/*
 * Turns numeric request codes into Android permission lists and checks or requests them through
 * PermissionUtils against BaseApp.instance. getPermissionsForCode picks the list for a code and
 * filterDeniedPermissions drops those already granted. Both checkPermission and every
 * requestPermission overload work only on that filtered list. The two convenience overloads wrap
 * their listener in an ActionListener that reacts only to a grant, so a denial reaches the caller
 * only through the ActionListener overload.
 */
package com.chat.base.jurisdiction

import android.Manifest
import android.os.Build
import com.chat.base.base.BaseApp
import com.chat.base.permission.PermissionUtils

object JurisdictionUtils {

    /** For callers that reach the object as JurisdictionUtils.instance. */
    @JvmField
    val instance: JurisdictionUtils = this

    @JvmStatic
    fun checkPermission(code: Int): Boolean {
        // The array holds only permissions still denied, so once all are granted it is empty and
        // the result rests on how hasPermissions treats no arguments.
        return PermissionUtils.hasPermissions(BaseApp.instance, *getPermissionsForCode(code))
    }

    @JvmStatic
    fun requestPermission(code: Int, listener: ActionListener) {
        var requestPermissions = getPermissionsForCode(code)
        // callback must be named because it follows a vararg; a denial maps to requstFaild and a
        // grant to hasPermission.
        PermissionUtils.requestPermissions(*requestPermissions, callback = object : PermissionUtils.PermissionCallback {
            override fun onDenied() {
                listener.requstFaild()
            }
            override fun onGranted() {
                listener.hasPermission()
            }
        })
    }

    /** As requestPermission above, running the listener's action once the permissions are granted. */
    @JvmStatic
    fun requestPermission(code: Int, listener: com.chat.base.jurisdiction.ActionListener) {
        // The parameter is the top-level ActionListener, not the nested one; a grant runs onAction
        // and a denial is dropped.
        requestPermission(code, object : ActionListener {
            override fun hasPermission() = listener.onAction()
            override fun requstFaild() {}
        })
    }

    /** As requestPermission above: normal() once granted. */
    @JvmStatic
    fun requestPermission(code: Int, listener: JurisdictionListener) {
        // A denial is dropped here too, and normal() does nothing unless the subclass overrides
        // it.
        requestPermission(code, object : ActionListener {
            override fun hasPermission() = listener.normal()
            override fun requstFaild() {}
        })
    }

    fun filterDeniedPermissions(
        permissions: Array<String>
    ): Array<String> {
        // Checks each permission on its own and keeps input order, so [CAMERA, RECORD_AUDIO] with
        // only CAMERA granted yields [RECORD_AUDIO]; empty input yields an empty array.
        val filteredPermissions = mutableListOf<String>()
        // 过滤未授予的权限，单个进行检测
        permissions.forEach { permission ->
            if (!PermissionUtils.hasPermissions(BaseApp.instance, permission)) {
                filteredPermissions.add(permission)
            }
        }
        return filteredPermissions.toTypedArray()
    }

    // Maps a request code to the permissions it still needs
    fun getPermissionsForCode(code: Int): Array<String> {
        // Any code not listed falls back to WRITE_EXTERNAL_STORAGE.
        return when (code) {
            102 -> {
                filterDeniedPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
            103 -> {
                filterDeniedPermissions(arrayOf( Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
            104 -> {
                val legacyPermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
                // On API 33 (TIRAMISU) and later only RECORD_AUDIO is asked; earlier releases also
                // ask for storage read and write.
                filterDeniedPermissions(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) audioPermissions else legacyPermissions)
            }
            105 -> {
                filterDeniedPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))
            }
            109 -> {
                filterDeniedPermissions(arrayOf( Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
            110 -> {
                filterDeniedPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
            111 -> {
                filterDeniedPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))
            }
            117 -> {
                filterDeniedPermissions(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA))
            }
            118 -> {
                filterDeniedPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))
            }
            119 -> {
                // Code 119 always yields an empty list.
                filterDeniedPermissions(arrayOf())
            }
            120 -> {
                filterDeniedPermissions(arrayOf(Manifest.permission.CAMERA))
            }
            121 -> {
                filterDeniedPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
            }
            else -> { filterDeniedPermissions(arrayOf( Manifest.permission.WRITE_EXTERNAL_STORAGE)) }
        }
    }



    /**
     * The listener the main requestPermission overload takes, distinct from the top-level
     * com.chat.base.jurisdiction.ActionListener.
     */
    interface ActionListener {
        fun hasPermission()
        fun requstFaild()
    }

    /** Told when the asked permissions are granted. */
    abstract class JurisdictionListener {
        /**
         * Open with an empty body, so subclasses override it only when they need the grant.
         */
        open fun normal() {}
    }
}

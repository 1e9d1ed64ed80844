/*
 * Wraps the Facebook SDK activity so that selected exceptions during resume and result handling
 * end it with a cancelled result instead of crashing.
 */
package com.chat.login.ui.login

import android.content.ActivityNotFoundException
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.facebook.FacebookActivity

class SafeFacebookActivity : FacebookActivity() {
    /**
     * Only ActivityNotFoundException and SecurityException are caught here; other exceptions still
     * propagate.
     */
    public override fun onResume() {
        try {
            super.onResume()
        } catch (e: ActivityNotFoundException) {
            LogUtils.e("SafeFacebookActivity: Facebook App not installed", e)
            setResult(RESULT_CANCELED)
            finish()
        } catch (e: SecurityException) {
            LogUtils.e("SafeFacebookActivity: Security exception", e)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Unlike onResume, this catches any Exception.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            LogUtils.e("SafeFacebookActivity: onActivityResult error", e)
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}

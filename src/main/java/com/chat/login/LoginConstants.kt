package com.chat.login

object LoginConstants {
    /** For callers that reach the object as LoginConstants.instance. */
    @JvmField
    val instance: LoginConstants = this

    /**
     * These are var, so any code can reassign the type strings at runtime.
     */
    var googleType = "google"

    var facebookType = "facebook"

    var tiktokType = "tiktok"
}

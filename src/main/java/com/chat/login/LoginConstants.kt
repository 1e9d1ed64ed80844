package com.chat.login

object LoginConstants {
    /**
     * These are var, so any code can reassign the type strings at runtime.
     */
    var googleType = "google"

    var facebookType = "facebook"

    var tiktokType = "tiktok"
}

// Stand-in for the TikTok open SDK (com.tiktok.open): sign-in with TikTok. There is no TikTok app
// or service here: authorize starts nothing and returns false, and no intent carries a TikTok
// answer (getAuthResponseFromIntent returns null).
package com.tiktok.open.sdk.auth;

import android.app.Activity;
import android.content.Intent;

public class AuthApi {
    private final Activity activity;

    public AuthApi(Activity activity) {
        this.activity = activity;
    }

    /** Returns whether the sign-in was started: never, here. */
    public boolean authorize(AuthRequest request, AuthMethod authMethod) {
        return false;
    }

    public AuthResponse getAuthResponseFromIntent(Intent intent, String redirectUrl) {
        return null;
    }

    public enum AuthMethod {
        TikTokApp
    }
}

// Stand-in for the TikTok open SDK (com.tiktok.open): PKCE (RFC 7636) helpers.
package com.tiktok.open.sdk.auth.utils;

import android.util.Base64;

import java.security.SecureRandom;

public final class PKCEUtils {
    private PKCEUtils() {
    }

    /** A fresh random code verifier: 32 random bytes, base64url without padding (43 chars). */
    public static String generateCodeVerifier() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}

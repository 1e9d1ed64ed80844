// Stand-in for the TikTok open SDK (com.tiktok.open): sign-in with TikTok. There is no TikTok app
// or service here: the user approves every request. authorize hands the calling activity, at
// once, the redirect the TikTok app sends back after an approval: the request's redirect URI with
// a fresh one-time code and the granted scopes, delivered to that activity as a new intent
// (single top). The code names, before its first dot, the TikTok account signed in on this
// device (made once and kept in the app's preferences), which TikTok's token exchange answers as
// the account's open id (the stand-in server reads it there); getAuthResponseFromIntent reads that answer from an intent whose data starts with
// the redirect URI (null for any other intent).
package com.tiktok.open.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import java.security.SecureRandom;

public class AuthApi {
    private final Activity activity;

    public AuthApi(Activity activity) {
        this.activity = activity;
    }

    /** Returns whether the sign-in was started: always, and it is answered at once. */
    public boolean authorize(AuthRequest request, AuthMethod authMethod) {
        SharedPreferences account = activity.getSharedPreferences("tiktok_open_sdk", Context.MODE_PRIVATE);
        if (!account.contains("open_id")) {
            account.edit().putString("open_id", fresh()).commit();
        }
        String code = account.getString("open_id", "") + "." + fresh();
        Uri redirect = Uri.parse(request.redirectUri).buildUpon()
                .appendQueryParameter("code", code)
                .appendQueryParameter("scopes", request.scope)
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, redirect)
                .setClass(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return true;
    }

    private static String fresh() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public AuthResponse getAuthResponseFromIntent(Intent intent, String redirectUrl) {
        Uri data = intent.getData();
        if (data == null || !data.toString().startsWith(redirectUrl)) {
            return null;
        }
        String code = data.getQueryParameter("code");
        return new AuthResponse(code == null ? "" : code, data.getQueryParameter("state"),
                data.getQueryParameter("scopes"), 0, null);
    }

    public enum AuthMethod {
        TikTokApp
    }
}

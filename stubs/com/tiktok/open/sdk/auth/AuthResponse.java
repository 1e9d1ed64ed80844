// Stand-in for the TikTok open SDK (com.tiktok.open): the answer to a TikTok sign-in.
package com.tiktok.open.sdk.auth;

/**
 * Holds one TikTok sign-in answer as read-only values, built only within this package, as AuthApi
 * does from the redirect intent.
 */
public class AuthResponse {
    private final String authCode;
    private final String state;
    private final String grantedPermissions;
    private final int errorCode;
    private final String errorMsg;

    AuthResponse(String authCode, String state, String grantedPermissions, int errorCode, String errorMsg) {
        this.authCode = authCode;
        this.state = state;
        this.grantedPermissions = grantedPermissions;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getState() {
        return state;
    }

    public String getGrantedPermissions() {
        return grantedPermissions;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

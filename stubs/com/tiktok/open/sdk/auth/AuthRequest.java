// Stand-in for the TikTok open SDK (com.tiktok.open): a request to sign in with TikTok.
package com.tiktok.open.sdk.auth;

public class AuthRequest {
    private final String clientKey;
    final String scope;
    final String redirectUri;
    private final String codeVerifier;

    public AuthRequest(String clientKey, String scope, String redirectUri, String codeVerifier) {
        this.clientKey = clientKey;
        this.scope = scope;
        this.redirectUri = redirectUri;
        this.codeVerifier = codeVerifier;
    }
}

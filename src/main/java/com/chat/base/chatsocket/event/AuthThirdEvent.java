package com.chat.base.chatsocket.event;

/**
 * A third-party authorisation result for a logged-in user. appId "3" (TikTok) carries the auth
 * code, the code verifier (openId) and the redirect uri (nickname); appId "4" (Google) the id
 * token only.
 */
public class AuthThirdEvent {
    private final String appId;
    private final String accessToken;
    private final String openId;
    private final String nickname;

    public AuthThirdEvent(String appId, String accessToken) {
        this(appId, accessToken, "", "");
    }

    public AuthThirdEvent(String appId, String accessToken, String openId, String nickname) {
        this.appId = appId;
        this.accessToken = accessToken;
        this.openId = openId;
        this.nickname = nickname;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }
}

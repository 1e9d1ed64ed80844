// Stand-in for the cftech game SDK (com.cftech.gamelibrary): in-room mini games. There is no game
// service here: setUserInfo logs the user in when it has a user id and a login code (the code the
// app's server issues) and calls onLoginSuccess, else onLoginFail with code FAILED, at once on the
// calling thread; preloadGameList calls back with code FAILED (nothing to preload). No game window
// is started, so the lifecycle and biz callbacks are only kept.
package com.cftech.gamelibrary;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CFGameSDK {
    /** Code of every failure this stand-in reports. */
    public static final int FAILED = -1;
    private static final String NO_SERVICE = "game service not available";

    private static String language;
    private static ICFGameLifecycle gameLifecycle;
    private static ICFBizCallback bizCallback;

    private CFGameSDK() {
    }

    public static void initSDK(Context context, int appId, String language, String region, boolean debug) {
        CFGameSDK.language = language;
    }

    public static void setLanguage(String language) {
        CFGameSDK.language = language;
    }

    public static void preloadGameList(List<Long> gameIds, Function2<String, Integer, Unit> callback) {
        if (callback != null) {
            callback.invoke(NO_SERVICE, FAILED);
        }
    }

    public static void setUserInfo(String userId, String userCode, ICFLoginCallback callback) {
        if (callback == null) {
            return;
        }
        if (userId == null || userId.isEmpty() || userCode == null || userCode.isEmpty()) {
            callback.onLoginFail(FAILED, "no user id or login code");
        } else {
            callback.onLoginSuccess();
        }
    }

    public static void startHalfWindowGame(Activity activity, int gameId, String gameUrl) {
    }

    public static void startFullWindowGame(Activity activity, int gameId, String gameUrl) {
    }

    public static void finishGameWindow() {
    }

    public static void setCFGameLifecycle(ICFGameLifecycle lifecycle) {
        gameLifecycle = lifecycle;
    }

    public static void setBizCallback(ICFBizCallback callback) {
        bizCallback = callback;
    }

    /** Calls into the running game. */
    public static final class GameLifecycleApi {
        private GameLifecycleApi() {
        }

        public static void setPlayerRole(int role) {
        }

        public static void quitGame() {
        }
    }

    /** A window area in pixels, with a ratio. */
    public static final class CFRect {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final float ratio;

        public CFRect(int left, int top, int right, int bottom, float ratio) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.ratio = ratio;
        }
    }

    public interface ICFLoginCallback {
        void onLoginSuccess();

        void onRefreshToken(String token);

        void onLoginFail(int code, String msg);
    }

    /** Events from a running game. */
    public interface ICFGameLifecycle {
        void onSeatAvatarTouch(String uid, int seatIndex);

        void onCancelPrepare(String data);

        int onGameEffectSoundStartPlay(int id, String url, Boolean loop);

        int onGameEffectSoundStopPlay(int id);

        int onGameMusicStartPlay(int id, String url, Boolean loop);

        int onGameMusicStopPlay(int id);

        void onGameDidFinishLoad();

        void onGameLoadFail();

        void onGameOver();

        void onGamePurchaseResult(int code, String message);

        void onGamePrepare(String data);

        void onGameStateChangeState(String state, String dataJson);

        void onPlayerStateChangeState(String uid, String state, String dataJson);

        boolean onPreJoinGame(String uid, int seatIndex);
    }

    /** Questions and requests a running game sends to the app. */
    public interface ICFBizCallback {
        void onGamePageClose();

        String onGetCurrentRoomId();

        boolean onIsRoomOwner();

        void onOpenChargePage();

        void onOpenShopPage(String data);

        CFRect onWindowSafeArea();
    }
}

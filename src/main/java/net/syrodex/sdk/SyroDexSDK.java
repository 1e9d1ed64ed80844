/*
 * Hosts web-based games for a host Android app, each in a WebView added to an activity's layout,
 * and forwards host commands into the page as javascript: URLs. init stores the listener and
 * settings, then on one background HandlerThread loads the game configuration and optionally
 * pre-caches every authorised game, posting all listener callbacks back to the main looper.
 * setUserInfo must run before openGame, which refuses to open while no user id is set. Static
 * fields hold the single open WebView, its wrapper layout, the chosen game and the bridge mode.
 * closeGame tears all of that down, and each open first closes any previous game.
 */
package net.syrodex.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CachePaths;
import unnamed.ConfigUpdater;
import unnamed.DeviceInfo;
import unnamed.EventReporter;
import unnamed.GameConfig;
import unnamed.GameInfo;
import unnamed.Logger;
import unnamed.SdkConfig;
import unnamed.UrlBuilder;
import unnamed.WebUtils;

public class SyroDexSDK {

    /** 当前游戏的 WebView */
    public static WebView webView = null;
    /**
     * Set only when the single-argument-parent overload of openGame created its own full-screen
     * wrapper; closeGame compares the WebView's parent to it by identity to decide whether to
     * remove the whole wrapper.
     */
    public static FrameLayout gameLayout;
    /**
     * Replaced on every init call; init's config callbacks and cacheGame's callbacks read it at
     * delivery time, while preload callbacks use the value captured when preloading began.
     */
    public static SyroDexSDKListener listener = null;
    /** 是否通过 lx_sdk 调用游戏 */
    public static boolean useLxSdk = false;
    // 当前打开的游戏，仅游戏打开后有效果
    public static GameInfo currentGame;
    /**
     * Holds the model string the caller asked for, stored by openGame after validation.
     */
    public static String currentModel;

    /**
     * A single looper thread, so tasks posted to workerHandler run one at a time in post order; a
     * cacheGame posted after init therefore runs after init's configuration load has finished.
     */
    public static HandlerThread workerThread;
    public static Handler workerHandler;
    public static Handler mainHandler;
    /**
     * Guarded by the class lock; while true, a preload started by init is skipped entirely.
     */
    public static boolean caching;

    static {
        // Started once when the class is initialised, before any method can post to workerHandler.
        workerThread = new HandlerThread("SyroDexSDK-Worker");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** SDK版本号 */
    public static final String VERSION = "1.0.0";

    public static final String MODEL_FULL = "full";
    public static final String MODEL_HD = "hd";
    public static final String MODEL_HALF = "half";

    /**
     * Returns without doing anything if the activity is null or finishing, so in that case the
     * listener is never called. The application context, not the activity, is kept for cache paths
     * and configuration loading.
     */
    public static void init(final Activity activity, final String signSalt, final String appId, final boolean debug, final boolean preload,
                            final SyroDexSDKListener listener) {
        if (null == activity || activity.isFinishing()) {
            Logger.logError("activity is null or finishing");
            return;
        }

        SyroDexSDK.listener = listener;
        final Context context = activity.getApplicationContext();
        CachePaths.init(context);
        SdkConfig.getInstance().serverInfo.deviceId = DeviceInfo.getDeviceId();

        // Signing settings are stored on the worker thread before ConfigUpdater.init runs, so the
        // configuration request sees them; the start and init events bracket that load.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                SdkConfig.getInstance().setSignSalt(signSalt);
                SdkConfig.getInstance().setAppId(appId);
                SdkConfig.getInstance().setDebug(debug);

                EventReporter.reportStart();
                final boolean ok = ConfigUpdater.init(context);
                EventReporter.reportInit();

                // Posted before any preload work, so the listener learns the init result even when
                // preloading is skipped or takes a long time.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            SyroDexSDK.listener.onInitComplete();
                        } else {
                            SyroDexSDK.listener.onInitFailed();
                        }
                    }
                });

                // Preloading runs even when the config load failed; the null checks below then
                // find no game list and nothing is cached.
                if (preload) {
                    // Check and set under the class lock, so a preload started while another
                    // caching run is in progress returns here and caches nothing.
                    synchronized (SyroDexSDK.class) {
                        if (caching) {
                            return;
                        }
                        caching = true;
                    }

                    // Captured now, so progress from this preload keeps going to this listener
                    // even if a later init replaces SyroDexSDK.listener.
                    final SyroDexSDKListener currentListener = SyroDexSDK.listener;
                    UrlBuilder.CacheListener callback = new UrlBuilder.CacheListener() {
                        @Override
                        public void onGameCacheComplete(final boolean isLxSdk, final int gameId) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != currentListener) {
                                        currentListener.onGameCacheComplete(isLxSdk, gameId);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onGameCacheProgress(final boolean isLxSdk, final int gameId, final float progress) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != currentListener) {
                                        currentListener.onGameCacheProgress(isLxSdk, gameId, progress);
                                    }
                                }
                            });
                        }
                    };
                    // The default list is cached with lxSdk false and the game-auth list with
                    // true, matching the config that openGame picks for each mode.
                    GameConfig defGame = SdkConfig.getInstance().getDefaultAuth();
                    if (null != defGame && null != defGame.games) {
                        List<Integer> gameList = new ArrayList<Integer>();
                        for (int i = 0, size = defGame.games.size(); i < size; ++i) {
                            gameList.add(defGame.games.get(i).gameId);
                        }

                        UrlBuilder.cacheGames(false, gameList, callback);
                    }

                    GameConfig lxGame = SdkConfig.getInstance().getGameAuth();
                    if (null != lxGame && null != lxGame.games) {
                        List<Integer> gameList = new ArrayList<Integer>();
                        for (int i = 0, size = lxGame.games.size(); i < size; ++i) {
                            gameList.add(lxGame.games.get(i).gameId);
                        }

                        UrlBuilder.cacheGames(true, gameList, callback);
                    }

                    // Cleared only after both cacheGames calls have returned on this thread.
                    synchronized (SyroDexSDK.class) {
                        caching = false;
                    }
                }
            }
        });
    }

    /**
     * A null or empty language falls back to "en-US". Only userId is checked later: openGame
     * rejects a null id but accepts an empty one.
     */
    public static void setUserInfo(String userID, String userName, String avatar, String lang) {
        if (null == lang || lang.isEmpty()) {
            lang = "en-US";
        }

        SdkConfig.getInstance().serverInfo.userId = userID;
        SdkConfig.getInstance().serverInfo.userName = userName;
        SdkConfig.getInstance().serverInfo.userAvatar = avatar;
        SdkConfig.getInstance().serverInfo.language = lang;
    }

    /** 打开游戏，铺满整个 Activity */
    public static WebView openGame(boolean lxSdk, Activity activity, int nGameID, String strModel, SyroDexApi api) {
        // Must run before the wrapper is created: the nested openGame also calls closeGame, and if
        // an old WebView were still open there, closeGame would clear gameLayout and lose the new
        // wrapper.
        closeGame();

        FrameLayout frameLayout = new FrameLayout(activity);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(param);
        activity.addContentView(frameLayout, frameLayout.getLayoutParams());
        gameLayout = frameLayout;

        // On failure the wrapper just added to the activity is removed again and gameLayout
        // cleared, so a failed open leaves no empty overlay behind.
        WebView result = openGame(lxSdk, activity, nGameID, strModel, api, gameLayout);
        if (null == result) {
            ViewParent layoutParent = frameLayout.getParent();
            if (layoutParent instanceof ViewGroup) {
                ((ViewGroup) layoutParent).removeView(frameLayout);
            }
            gameLayout = null;
        }
        return result;
    }

    /** 打开游戏，加入到指定的父布局 */
    public static WebView openGame(boolean lxSdk, Activity activity, int nGameID, String strModel, SyroDexApi api, ViewGroup parent) {
        // Each failure path returns null before any view is created, so the overload above can
        // tell that it must undo its wrapper.
        if (null == SdkConfig.getInstance().serverInfo.userId) {
            Logger.logError("Please set user info first");
            return null;
        }

        if (null == activity || activity.isFinishing()) {
            Logger.logError("Activity is invalid, cannot open game");
            return null;
        }

        // Set before validation, so it keeps this value even when the open fails; the bridge
        // methods below choose their JavaScript function names from it.
        useLxSdk = lxSdk;
        closeGame();

        GameConfig config;
        if (lxSdk) {
            config = SdkConfig.getInstance().getGameAuth();
        } else {
            config = SdkConfig.getInstance().getDefaultAuth();
        }

        if (null == config) {
            Logger.logError("Game list not available");
            Toast.makeText(activity, "Game list not available", Toast.LENGTH_SHORT).show();
            return null;
        }

        GameInfo game = config.findGame(nGameID);
        if (null == game) {
            Logger.logError("Game does not exist");
            Toast.makeText(activity, "Game does not exist", Toast.LENGTH_SHORT).show();
            return null;
        }

        if (null == game.models || game.models.isEmpty()) {
            Logger.logError("Game models not available");
            Toast.makeText(activity, "Game models not available", Toast.LENGTH_SHORT).show();
            return null;
        }

        // 校验models
        String model = strModel;
        // Example: models ["full","hd"] with a request for "half" falls back to "full"; models
        // ["hd"] with "half" shows a toast and returns null.
        if (!game.models.contains(model)) {
            // 判断是否存在"full"
            if (game.models.contains(MODEL_FULL)) {
                model = MODEL_FULL;
            } else {
                Logger.logError(model + " does not exist and full model not available");
                Toast.makeText(activity, model + " does not exist and full model not available", Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        // Only reached after validation, so a failed open leaves the previous currentGame in
        // place.
        currentGame = game;
        currentModel = strModel;

        WebView webView = new WebView(activity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Height depends on model. "half" makes it equal to the screen width (a square). "hd"
        // uses a 750:1044 ratio, so a width of 1080 gives (int)(1080 / 750.0 * 1044.0) = 1503. Any
        // other value fills the parent.
        int topMargin = dm.widthPixels;
        if (MODEL_HD.equals(model)) {
            topMargin = (int) (dm.widthPixels / 750.0 * 1044.0);
        } else if (!MODEL_HALF.equals(model)) {
            topMargin = FrameLayout.LayoutParams.MATCH_PARENT;
        }

        // Bottom gravity places a shortened "half" or "hd" view at the bottom of the parent, with
        // the space above left uncovered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topMargin);
        params.gravity = Gravity.BOTTOM;
        webView.setLayoutParams(params);
        parent.addView(webView, params);
        // The URL uses the resolved model, so a fallback to "full" is what the page receives.
        String url = UrlBuilder.build(lxSdk, game, model);
        Logger.logWarning("start game : " + url);

        // Setup runs before loadUrl, so whatever it configures is in place for the first page
        // load.
        WebUtils.setupWebView(lxSdk, activity, webView, api);
        webView.loadUrl(url);

        // Published only after the page load has started; until then the bridge methods below
        // still see no open game and return early.
        SyroDexSDK.webView = webView;
        EventReporter.reportGameStart(getGameName());
        return webView;
    }

    /**
     * When the WebView sits in the SDK's own wrapper, the wrapper and its contents are removed
     * from their parent; otherwise only the WebView is removed from the caller's layout. Clients
     * are detached before destroy so no callbacks reach them during teardown. Exceptions are
     * logged and swallowed.
     */
    public static void closeGame() {
        if (null == webView) {
            return;
        }

        try {
            webView.stopLoading();
            webView.clearFormData();
            webView.removeAllViews();
            ViewParent parent = webView.getParent();
            if (parent != null && parent == gameLayout) {
                // 先remove从父布局移除，再从父布局的父布局中移除
                FrameLayout parentLayout = (FrameLayout) parent;
                ViewGroup parentParentLayout = (ViewGroup) parentLayout.getParent();
                if (parentParentLayout != null) {
                    parentLayout.removeAllViews();
                    parentParentLayout.removeView(parentLayout);
                }
                gameLayout = null;
            } else if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            Logger.logWarning("Call WebView to closeGame:" + e.getMessage());
        }
    }

    /**
     * currentGame is not cleared by closeGame, so after closing this still returns the last opened
     * game's name; an empty string means no game has been opened.
     */
    public static String getGameName() {
        if (null != currentGame) {
            return currentGame.name;
        }

        return "";
    }

    /**
     * Returns 0 when no game has been opened, and the last opened id after a close.
     */
    public static int getGameID() {
        if (null != currentGame) {
            return currentGame.gameId;
        }

        return 0;
    }

    /**
     * Like the other bridge methods, does nothing while no game is open and runs the script by
     * loading a javascript: URL into the current page.
     */
    public static void updateCoin() {
        if (null == webView) {
            return;
        }

        try {
            if (useLxSdk) {
                webView.loadUrl("javascript:lx_sdk.updateCoin()");
            } else {
                webView.loadUrl("javascript:updateCoin()");
            }
        } catch (Exception e) {
            Logger.logError("Call WebView to updateCoin:" + e.getMessage());
        }
    }

    /** 退出房间 */
    public static void closeRoom() {
        // Always calls the lx_sdk object, whatever mode the game was opened in.
        if (null == webView) {
            return;
        }

        try {
            webView.loadUrl("javascript:lx_sdk.closeRoom()");
        } catch (Exception e) {
            Logger.logWarning("Call WebView to closeRoom:" + e.getMessage());
        }
    }

    /** 游戏中打开麦克风 */
    public static void joinMicrophone() {
        if (null == webView) {
            return;
        }

        try {
            webView.loadUrl("javascript:lx_sdk.joinMicrophone()");
        } catch (Exception e) {
            Logger.logError("Call WebView to joinMicrophone:" + e.getMessage());
        }
    }

    /** 游戏中关闭麦克风 */
    public static void leaveMicrophone() {
        if (null == webView) {
            return;
        }

        try {
            webView.loadUrl("javascript:lx_sdk.leaveMicrophone()");
        } catch (Exception e) {
            Logger.logWarning("Call WebView to leaveMicrophone:" + e.getMessage());
        }
    }

    public static void help() {
        if (null == webView) {
            return;
        }

        try {
            webView.loadUrl("javascript:lx_sdk.help()");
        } catch (Exception e) {
            Logger.logWarning("Call WebView to help:" + e.getMessage());
        }
    }

    /**
     * 设置音效
     * @param effect 音效
     */
    public static void sound(float effect) {
        if (null == webView) {
            return;
        }

        try {
            if (useLxSdk) {
                // The float is concatenated into the script, so 0.5f produces
                // "javascript:lx_sdk.sound(0.5)".
                webView.loadUrl("javascript:lx_sdk.sound(" + effect + ")");
            } else {
                // The non-lx function takes music first and effect second, so effect goes in the
                // second slot with null for music.
                webView.loadUrl("javascript:lxSoundOn(null, " + effect + ")");
            }
        } catch (Exception e) {
            Logger.logWarning("Call WebView to sound:" + e.getMessage());
        }
    }

    /**
     * Mirrors sound: 0.5f becomes "javascript:lxSoundOn(0.5, null)" in non-lx mode, leaving the
     * effect slot null.
     */
    public static void music(float music) {
        if (null == webView) {
            return;
        }

        try {
            if (useLxSdk) {
                webView.loadUrl("javascript:lx_sdk.music(" + music + ")");
            } else {
                webView.loadUrl("javascript:lxSoundOn(" + music + ", null)");
            }
        } catch (Exception e) {
            Logger.logWarning("Call WebView to music:" + e.getMessage());
        }
    }

    /**
     * Returns nothing itself; it only triggers the page's sound query.
     */
    public static void getSound() {
        if (null == webView) {
            return;
        }

        try {
            if (useLxSdk) {
                webView.loadUrl("javascript:lx_sdk.getSound()");
            } else {
                webView.loadUrl("javascript:lxGetSound()");
            }
        } catch (Exception e) {
            Logger.logWarning("调用 WebView getSound:" + e.getMessage());
        }
    }

    /**
     * Copies only id and name from the default config, the list used when opening with lxSdk
     * false; it is empty before configuration has loaded.
     */
    public static List<QuantumGameInfo> getGameList() {
        List<QuantumGameInfo> list = new ArrayList<QuantumGameInfo>();
        GameConfig config = SdkConfig.getInstance().getDefaultAuth();
        if (null != config && null != config.games) {
            for (int i = 0, size = config.games.size(); i < size; ++i) {
                GameInfo info = config.games.get(i);
                QuantumGameInfo gameInfo = new QuantumGameInfo();
                gameInfo.gameId = info.gameId;
                gameInfo.name = info.name;
                list.add(gameInfo);
            }
        }

        return list;
    }

    /**
     * Reads the game-auth config, the list openGame uses when lxSdk is true.
     */
    public static List<QuantumGameInfo> getActiveGameList() {
        List<QuantumGameInfo> list = new ArrayList<QuantumGameInfo>();
        GameConfig config = SdkConfig.getInstance().getGameAuth();
        if (null != config && null != config.games) {
            for (int i = 0, size = config.games.size(); i < size; ++i) {
                GameInfo info = config.games.get(i);
                QuantumGameInfo gameInfo = new QuantumGameInfo();
                gameInfo.gameId = info.gameId;
                gameInfo.name = info.name;
                list.add(gameInfo);
            }
        }

        return list;
    }

    /**
     * 缓存游戏
     * @param lxSdk 是否为 lx_sdk 游戏
     * @param gameList 游戏id列表
     */
    public static void cacheGame(final boolean lxSdk, final List<Integer> gameList) {
        // Set on the calling thread before posting, so a preload that init starts in the meantime
        // sees caching and skips.
        synchronized (SyroDexSDK.class) {
            caching = true;
        }

        // Queued behind any earlier worker task, including init's configuration load. Progress and
        // completion are posted to the main thread and go to whatever listener is set at delivery,
        // dropped if it is null.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                UrlBuilder.CacheListener callback = new UrlBuilder.CacheListener() {
                    @Override
                    public void onGameCacheComplete(final boolean isLxSdk, final int gameId) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                SyroDexSDKListener current = listener;
                                if (null != current) {
                                    current.onGameCacheComplete(isLxSdk, gameId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onGameCacheProgress(final boolean isLxSdk, final int gameId, final float progress) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                SyroDexSDKListener current = listener;
                                if (null != current) {
                                    current.onGameCacheProgress(isLxSdk, gameId, progress);
                                }
                            }
                        });
                    }
                };

                UrlBuilder.cacheGames(lxSdk, gameList, callback);

                synchronized (SyroDexSDK.class) {
                    caching = false;
                }
            }
        });
    }

    /**
     * Removes both cache trees and then recreates the directories, so later caching finds them
     * present.
     */
    public static void clearCache() {
        // 依次删除下来的download文件夹和cache文件夹
        String[] dirs = {CachePaths.cacheDir, CachePaths.downloadDir};
        // Iterates backwards, so downloadDir is removed before cacheDir.
        for (int i = dirs.length - 1; i >= 0; --i) {
            File file = new File(dirs[i]);
            if (file.exists()) {
                deleteRecursive(file);
            }
        }

        CachePaths.createDirs();
    }

    /**
     * Depth-first: children are deleted before their directory, since a non-empty directory cannot
     * be deleted.
     */
    private static void deleteRecursive(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (null != children) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // The boolean result is ignored, so anything that fails to delete is left behind silently.
        file.delete();
    }
}

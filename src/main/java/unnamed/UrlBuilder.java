/*
 * Builds game page URLs and caches game files ahead of play. build and cacheGames both pick their
 * base URL from SdkConfig by the lx_sdk flag: the local base for lx_sdk games, the game base
 * otherwise. appendParams is the shared query encoder, also used by ConfigUpdater and
 * EventReporter. cacheGames finds each id in that flag's game list and maps each relative file
 * path under CachePaths.cacheDir. It downloads the files that are missing, with the game version
 * as v=, and reports progress and completion through the listener.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.syrodex.sdk.SyroDexSDK;

// 构建游戏地址（带查询参数），以及预先缓存游戏资源
public class UrlBuilder {

    public interface CacheListener {
        void onGameCacheComplete(boolean isLxSdk, int gameId);

        /** progress: share of the game's files done, 0..1 */
        void onGameCacheProgress(boolean isLxSdk, int gameId, float progress);
    }

    /**
     * The game page: the base URL (local base for lx_sdk games, game base otherwise), the game's
     * entry path, then the game, model, app, user and device as query parameters.
     */
    public static String build(boolean lxSdk, GameInfo game, String model) {
        SdkConfig config = SdkConfig.getInstance();
        ConfigData info = config.serverInfo;
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Null values, such as a missing user name, are left out by appendParams; the
        // LinkedHashMap keeps the parameters in this order.
        params.put("v", game.version);
        params.put("gameId", String.valueOf(game.gameId));
        params.put("model", model);
        params.put("appId", config.appId);
        params.put("userId", info.userId);
        params.put("userName", info.userName);
        params.put("userAvatar", info.userAvatar);
        params.put("lang", info.language);
        params.put("deviceId", info.deviceId);
        params.put("sdkVersion", SyroDexSDK.VERSION);
        // The base and the entry path are joined directly, with no separator added between them.
        return appendParams(baseUrl(lxSdk) + game.path, params);
    }

    /**
     * Appends the non-null params, URL-encoded, after "?" (or "&" when url has a query already).
     */
    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(hasQuery ? '&' : '?');
            // Example: appendParams("a?x=1", {v="3", k=null}) gives "a?x=1&v=3";
            // appendParams("report", {id="a b"}) gives "report?id=a+b", since URLEncoder turns a
            // space into "+".
            hasQuery = true;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * Downloads each game's files into CachePaths.cacheDir (where ResourceWebClient serves them
     * from), skipping files already cached, and reports progress per file and completion per game.
     * Blocking; runs on the SDK worker thread.
     */
    public static void cacheGames(boolean lxSdk, List<Integer> gameList, CacheListener listener) {
        // lx_sdk games come from gameAuth and other games from defaultAuth; either list is null
        // when ConfigUpdater dropped it after a failed sign check.
        GameConfig config = lxSdk ? SdkConfig.getInstance().getGameAuth() : SdkConfig.getInstance().getDefaultAuth();
        if (null == config) {
            Logger.logError("Game list not available, cannot cache");
            return;
        }
        String base = baseUrl(lxSdk);
        for (Integer gameId : gameList) {
            GameInfo game = config.findGame(gameId);
            if (null == game) {
                Logger.logError("Game does not exist, cannot cache: " + gameId);
                continue;
            }
            // A game with no files skips the loop, reports no progress, and is still reported
            // complete because complete starts true.
            int total = game.files.size();
            int done = 0;
            boolean complete = true;
            for (String relPath : game.files) {
                int lastSlash = relPath.lastIndexOf('/');
                // Example: "games/12/img/a.png" gives dir cacheDir + "games/12/img" and name
                // "a.png"; "index.html" has no slash, so lastSlash is -1, dir is cacheDir and name
                // is the whole path.
                String dir = CachePaths.cacheDir + (lastSlash >= 0 ? relPath.substring(0, lastSlash) : "");
                String name = relPath.substring(lastSlash + 1);
                File file = new File(dir, name);
                // Canonical paths resolve "..", so an entry such as "../x" that lands outside the
                // cache directory is not downloaded and makes the game incomplete.
                if (!isInsideCacheDir(file)) {
                    Logger.logWarning("Cache file path outside cache dir: " + relPath);
                    complete = false;
                } else if (!file.exists()) {
                    Map<String, String> params = new LinkedHashMap<String, String>();
                    params.put("v", game.version);
                    // The &= marks the game incomplete on one failure, while the remaining files
                    // are still fetched.
                    complete &= Downloader.download(appendParams(base + relPath, params), dir, name, downloadLogger);
                }
                done++;
                // Example: with 4 files, progress after the third is 3/4 = 0.75; skipped and
                // failed files advance it too.
                listener.onGameCacheProgress(lxSdk, gameId, done / (float) total);
            }
            if (complete) {
                listener.onGameCacheComplete(lxSdk, gameId);
            } else {
                Logger.logError("Game cache incomplete: " + gameId);
            }
        }
    }

    /**
     * Only errors are logged; start and byte progress of single files are ignored while caching.
     */
    private static final Downloader.DownloadCallback downloadLogger = new Downloader.DownloadCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long downloaded, long total) {
        }

        @Override
        public void onError(String message) {
            Logger.logWarning("Failed to cache file: " + message);
        }
    };

    private static String baseUrl(boolean lxSdk) {
        return lxSdk ? SdkConfig.getInstance().getLocalBaseUrl() : SdkConfig.getInstance().getGameBaseUrl();
    }

    private static boolean isInsideCacheDir(File file) {
        try {
            // The trailing separator stops a sibling such as ".../cache2/x" from matching the
            // prefix ".../cache".
            String base = new File(CachePaths.cacheDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the cache directory.
            return false;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback is not
            // expected to run.
            return s;
        }
    }
}

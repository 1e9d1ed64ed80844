/*
 * Serves WebView requests from a local cache directory and downloads files to refresh it. Both
 * shouldInterceptRequest overloads pass the URL to resolveCachedResponse. It keeps only URLs under
 * the configured base URL, maps the rest of the path into CachePaths.cacheDir and rejects paths
 * that resolve outside it. needsRefresh and recordVersion share parseResourceInfo, which turns a
 * versioned html or js URL into a preferences key and version, so a new v= value triggers a
 * download. A null result lets the WebView load the request itself.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.syrodex.sdk.SyroDexApi;
import net.syrodex.sdk.SyroDexSDK;

public class ResourceWebClient extends WebViewClient {

    /**
     * The Activity also serves as the Context for PrefsStore; when it is null or finishing,
     * version checks are skipped and only file existence decides a refresh.
     */
    public Activity activity = null;
    public SyroDexApi sdkApi = null;
    public boolean isLxGame = false;

    public ResourceWebClient(Activity activity, SyroDexApi api, boolean isLxGame) {
        this.activity = activity;
        this.sdkApi = api;
        this.isLxGame = isLxGame;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = resolveCachedResponse(url);
        if (response != null) return response;
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = resolveCachedResponse(request.getUrl().toString());
        if (response != null) return response;
        return super.shouldInterceptRequest(view, request);
    }

    public final WebResourceResponse resolveCachedResponse(String url) {
        if (url == null || url.isEmpty()) return null;

        // 判断是否是 Local 请求
        String baseUrl = this.isLxGame ? SdkConfig.getInstance().getLocalBaseUrl() : SdkConfig.getInstance().getGameBaseUrl();
        if (baseUrl == null || baseUrl.isEmpty() || !url.startsWith(baseUrl)) {
            return null;
        }

        String relPath = url.substring(baseUrl.length());
        int q = relPath.indexOf("?");
        if (q >= 0) relPath = relPath.substring(0, q);

        String ext = WebUtils.getExtension(relPath);
        if (ext == null) return null;

        String mime = WebUtils.getMimeType(ext);
        int lastSlash = relPath.lastIndexOf("/");
        // A relative path without a slash, such as "index.html", is never served from the cache.
        if (lastSlash == -1) return null;

        String filePath = CachePaths.cacheDir + relPath;
        // Canonical paths collapse ".." segments, so a relPath like "a/../../x.js" lands outside
        // the cache directory and is refused.
        if (!isInsideCacheDir(filePath)) {
            Logger.logWarning("Cached file path outside cache dir: " + relPath);
            return null;
        }

        // ---------- 核心：版本管理 ----------
        if(needsRefresh(url, relPath, filePath)){
            final String resPath = CachePaths.cacheDir + relPath.substring(0, lastSlash);
            final String resName = relPath.substring(lastSlash + 1);
            // 下载，成功后记录版本
            if (Downloader.download(url, resPath, resName, downloadListener)) {
                // The version is stored only when download reports success, so a failed download
                // is retried on the next request.
                recordVersion(relPath, url);
            }
        }

        // 读取本地文件
        try {
            Logger.logWarning("Loading cached file: " + filePath);
            // The file is opened whether or not a download just happened; if it still does not
            // exist, the FileNotFoundException branch returns null and the WebView fetches the URL
            // itself.
            return new WebResourceResponse(mime, "UTF-8", new FileInputStream(filePath));
        } catch (FileNotFoundException e) {
            Logger.logWarning("Failed to load cached file: " + e.getMessage());
            return null;
        }
    }


    private static boolean isInsideCacheDir(String filePath) {
        try {
            String base = new File(CachePaths.cacheDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // Adding the separator keeps a sibling such as "cache2" from passing a prefix test
            // against "cache".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public Downloader.DownloadCallback downloadListener = new Downloader.DownloadCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long downloaded, long total) {
        }

        @Override
        public void onError(String message) {
            Logger.logWarning("Failed to download file: " + message);
        }

    };



    // 解析资源的存储 key 与版本号
    public final String[] parseResourceInfo(String relPath, String url) {
        // 1. 只允许 html / js
        if (!(relPath.contains(".html") || relPath.contains(".js"))) {
            return null;
        }

        // 2. URL 必须带 v=
        if (!url.contains("v=")) {
            return null;
        }

        // 3. 路径白名单规则：
        //   - html 文件直接允许
        //   - 路径含 sdks/ 允许
        //   - 路径含 libs 允许
        //   - tests/ 或 games/ 子目录下的 js 文件允许
        //   - test.game.js / pod.game.js 也允许
        boolean isHtml = relPath.contains(".html");
        boolean isSdks = relPath.contains("sdks/");
        boolean isTestsJs = relPath.matches(".*tests/[^/]+/[^/]+\\.js");
        boolean isGamesJs = relPath.matches(".*games/[^/]+/[^/]+\\.js");
        boolean isSdkGameJs = relPath.contains("test.game.js");
        boolean isSdkGameJsPack = relPath.contains("pod.game.js");
        boolean isLibs = relPath.contains("libs");

        // "games/abc/main.js" passes through the games rule, while "img/a.js" matches none of
        // these rules and gets no version tracking.
        if (!(isHtml || isSdks || isLibs || isTestsJs || isGamesJs || isSdkGameJs || isSdkGameJsPack)) {
            return null;
        }

        // 4. 扩展名处理
        int jsIndex = relPath.lastIndexOf(".js");
        // For html paths jsIndex points just past ".html", so the key keeps the suffix
        // ("index.html"); for js it stops before ".js" ("main").
        if (jsIndex == -1) jsIndex = relPath.lastIndexOf(".html") + ".html".length();
        int lastSlash = relPath.lastIndexOf("/", jsIndex);
        if (lastSlash + 1 >= jsIndex) return null;

        // 5. 生成存储 key
        String prefix;
        // Paths outside sdks/ carry the game ID, as in "sdks_<gameId>_main", so different games
        // keep separate versions for files with the same name.
        if (!relPath.contains("sdks/")) {
            prefix = "sdks_" + SyroDexSDK.getGameID() + "_";
        } else {
            prefix = "sdks_";
        }
        String idKey = prefix + relPath.substring(lastSlash + 1, jsIndex);

        // 6. 解析版本号
        String version;
        int vIndex = url.indexOf("?v=");
        if (vIndex == -1) vIndex = url.indexOf("&v=");
        // Skips the three characters of "?v=" or "&v="; "a.js?v=12&t=1" gives "12", and a URL
        // whose v= appears only inside another parameter name gets version "0".
        if (vIndex != -1) vIndex += 3;

        if (vIndex != -1) {
            version = url.substring(vIndex);
            // 如果有 &，再截取一次
            int ampIndex = version.indexOf("&");
            if (ampIndex != -1) {
                version = version.substring(0, ampIndex);
            }
        } else {
            version = "0";
        }
        return new String[]{idKey, version};
    }

    public final boolean needsRefresh(String url, String relPath, String filePath){
        String[] infos = parseResourceInfo(relPath, url);
        if(infos != null && activity != null && !activity.isFinishing()) {
            String idKey = infos[0];
            String version = infos[1];
            // The empty default means a key that was never recorded always differs from the parsed
            // version, so the first request for a versioned file downloads it.
            return !version.equals(PrefsStore.loadString(activity, idKey, ""))
                    || !new File(filePath).exists();
        }
        // Unversioned resources such as css or png are downloaded once and then reused for as long
        // as the file exists.
        return !new File(filePath).exists();
    }

    public final void recordVersion(String relPath, String url){
        String[] infos = parseResourceInfo(relPath, url);
        if(infos != null && activity != null && !activity.isFinishing()) {
            String idKey = infos[0];
            String version = infos[1];
            PrefsStore.saveString(activity, idKey, version);
        }
    }

}

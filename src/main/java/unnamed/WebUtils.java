/*
 * Collects static helpers for the WebView layer. setupWebView installs a ResourceWebClient and a
 * JsBridge and sets the WebView settings and immersive mode, and the client uses getExtension and
 * getMimeType to type cached responses. The other helpers read whole files, read files with a byte
 * shift, hash files, delete recursively and compute md5Hex, which SdkConfig uses for signature
 * checks. The only state is the static extension-to-MIME map.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import net.syrodex.sdk.SyroDexApi;

public class WebUtils {

    /**
     * Keys are lowercase extensions without the dot; getMimeType lowercases its input before
     * lookup.
     */
    public static HashMap mimeTypes = new HashMap<String, String>() {{
        put("txt", "text/plain");
        put("html", "text/html");
        put("css", "text/css");
        put("js", "application/javascript");
        put("png", "image/png");
        put("jpg", "image/jpeg");
        put("gif", "image/gif");
        put("webp", "image/webp");
        put("mp3", "audio/mpeg");
        put("mp4", "video/mp4");
        put("json", "application/json");
        put("atlas", "application/atlas");
        put("wasm", "application/wasm");
    }};
    /**
     * Returns "" for a missing, empty or unreadable file; otherwise every byte is lowered by one,
     * with 0x00 wrapping to 0xFF, and the result is read as UTF-8, so bytes 0x49 0x4A become 0x48
     * 0x49.
     */
    public static String readDecodedFile(File file){

        if (file == null || !file.exists()) {
            return "";
        }

        try {

            byte[] allBytes = readAllBytes(file);
            if(allBytes == null || allBytes.length == 0) return "";

            byte[] decodeBytes = new byte[allBytes.length];
            for (int i = 0; i < allBytes.length; i++) {
                decodeBytes[i] = (allBytes[i] == 0) ? (byte) -1 : (byte) (allBytes[i] - 1);
            }
            return new String(decodeBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("FileUtils", "read deco file error: " + e.getMessage());
        }
        return "";
    }

    /**
     * Returns null for a missing file or any read error; below API 26 java.nio.file is not
     * available, so the stream is copied in 4096-byte chunks.
     */
    public static byte[] readAllBytes(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                Log.e("FileUtils", "Files.readAllBytes error: " + e.getMessage());
                return null;
            }
        } else {
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            try {
                fis = new FileInputStream(file);
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                return baos.toByteArray();
            } catch (Exception e) {
                Log.e("FileUtils", "readAllBytesCompat error: " + e.getMessage());
                return null;
            } finally {
                try {
                    if (fis != null) fis.close();
                    if (baos != null) baos.close();
                } catch (IOException e) {
                    Log.e("FileUtils", "close stream error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Only logs when the Activity is null or finishing, since both the client and the bridge hold
     * it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(boolean isLDGame, Activity activity, WebView webView, SyroDexApi sdkApi) {

        if(activity == null || activity.isFinishing()){
            Logger.logError("Activity is invalid, cannot initialize WebView");
            return ;
        }

        // The same isLDGame flag chooses the base URL for cache lookups here and the JavaScript
        // interface name below.
        webView.setWebViewClient(new ResourceWebClient(activity, sdkApi, isLDGame));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 媒体播放
        settings.setMediaPlaybackRequiresUserGesture(true);

        // JsBridge 关联
        String jsBridgeName = isLDGame ? "lxgame" : "LingxianAndroid";
        // Removing the name first means a repeated setup on the same WebView leaves only the new
        // JsBridge, whose startTime restarts the launch timer.
        webView.removeJavascriptInterface(jsBridgeName);
        webView.addJavascriptInterface(new JsBridge(activity, sdkApi), jsBridgeName);

        // 透明背景，硬件加速
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        // 系统栏状态变化时重新隐藏导航/状态栏
        webView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Any system UI visibility change, such as bars revealed by a swipe, hides them
                // again while the Activity is alive.
                if (activity != null && !activity.isFinishing()) {
                    hideSystemUi(activity);
                }
            }
        });
    }

    /**
     * Combines immersive-sticky with the fullscreen and hide-navigation flags, and lays content
     * out behind the bars so the page keeps its size when they show.
     */
    public static void hideSystemUi(Activity screenWebView) {
        View decorView = screenWebView.getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY   // 用户从边缘滑动调出后自动隐藏
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

    /**
     * Lookup ignores case: "PNG" gives image/png, while null, "" or an extension not in the map,
     * such as "svg", gives application/octet-stream.
     */
    public static String getMimeType(String ext) {
        if (ext == null || ext.isEmpty()) return "application/octet-stream";
        String key = ext.toLowerCase();
        if (mimeTypes.containsKey(key)) return (String) mimeTypes.get(key);
        return "application/octet-stream";
    }

    /**
     * Takes the text after the last dot: "img/a.PNG" gives "PNG", "a.b/c" gives null because a
     * slash follows the dot, and "a/b." gives "".
     */
    public static String getExtension(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        int q = filePath.lastIndexOf(".");
        if(q == -1){
            return null;
        }

        String s = filePath.substring(q + 1);

        // 是否有斜杠
        int q2 = s.indexOf("/");
        if(q2 >= 0){
            return null;
        }

        return s;
    }

    /**
     * Returns "" when the path is not an existing regular file or reading fails; otherwise returns
     * the 32-character lowercase hex digest, zero-padding single-digit bytes such as 0x0A to "0a".
     */
    public static String fileMd5(File filePath) {
        if (!filePath.exists() || !filePath.isFile()) {
            return "";
        }

        MessageDigest digest;
        FileInputStream fileInputStream = null;
        byte[] buffer = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(filePath);

            while ((len = fileInputStream.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            fileInputStream.close();

        } catch (Exception e) {
            Logger.logWarning("file md5 error "+ e.getMessage());
            return "";
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        byte[] bytes = digest.digest();
        StringBuilder sb = new StringBuilder();

        for (byte b : bytes) {
            String str = Integer.toHexString(b & 0xFF);
            if (str.length() == 1) {
                sb.append('0');
            }
            sb.append(str);
        }

        return sb.toString();
    }

    // 删除文件；目录先递归删除其全部子项
    public static boolean deleteRecursively(File file) {

        // 检查文件或目录是否存在
        if(file == null || !file.exists()) {
            return false;
        }

        // Children are deleted first and their results are ignored; if any child remains, the
        // final delete of the non-empty directory returns false.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for(File child :files){
                    deleteRecursively(child);
                }
            }
        }

        return file.delete();
    }


    /**
     * Encodes with the platform default charset, returns "" if MD5 is unavailable, and formats
     * each byte with %02x into 32 hex characters.
     */
    public static String md5Hex(String s) {

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.logWarning("MD5 出错：" + e.getMessage());
            return "";
        }
        byte[] bs = md.digest(s.getBytes());

        StringBuilder sb2 = new StringBuilder();
        for (byte b : bs) {
            sb2.append(String.format("%02x", b));
        }
        return sb2.toString();
    }
}

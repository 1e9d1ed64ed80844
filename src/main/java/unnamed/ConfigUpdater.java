package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import net.syrodex.sdk.SyroDexSDK;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the SDK config from the config server and applies it to SdkConfig.
 *
 * GET {serverUrl}config?appId=..&deviceId=..&sdkVersion=.. answers JSON:
 * {"version","serverUrl","gameUrl","localUrl","appId",
 *  "defaultAuth":{"sign","games":[GameInfo..]}, "gameAuth":{"sign","games":[..]}}
 *
 * The server URL is kept in the "SyroDexSDK" preferences (key "serverUrl"; none until set there
 * or named by a config), and the last config fetched (key "config") is used when the server
 * can't be reached or none is set.
 */
public class ConfigUpdater {

    /** No config server until the "SyroDexSDK" preferences name one. */
    public static final String DEFAULT_SERVER_URL = "";

    public static final String KEY_SERVER_URL = "serverUrl";
    public static final String KEY_CONFIG = "config";

    static class ConfigResponse {
        String version;
        String serverUrl;
        String gameUrl;
        String localUrl;
        String appId;
        GameConfig defaultAuth;
        GameConfig gameAuth;
    }

    /**
     * Blocking; runs on the SDK worker thread.
     *
     * @return true when a config was applied and at least one of its game lists passed the sign
     * check
     */
    public static boolean init(Context context) {
        SdkConfig sdkConfig = SdkConfig.getInstance();
        String serverUrl = PrefsStore.loadString(context, KEY_SERVER_URL, DEFAULT_SERVER_URL);

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("appId", sdkConfig.appId);
        params.put("deviceId", sdkConfig.serverInfo.deviceId);
        params.put("sdkVersion", SyroDexSDK.VERSION);
        String url = UrlBuilder.appendParams(serverUrl + "config", params);

        String json = null;
        if (!serverUrl.isEmpty()) try (Response response = Downloader.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful()) {
                json = response.body().string();
                PrefsStore.saveString(context, KEY_CONFIG, json);
            } else {
                Logger.logError("Config request failed: HTTP " + response.code());
            }
        } catch (Exception e) {
            Logger.logError("Config request failed: " + e.getMessage());
        }
        if (json == null) {
            json = PrefsStore.loadString(context, KEY_CONFIG, null);
            if (json == null) {
                return false;
            }
            Logger.logWarning("Using the last config fetched");
        }

        ConfigResponse config;
        try {
            config = new Gson().fromJson(json, ConfigResponse.class);
        } catch (Exception e) {
            Logger.logError("Config parse failed: " + e.getMessage());
            return false;
        }
        if (config == null) {
            return false;
        }

        ConfigData info = sdkConfig.serverInfo;
        info.version = config.version;
        info.serverUrl = config.serverUrl != null ? config.serverUrl : serverUrl;
        info.gameUrl = config.gameUrl;
        info.localUrl = config.localUrl;
        info.appId = config.appId;
        sdkConfig.setRemoteBaseUrl(info.serverUrl);
        sdkConfig.setGameBaseUrl(info.gameUrl);
        sdkConfig.setLocalBaseUrl(info.localUrl);
        PrefsStore.saveString(context, KEY_SERVER_URL, sdkConfig.getRemoteBaseUrl());

        // A game list whose sign does not match this app's salt and id is not used.
        sdkConfig.setDefaultAuth(config.defaultAuth);
        if (!sdkConfig.verifySign(false)) {
            sdkConfig.setDefaultAuth(null);
        }
        sdkConfig.setGameAuth(config.gameAuth);
        if (!sdkConfig.verifySign(true)) {
            sdkConfig.setGameAuth(null);
        }
        return sdkConfig.getDefaultAuth() != null || sdkConfig.getGameAuth() != null;
    }
}

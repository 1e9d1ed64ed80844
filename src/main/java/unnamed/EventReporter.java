/*
 * Sends SDK events to the config server as background GET requests. Each report carries the app,
 * device, user, current game, SDK version, OS, model and time. It goes through the shared OkHttp
 * client, and failures are only logged. A list of query strings, locked on itself, holds reports
 * made while SdkConfig has no remote base URL. The first report made after the URL is known sends
 * all of those first, then its own.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.syrodex.sdk.SyroDexSDK;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports SDK events to the config server: GET {remoteBaseUrl}report?event=..&.. (sent in the
 * background). Events raised before the config has given the server URL wait and go out with the
 * next event after it.
 */
public class EventReporter {

    /**
     * Each entry is a query string starting with "?", built without a base URL; "report" and the
     * base are put in front of it when it is sent.
     */
    private static final List<String> pending = new ArrayList<String>();

    public static void reportStart() {
        report("sdk_start", null, null);
    }

    public static void reportInit() {
        report("sdk_init", null, null);
    }

    public static void reportGameStart(String gameName) {
        report("game_start", "gameName", gameName);
    }

    /**
     * @param gameLaunchDuration milliseconds from the bridge's creation to the game's loadComplete
     */
    public static void reportGameComplete(int gameLaunchDuration) {
        report("game_load_complete", "duration", String.valueOf(gameLaunchDuration));
    }

    private static void report(String event, String key, String value) {
        SdkConfig config = SdkConfig.getInstance();
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("event", event);
        params.put("appId", config.appId);
        params.put("deviceId", config.serverInfo.deviceId);
        params.put("userId", config.serverInfo.userId);
        params.put("gameId", String.valueOf(SyroDexSDK.getGameID()));
        params.put("sdkVersion", SyroDexSDK.VERSION);
        params.put("os", DeviceInfo.getOsVersion());
        params.put("model", DeviceInfo.getModel());
        // The time the event was raised, so a queued report keeps its own time and not the time it
        // is sent.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        if (key != null) {
            params.put(key, value);
        }

        List<String> urls = new ArrayList<String>();
        // The base URL is read and the queue drained under the same lock, so two reports cannot
        // both send a queued entry, and no entry can be queued just after a drain and then left
        // behind.
        synchronized (pending) {
            String base = config.getRemoteBaseUrl();
            if (base == null) {
                // With an empty URL, appendParams yields just "?event=...&appId=...".
                pending.add(UrlBuilder.appendParams("", params));
                return;
            }
            for (String query : pending) {
                urls.add(base + "report" + query);
            }
            pending.clear();
            // Queued reports come before the current one in the send order; the sending itself
            // happens after the lock is released.
            urls.add(UrlBuilder.appendParams(base + "report", params));
        }
        for (String url : urls) {
            send(url);
        }
    }

    private static void send(String url) {
        Downloader.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logWarning("Report failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Logger.logWarning("Report failed: HTTP " + response.code());
                }
                // The body is not read; closing the response releases its connection.
                response.close();
            }
        });
    }
}

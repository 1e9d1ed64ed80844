/*
 * Exposes methods that page JavaScript calls on the WebView and forwards each one to the
 * SyroDexApi held by the bridge. Every method first runs isUnusable, which logs and drops the call
 * when the Activity is gone or finishing, or when the API is null. Otherwise it posts a Runnable
 * to the Activity's UI thread, because JavaScript interface calls arrive on a WebView background
 * thread. Room and seat events reach the API only when it is a SyroDexApiExtended and are ignored
 * otherwise. loadComplete also reports the time elapsed since the bridge was built.
 */
package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import net.syrodex.sdk.SyroDexApi;
import net.syrodex.sdk.SyroDexApiExtended;

public class JsBridge {

    /**
     * Both references are read on the JavaScript thread by isUnusable and again on the UI thread
     * inside each Runnable.
     */
    public Activity activity;
    public SyroDexApi sdkApi;
    /**
     * Construction time in milliseconds; setupWebView builds a new bridge on each call, so the
     * launch timer restarts each time a WebView is set up.
     */
    public long startTime = 0;

    public JsBridge(Activity activity, SyroDexApi sdkApi) {
        this.activity = activity;
        this.sdkApi = sdkApi;
        this.startTime = System.currentTimeMillis();
    }

    @JavascriptInterface
    public void loadProgress(final String progress) {
        if (isUnusable()) {
            return;
        }

        // The text is parsed on the UI thread: "0.5" becomes 0.5f, while "50%" throws
        // NumberFormatException, is logged and sends nothing to the API.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    float p = Float.parseFloat(progress);
                    sdkApi.loadGameProgress(p);
                } catch (NumberFormatException e) {
                    Logger.logError("loadProgress 无法解析为 float: " + progress);
                }
            }
        });
    }

    @JavascriptInterface
    public void loadComplete() {

        // gameLaunchDuration
        int gameLaunchDuration = (int) (System.currentTimeMillis() - startTime);
        // Reported before the usability check, so the duration is sent even if the Activity has
        // finished; a bridge built at 10000 ms and completed at 13500 ms reports 3500.
        EventReporter.reportGameComplete(gameLaunchDuration);

        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkApi.onLoadComplete();
            }
        });
    }

    @JavascriptInterface
    public void pay() {
        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkApi.pay();
            }
        });
    }

    /**
     * Both doubles are passed through unchanged, with no range check here.
     */
    @JavascriptInterface
    public void sound(final double b, final double volume) {

        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkApi.sound(b, volume);
            }
        });
    }

    @JavascriptInterface
    public void closeGame() {

        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkApi.closeGame();
            }
        });
    }

    @JavascriptInterface
    public void closeRoomComplete() {

        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reading the field once into a local keeps the instanceof test and the cast on
                // the same object; with a plain SyroDexApi this call does nothing.
                SyroDexApi api = sdkApi;
                if (api instanceof SyroDexApiExtended) {
                    ((SyroDexApiExtended) api).onCloseRoomComplete();
                }
            }
        });
    }

    @JavascriptInterface
    public void ready() {

        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SyroDexApi api = sdkApi;
                if (api instanceof SyroDexApiExtended) {
                    ((SyroDexApiExtended) api).onReady();
                }
            }
        });
    }


    @JavascriptInterface
    public void sitDown() {

        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SyroDexApi api = sdkApi;
                if (api instanceof SyroDexApiExtended) {
                    ((SyroDexApiExtended) api).onSitDown();
                }
            }
        });
    }

    @JavascriptInterface
    public void sitDownFailed() {

        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SyroDexApi api = sdkApi;
                if (api instanceof SyroDexApiExtended) {
                    ((SyroDexApiExtended) api).onSitDownFailed();
                }
            }
        });
    }

    @JavascriptInterface
    public void standUp() {

        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SyroDexApi api = sdkApi;
                if (api instanceof SyroDexApiExtended) {
                    ((SyroDexApiExtended) api).onStandUp();
                }
            }
        });
    }

    @JavascriptInterface
    public void notLeave() {

        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SyroDexApi api = sdkApi;
                if (api instanceof SyroDexApiExtended) {
                    ((SyroDexApiExtended) api).onNotLeave();
                }
            }
        });
    }

    @JavascriptInterface
    public void help() {

        if (isUnusable()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SyroDexApi api = sdkApi;
                if (api instanceof SyroDexApiExtended) {
                    ((SyroDexApiExtended) api).onHelp();
                }
            }
        });
    }


  /**
   * Checks run in this order so that activity is tested for null before isFinishing is called on
   * it; each failure logs its own warning and returns true.
   */
  public final boolean isUnusable() {

        if (activity == null) {
            Logger.logWarning("Activity 已经释放，无法调用 JS 接口");
            return true;
        }

        if(activity.isFinishing()){
            Logger.logWarning("Activity 正在结束，无法调用 JS 接口");
            return true;
        }

        if (sdkApi == null) {
            Logger.logWarning("SyroDexApi 已经释放，无法调用 JS 接口");
            return true;
        }

        return false;
    }
}

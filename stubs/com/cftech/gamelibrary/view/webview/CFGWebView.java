// Stand-in for the cftech game SDK (com.cftech.gamelibrary): the web view a game runs in. There is
// no game service here: loadGame loads nothing and the view stays blank.
package com.cftech.gamelibrary.view.webview;

import android.content.Context;
import android.webkit.WebView;

public class CFGWebView extends WebView {
    public CFGWebView(Context context) {
        super(context);
    }

    public void loadGame(int gameId, String gameUrl) {
    }
}

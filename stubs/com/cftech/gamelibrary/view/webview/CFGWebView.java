// Stand-in for the cftech game SDK (com.cftech.gamelibrary): the web view a game runs in. loadGame
// loads the game's page (its URL) in the view; a game without a URL leaves it blank.
package com.cftech.gamelibrary.view.webview;

import android.content.Context;
import android.webkit.WebView;

public class CFGWebView extends WebView {
    public CFGWebView(Context context) {
        super(context);
    }

    public void loadGame(int gameId, String gameUrl) {
        if (gameUrl != null && !gameUrl.isEmpty()) {
            loadUrl(gameUrl);
        }
    }
}

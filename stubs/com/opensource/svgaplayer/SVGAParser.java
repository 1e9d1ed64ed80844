// Stand-in for SVGAPlayer (com.opensource.svgaplayer): loads SVGA files into SVGAVideoEntity.
// Nothing is decoded or downloaded here. An asset that can be opened completes with an empty
// entity (so callers go on to set the drawable and start it); a missing asset and every URL
// (no download here) end in onError. The callback runs at once on the calling thread.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        boolean found;
        try (InputStream in = context.getAssets().open(name)) {
            found = true;
        } catch (IOException | RuntimeException e) {
            found = false;
        }
        if (callback == null) {
            return;
        }
        if (found) {
            callback.onComplete(new SVGAVideoEntity());
        } else {
            callback.onError();
        }
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        if (callback != null) {
            callback.onError();
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Would be given the decoded files of a played animation. */
    public interface PlayCallback {
        void onPlay(List<File> file);
    }
}

// Stand-in for Flutter's embedding (io.flutter): the view a Flutter page draws into. Nothing is
// rendered here; it is a plain FrameLayout that platform views and containers can be added to.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }
}

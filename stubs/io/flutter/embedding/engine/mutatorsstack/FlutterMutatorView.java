// Stand-in for Flutter's embedding (io.flutter): the wrapper the engine puts around a platform view
// that is clipped or transformed. A plain FrameLayout here.
package io.flutter.embedding.engine.mutatorsstack;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterMutatorView extends FrameLayout {
    public FlutterMutatorView(Context context) {
        super(context);
    }
}

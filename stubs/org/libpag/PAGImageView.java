// Stand-in for libpag (org.libpag, PAG animation player): its engine is native (libpag.so), which
// does not load on the JVM, so the served view can't be inflated there. This is a plain view with
// the members the app calls: the inflation constructors and flush(). There is no PAG decoder, so
// it shows nothing.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGImageView extends View {

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Redraws the current frame; returns whether a frame was rendered (never: no content). */
    public boolean flush() {
        invalidate();
        return false;
    }
}

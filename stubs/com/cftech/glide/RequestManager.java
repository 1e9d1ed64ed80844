// Stand-in for com.cftech.glide, a re-packaged copy of the Glide image loader: forwards to the real
// Glide's RequestManager.
package com.cftech.glide;

import com.cftech.glide.load.resource.gif.GifDrawable;

public class RequestManager {
    private final com.bumptech.glide.RequestManager delegate;

    RequestManager(com.bumptech.glide.RequestManager delegate) {
        this.delegate = delegate;
    }

    /** A request that loads an animated GIF. */
    public RequestBuilder<GifDrawable> asGif() {
        return new RequestBuilder<>(delegate.asGif());
    }
}

// Stand-in for com.cftech.glide, a re-packaged copy of the Glide image loader: why a load failed;
// carries the real Glide exception as its cause.
package com.cftech.glide.load.engine;

public class GlideException extends Exception {
    public GlideException(com.bumptech.glide.load.engine.GlideException cause) {
        super(cause.getMessage(), cause);
    }
}

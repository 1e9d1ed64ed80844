/*
 * Receives the result of an SVGA parse, wraps it in an SVGADrawable, and starts it on the assigned
 * image view. A parse error is silently ignored.
 */
package com.chat.im.view;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaParseCallback implements SVGAParser.ParseCompletion {

    /**
     * Must be assigned before the parse completes, because onComplete uses it directly.
     */
    public SVGAImageView imageView;

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        imageView.setImageDrawable(drawable);
        imageView.startAnimation();
    }

    @Override
    public void onError() {

    }
}

package com.chat.base.util;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Same completion as the one inline in SVGAUtils.loadSvga. imageView must be assigned before
 * onComplete runs, and onError ignores failures.
 */
class SVGAUtils$2 implements SVGAParser.ParseCompletion {
    public SVGAImageView imageView;

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
        imageView.setImageDrawable(svgaDrawable);
        imageView.burh();
    }

    @Override
    public void onError() {

    }
}

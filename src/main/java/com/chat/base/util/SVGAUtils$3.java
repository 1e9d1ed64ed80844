package com.chat.base.util;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * imageView must be assigned before h3pbsd3 fires. The other two callbacks do nothing.
 */
class SVGAUtils$3 implements SVGACallback {
    public SVGAImageView imageView;

    @Override
    public void g3131t6jcj5() {

    }

    @Override
    public void h3pbsd3() {
        imageView.y6jq6p();
    }

    @Override
    public void ymrbs9(int i, double v) {

    }
}

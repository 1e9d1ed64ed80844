package com.chat.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

public class SVGAUtils {
    /**
     * 加载svga资源
     * @param context
     * @param imageView
     * @param url svga地址
     * @param loop 循环次数，大于0时生效
     * @param placeholderResId 占位图，大于0时生效
     */
    public static void load(Context context, SVGAImageView imageView,String url,int loop,int placeholderResId) {
        // The view stops itself once the animation has played its loops.
        loadSvga(context,imageView,url,loop,placeholderResId,new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                imageView.stopAnimation();
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * The placeholder is applied before the argument checks, so it still shows when the url is
     * empty and nothing is loaded.
     */
    public static void loadSvga(Context context, SVGAImageView imageView,String url,int loop,int placeholderResId, SVGACallback svgaCallback) {
        if(placeholderResId>0)
        imageView.setImageResource(placeholderResId);
        if (null == context || null == imageView || TextUtils.isEmpty(url))
            return;
        // A loop of 0 or less leaves the view's current loop setting in place.
        if(loop>0)
        imageView.setLoops(loop);
        // This is set even when null.
        imageView.setCallback(svgaCallback);
        try {
            SVGAParser parser = new SVGAParser(context);
            // 缓存类型设为文件
            FieldUtils.INSTANCE.setField(SVGACache.INSTANCE, "type", SVGACache.Type.FILE);
            // Parse errors reach the empty onError and are dropped. Only exceptions thrown while
            // starting, such as a malformed url, reach the catch below.
            parser.decodeFromURL(new URL(url),new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // On success the drawable replaces the placeholder, then startAnimation is called on the
                    // same view.
                    SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                    imageView.setImageDrawable(svgaDrawable);
                    imageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, aBoolean -> {


            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}

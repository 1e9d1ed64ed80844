/*
 * Loads images for the preview library through Glide as bitmaps and passes Glide's load events on
 * to the library's target. A ready bitmap whose longer side exceeds the device's maximum GL
 * texture size is scaled down before it is handed over. That limit is cached in cachedMaxSize. It
 * is read first from the current GL context, and if that yields 0, from a temporary EGL pbuffer
 * context created just for the query.
 */
package com.chat.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.opengl.GLES10;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chat.base.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class ZoomImageLoader implements IZoomMediaLoader {

    /**
     * 0 means not yet known; if both queries return 0 it stays 0 and both run again on the next
     * call.
     */
    public int cachedMaxSize = 0;

    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String path, @NonNull MySimpleTarget simpleTarget) {
        // Placeholder and error use the same drawable, and RESOURCE disk caching stores the
        // center-cropped result rather than the source.
        Glide.with(context)
                .asBitmap()
                .load(path)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        simpleTarget.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        simpleTarget.onLoadStarted();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Scales down before delivery, so the preview never receives a bitmap
                        // larger than the texture limit.
                        resource = scaleToLimit(resource);
                        simpleTarget.onResourceReady(resource);
                    }
                });

    }

    @Override
    public void onStop(Fragment context) {
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        Glide.get(c).clearMemory();
    }

    /**
     * Largest texture size the device supports, queried once and cached.
     */
    public final int getMaxImageSize() {
        // Without a current GL context the output array keeps its initial 0, which sends control
        // to the EGL fallback.
        if (cachedMaxSize == 0) {
            cachedMaxSize = getGlMaxTextureSize();
        }
        if (cachedMaxSize == 0) {
            cachedMaxSize = queryEglMaxTextureSize();
        }
        // Logs the limit on every call, even when it comes from the cache.
        LogUtils.log("设备图片尺寸限制", cachedMaxSize);
        return cachedMaxSize;
    }

    public final Bitmap scaleToLimit(Bitmap bitmap) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        cachedMaxSize = getMaxImageSize();
        // Example: an 8000x3000 bitmap with a 4096 limit gives scale 0.512, producing 4096x1536.
        if (max > cachedMaxSize) {
            float scale = 1f * cachedMaxSize / max;
            // With an unknown limit of 0, the scale would be 0; it is reset to 1 so the bitmap
            // keeps its full size.
            if (scale == 0) {
                scale = 1;
            }
            return ImageUtils.compressByScale(
                    bitmap,
                    scale,
                    scale
            );
        } else {
            return bitmap;
        }
    }

    public final int getGlMaxTextureSize() {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        return maxTextureSize[0];
    }

    // Creates a temporary pbuffer context to read the max texture size when no GL context is current
    public final int queryEglMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);

        int[] configAttributes =
                {
                        12351, 12430,
                        12329, 0,
                        12339, 1,
                        12344
                };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        egl.eglChooseConfig(display, configAttributes, configs, 1, numConfigs);
        EGLConfig config = configs[0];

        int[] contextAtrributes =
                {
                        12440, 1, // EGL_CONTEXT_CLIENT_VERSION
                        EGL10.EGL_NONE
                };
        EGLContext context = egl.eglCreateContext(display, config, egl.EGL_NO_CONTEXT, contextAtrributes);

        // The 64x64 pbuffer exists only so the context can be made current for the query.
        int[] surfaceAttributes = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttributes);
        // The context must be current before glGetIntegerv, or the query returns nothing.
        egl.eglMakeCurrent(display, surface, surface, context);

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // Unbinds the context before destroying the surface and context and terminating the
        // display; the value read while bound is returned.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, egl.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
        return maxSize[0];
    }

}

/*
 * Wraps Glide loads into ImageViews with preset placeholders, error images, crop and rounding
 * transforms, and disk cache strategies. Most methods first reject a null context. Several use
 * isInvalidContext to also skip a FragmentActivity that is finishing. crossFadeFactory is shared
 * static state read by loadWithCrossFade.
 */
package com.chat.base.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chat.base.R;
import com.chat.base.imageload.GlideCircleTransform;
import com.chat.base.imageload.GlideRoundTransform;

import java.io.File;

public class GlideUtils {


    /**
     * With cross-fade enabled, the previous drawable fades out while the loaded image fades in,
     * rather than staying drawn underneath it.
     */
    public static DrawableCrossFadeFactory crossFadeFactory =
            new DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build();

    public static void loadWithCrossFade(Context ctx, String url, ImageView into) {
        if (isInvalidContext(ctx)) return;
        Glide.with(ctx)
                .load(url)
                .apply(new RequestOptions().error(R.drawable.img_avatar_placeholder))
                .transition(DrawableTransitionOptions.with(crossFadeFactory))
                .into(into);
    }



    /**
     * Glide.with is called without a context check here and in the next three methods, so ctx must
     * be non-null and its host still alive.
     */
    public static void loadFileRound(Context ctx, File url, ImageView into) {
        Glide.with(ctx)
                .load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .into(into);
    }

    public static void loadRoundWithError(Context ctx, String url, ImageView into, int round, int errorRes) {
        Glide.with(ctx)
                .load(url)
                .error(errorRes)
                .transform(new CenterCrop(), new GlideRoundTransform(round))
                .into(into);
    }

    public static void loadRound(Context ctx, String url, ImageView into, int round) {
        Glide.with(ctx)
                .load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(round))
                .into(into);
    }

    public static void loadCenterCropRound(Context ctx, String url, ImageView into) {
        Glide.with(ctx)
                .load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .into(into);
    }


    /**
     * Loads a drawable resource id. Any exception thrown while setting up the request is printed,
     * and the view is left as it was.
     */
    public static void loadImageView(ImageView img, int resId) {
        Context context = img.getContext();
        if (isInvalidContext(context)) return;
        try {
            Glide.with(context)
                    .load(resId)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadWith(ImageView img, String resId) {

        Context context = img.getContext();
        if (isInvalidContext(context)) return;

        try {
            // ALL keeps both the source bytes and the transformed result on disk, so a repeat load
            // of the same string can be served without downloading or decoding again.
            Glide.with(context).load(resId).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
        } catch (Exception e) {
            LogUtils.printError("GlideUtils", "loadWith>>>" + e.getMessage());
        }
    }

    /**
     * Same as loadWith, but the avatar placeholder shows during the load and on error. Exceptions
     * are not caught here.
     */
    public static void loadWithrr(ImageView img, String resId) {
        Context context = img.getContext();
        if (isInvalidContext(context)) return;
        Glide.with(context)
                .load(resId)
                .placeholder(R.drawable.img_avatar_placeholder)
                .error(R.drawable.img_avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);

    }

    public static void loadWithrrCenterCrop(ImageView img, String resId) {
        Context context = img.getContext();
        if (isInvalidContext(context)) return;
        // centerCrop scales the image to fill the view and trims the overflow before it is shown.
        Glide.with(context)
                .load(resId)
                .centerCrop()
                .placeholder(R.drawable.img_avatar_placeholder)
                .error(R.drawable.img_avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);

    }


    //加载本地或者网络图片
    public static void loadWithResourceCache(Context activity, String resId, ImageView imageView) {
        // Only null is rejected here, so a finishing activity still starts the load.
        if (activity == null) return;
        Glide.with(activity)
                .load(resId)
                .placeholder(R.drawable.img_avatar_placeholder)
                .error(R.drawable.img_avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /** A round avatar, with the default avatar while loading and on failure. */
    public static void loadAvatar(Context ctx, String url, ImageView imageView) {
        if (ctx == null) return;
        Glide.with(ctx)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.img_avatar_placeholder)
                        .error(R.drawable.img_avatar_placeholder))
                .transform(new GlideCircleTransform(ctx))
                .into(imageView);
    }

    /**
     * Nothing is shown while loading or on failure, unlike loadAvatar.
     */
    public static void loadCircle(Context ctx, String resId, ImageView imageView) {
        if (ctx == null) return;
        Glide.with(ctx)
                .load(resId)
                .centerCrop()
                .transform(new GlideCircleTransform(ctx))
                .into(imageView);
    }


    //加载webp动图
    public static void loadWebp(ImageView img, String resId) {
        Context context = img.getContext();
        if (isInvalidContext(context)) return;
        try {
            // DATA stores only the original bytes, so the animated file is kept whole on disk and
            // decoded again on each load.
            Glide.with(context).load(resId).diskCacheStrategy(DiskCacheStrategy.DATA).into(img);
        } catch (Exception e) {
            LogUtils.printError("GlideUtils", "loadWebp>>>" + e.getMessage());
        }
    }

    public static void loadSimple(Context ctx, String url, ImageView target) {
        if (ctx == null) {
            return;
        }
        Glide.with(ctx).load(url).into(target);
    }

    public static void loadWithPlaceholderError(Context ctx, String url, ImageView target, int placeholder, int errorImage) {
        if (ctx == null) {
            return;
        }

        Glide.with(ctx).load(url).placeholder(placeholder).error(errorImage).into(target);
    }

    /**
     * Returns true for null or a finishing FragmentActivity. Any other context passes, including
     * an application context or an Activity that is not a FragmentActivity.
     */
    public static boolean isInvalidContext(Context ctx) {
        if (ctx == null) return true;
        if (ctx instanceof FragmentActivity) {
            return ((FragmentActivity) ctx).isFinishing();
        }
        return false;
    }
}

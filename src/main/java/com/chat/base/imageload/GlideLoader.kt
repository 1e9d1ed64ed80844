/*
 * Implements ImageLoader by building one Glide request per call. Each method picks a source (a
 * resource id, a URL or a file), optionally adds placeholder and error images through options and
 * crop or round transforms, and loads the result into the view. Glide.with(imageView) ties each
 * request to the lifecycle of the view's host, so the request is cancelled when that host is
 * destroyed.
 */
package com.chat.base.imageload

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import java.io.File

/**
 * ImageLoader on Glide. Radii are in dp; a placeholder or error image of 0 means none.
 */
class GlideLoader : ImageLoader {

    /**
     * A new RequestOptions is built for each call, so placeholder and error ids never carry over
     * from one request to another.
     */
    private fun options(placeholder: Int, error: Int) = RequestOptions().placeholder(placeholder).error(error)

    override fun display(imageView: ImageView, resId: Int, asGif: Boolean, placeholder: Int, errorImg: Int) {
        val manager = Glide.with(imageView)
        val request = if (asGif) manager.asGif().load(resId) else manager.load(resId)
        request.apply(options(placeholder, errorImg)).into(imageView)
    }

    override fun displayRounded(imageView: ImageView, url: String?, radius: Int, placeholder: Int, errorImg: Int) {
        // CenterCrop runs before the rounding, so the corners are cut on the cropped bitmap that
        // fills the view rather than on the original image.
        Glide.with(imageView).load(url)
            .apply(options(placeholder, errorImg))
            .transform(CenterCrop(), GlideRoundTransform(radius))
            .into(imageView)
    }

    fun displayImage(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }

    override fun displayFile(imageView: ImageView, file: File, placeholder: Int, errorImg: Int) {
        Glide.with(imageView).load(file).apply(options(placeholder, errorImg)).into(imageView)
    }

    override fun displayRadius(imageView: ImageView, url: String?, radius: Int) {
        Glide.with(imageView).load(url).transform(CenterCrop(), GlideRoundTransform(radius)).into(imageView)
    }

    /** Shows a quarter-size version first, then the full image. */
    fun displayThumbnail(imageView: ImageView, url: String?) {
        val manager = Glide.with(imageView)
        // These are two requests on the same URL: the thumbnail one decodes at 0.25 size (a
        // 400x400 target decodes at 100x100) and shows until the full one completes.
        manager.load(url).thumbnail(manager.load(url).sizeMultiplier(0.25f)).into(imageView)
    }

    fun displayLocalResource(imageView: ImageView, drawableId: Int) {
        Glide.with(imageView).load(drawableId).into(imageView)
    }

    /** Sets the resource directly, without Glide. */
    fun displayResource(imageView: ImageView, drawableId: Int) {
        // There is no placeholder, caching or lifecycle handling here; the drawable is set at once
        // on the calling thread.
        imageView.setImageResource(drawableId)
    }

    fun displayUrlPlain(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun displayUrlWithPlaceholder(imageView: ImageView, url: String?, placeHolder: Int, errorHolder: Int) {
        Glide.with(imageView).load(url).apply(options(placeHolder, errorHolder)).into(imageView)
    }

    override fun displayUrl(imageView: ImageView, url: String, placeholder: Int, errorImg: Int) {
        Glide.with(imageView).load(url).apply(options(placeholder, errorImg)).into(imageView)
    }

    /** A resource image (an animated GIF plays). */
    fun loadImage(imageView: ImageView, resId: Int, placeholder: Int, error: Int) {
        Glide.with(imageView).load(resId).apply(options(placeholder, error)).into(imageView)
    }
}

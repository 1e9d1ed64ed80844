/*
 * Gives the app one image-loading entry point in which every method hands its arguments to a
 * single GlideLoader held by the object, so all real loading behaviour lives in that class. The
 * overrides fulfil ImageLoader. The extra methods either reach GlideLoader calls outside that
 * interface (plain, thumbnail, resource, placeholder variants) or give other names to ones it
 * already covers, such as display(url), loadImage and loadResource. The object keeps no state
 * besides the loader.
 */
package com.chat.base.imageload

import android.widget.ImageView
import java.io.File

object DFImage : ImageLoader {
    /**
     * Created once, when the object is first used, and shared by every caller.
     */
    private val glideLoader = GlideLoader()
    
    /**
     * Kotlin overrides cannot restate default values, so calls through DFImage still get
     * ImageLoader's defaults (asGif false, both holders 0).
     */
    override fun display(
        imageView: ImageView,
        resId: Int,
        asGif: Boolean,
        placeholder: Int,
        error: Int
    ) {
        glideLoader.display(imageView, resId, asGif, placeholder, error)
    }

    override fun displayRounded(
        imageView: ImageView,
        url: String?,
        radius: Int,
        placeholder: Int,
        error: Int
    ) {
        glideLoader.displayRounded(imageView, url, radius, placeholder, error)
    }

    /**
     * Unlike displayUrlPlain, this takes a non-null url.
     */
    fun displayImage(imageView: ImageView, url: String) {
        glideLoader.displayImage(imageView, url)
    }

    override fun displayFile(
        imageView: ImageView,
        file: File,
        placeholder: Int,
        error: Int
    ) {
        glideLoader.displayFile(imageView, file, placeholder, error)
    }

    override fun displayRadius(imageView: ImageView, url: String?, radius: Int) {
        glideLoader.displayRadius(imageView, url, radius)
    }

    fun displayThumbnail(imageView: ImageView, url: String?) {
        glideLoader.displayThumbnail(imageView, url)
    }

    fun displayLocalResource(imageView: ImageView, drawableId: Int) {
        glideLoader.displayLocalResource(imageView, drawableId)
    }
    
    fun displayResource(imageView: ImageView, drawableId: Int) {
        glideLoader.displayResource(imageView, drawableId)
    }
    
    fun displayUrlPlain(imageView: ImageView, url: String?) {
        glideLoader.displayUrlPlain(imageView, url)
    }

    fun displayUrlWithPlaceholder(imageView: ImageView, url: String?, placeHolder: Int, errorHolder: Int) {
        glideLoader.displayUrlWithPlaceholder(imageView, url, placeHolder, errorHolder)
    }

    /** An image from a URL, plain. */
    fun display(imageView: ImageView, url: String?) {
        // The same call as displayUrlPlain; the String? second parameter is what separates it from
        // the resource-id display overload.
        glideLoader.displayUrlPlain(imageView, url)
    }

    /** A rounded (radius in dp) url image. */
    fun loadImage(imageView: ImageView, url: String?, radius: Int, placeholder: Int, error: Int) {
        // The same as calling displayRounded directly.
        glideLoader.displayRounded(imageView, url, radius, placeholder, error)
    }

    /** A resource image, played as GIF when asGif. */
    fun loadResource(imageView: ImageView, resId: Int, asGif: Boolean) {
        // Passes 0 for placeholder and error, the same values ImageLoader's display defaults to.
        glideLoader.display(imageView, resId, asGif, 0, 0)
    }

    override fun displayUrl(
        imageView: ImageView,
        url: String,
        placeholder: Int,
        error: Int
    ) {
        // The url here is non-null, whereas displayRadius and displayRounded accept null.
        glideLoader.displayUrl(imageView, url, placeholder, error)
    }

}

/*
 * Declares the image-loading operations that DFImage implements by delegating to GlideLoader. It
 * adds default methods that fill in common arguments (zero placeholder and error, a fixed radius)
 * and then call the abstract ones, so implementers only write the five core calls.
 */
package com.chat.base.imageload

import android.widget.ImageView
import java.io.File

interface ImageLoader {

    /**
     * Only this method, displayFile and displayUrl have defaults; displayRounded and displayRadius
     * must be given every argument.
     */
    fun display(
        imageView: ImageView,
        resId: Int,
        asGif: Boolean = false,
        placeholder: Int = 0,
        errorImg: Int = 0
    )

    fun displayRounded(
        imageView: ImageView,
        url: String?,
        radius: Int,
        placeholder: Int,
        errorImg: Int
    )

    fun displayFile(
        imageView: ImageView,
        file: File,
        placeholder: Int = 0,
        errorImg: Int = 0
    )

    fun displayRadius(
        imageView: ImageView,
        url: String?,
        radius: Int
    )

    fun displayUrl(
        imageView: ImageView,
        url: String,
        placeholder: Int = 0,
        errorImg: Int = 0
    )


    /**
     * 复用常用参数
     */
    fun displayRoundedDefault(imageView: ImageView, url: String?, radius: Int) {
        displayRounded(imageView, url, radius, 0, 0)
    }

    fun displayRadiusDefault(imageView: ImageView, url: String?) {
        // Uses a fixed radius of 4; its unit is whatever displayRadius uses.
        displayRadius(imageView, url,4)
    }

    fun displayUrlDefault(imageView: ImageView, url: String) {
        // Spells out the same zeros that displayUrl's defaults would supply.
        displayUrl(imageView, url, 0, 0)
    }

}

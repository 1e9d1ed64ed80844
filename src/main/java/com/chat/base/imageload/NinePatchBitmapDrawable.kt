/*
 * Gives a named NinePatchDrawable subtype for bitmaps built with a nine-patch chunk.
 */
package com.chat.base.imageload

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable

/**
 * Passes all five arguments unchanged to NinePatchDrawable.
 */
class NinePatchBitmapDrawable(
    res: Resources?,
    bitmap: Bitmap,
    chunk: ByteArray,
    padding: Rect,
    srcName: String?
) : NinePatchDrawable(res, bitmap, chunk, padding, srcName)

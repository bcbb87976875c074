/*
 * Glide transformation that cuts each bitmap to a centred circle of the output size, reusing
 * bitmaps from Glide's pool.
 */
package com.valdevik.joblib.core.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the image to a centred circle.
 */
class GlideCircleTransform : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The cache key and equals/hashCode depend only on ID. Any two instances therefore share
        // cached results and count as equal.
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?) = other is GlideCircleTransform

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "com.valdevik.joblib.core.glide.GlideCircleTransform"
    }
}

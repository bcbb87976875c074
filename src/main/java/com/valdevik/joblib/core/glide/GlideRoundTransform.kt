/*
 * Glide transformation that rounds corners by a radius given in dp, converted with the system
 * display density. The radius is part of the cache key and of equality, so different radii are
 * cached and compared separately.
 */
package com.valdevik.joblib.core.glide

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the image's corners; radius is in dp, and one not above 0 leaves them square.
 */
class GlideRoundTransform(private val radius: Int) : BitmapTransformation() {
    /**
     * A radius of 0 or less returns the input unchanged. Otherwise, radius 8 at density 3 gives 24
     * px corners.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        if (radius <= 0) toTransform else TransformationUtils.roundedCorners(pool, toTransform,
            (radius * Resources.getSystem().displayMetrics.density).toInt())

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Appending the radius gives each radius its own cache key: radius 8 and radius 12 produce
        // different keys.
        messageDigest.update("$ID$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    override fun hashCode() = ID.hashCode() + radius

    private companion object {
        const val ID = "com.valdevik.joblib.core.glide.GlideRoundTransform"
    }
}

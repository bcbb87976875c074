package com.valdevik.joblib.widget.assninegridview

import android.widget.ImageView
import com.valdevik.joblib.loadImage

/**
 * Loads the pictures of a nine-picture grid.
 */
class ImageLoader {
    fun onDisplayImage(imageView: ImageView, url: String) {
        imageView.loadImage(url)
    }
}

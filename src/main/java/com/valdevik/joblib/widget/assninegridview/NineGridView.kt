package com.valdevik.joblib.widget.assninegridview

/**
 * Holds the loader that picture grids use, set once by AppContext.
 */
class NineGridView {
    companion object {
        private var imageLoader: ImageLoader? = null

        fun setImageLoader(loader: ImageLoader) {
            imageLoader = loader
        }
    }
}

package com.valdevik.joblib.widget.assninegridview

/**
 * Takes the loader that picture grids use, set once by AppContext; no screen of this app shows
 * such a grid.
 */
class NineGridView {
    companion object {
        fun setImageLoader(loader: ImageLoader) {
        }
    }
}

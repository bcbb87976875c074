package com.valdevik.joblib.widget.assninegridview

/**
 * Loads the pictures of a nine-picture grid; AppContext hands one to NineGridView.
 */
class ImageLoader

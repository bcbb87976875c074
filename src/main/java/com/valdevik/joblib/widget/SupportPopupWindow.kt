package com.valdevik.joblib.widget

import android.view.View
import android.widget.PopupWindow

/**
 * Drop-down panel around a content view. Not focusable, so a touch outside it also reaches the
 * view underneath.
 */
class SupportPopupWindow(contentView: View, width: Int, height: Int) :
    PopupWindow(contentView, width, height)

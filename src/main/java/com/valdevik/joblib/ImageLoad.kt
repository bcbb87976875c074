/*
 * Extension helpers that start Glide loads into ImageView targets, add a colored divider to a
 * RecyclerView, and format media and question-image URLs from codes. Each ImageView helper builds
 * one GlideApp request, adds options chosen by its parameters and ends with into, which starts the
 * load. loadScale instead uses a custom target that resizes the view to each drawable it receives.
 */
package com.valdevik.joblib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valdevik.joblib.core.glide.GlideApp
import com.valdevik.joblib.core.glide.GlideCircleTransform
import com.valdevik.joblib.core.glide.GlideRoundTransform
import com.valdevik.joblib.widget.DividerDecoration

/**
 * 加载图片
 */
fun ImageView.loadImage(path: String) {
    // Caches the source data on disk, skips the transition, and uses one drawable as both the
    // placeholder and the error image.
    GlideApp.with(AppContext.context)
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontAnimate()
            .placeholder(R.drawable.ic_picture_placeholder)
            .error(R.drawable.ic_picture_placeholder)
            .into(this)
}

/**
 * 加载头像
 */
fun ImageView.loadAvatar(path: Any, errorIcon: Int = R.mipmap.mine_head, circle: Boolean = true) {
    // 只支持资源id或字符串地址
    if (path !is Int && path !is String) return
    // No placeholder is set here; errorIcon is shown only on failure.
    val request = GlideApp.with(AppContext.context)
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontAnimate()
            .error(errorIcon)
    // The circle transform is added only when circle is true.
    if (circle) request.transform(GlideCircleTransform())
    request.into(this)
}

/**
 * 加载圆角图片
 */
fun ImageView.loadRound(path: String,
                        errorIcon: Int = R.drawable.ic_picture_placeholder,
                        radius: Int = 4) {
    // CenterCrop runs before GlideRoundTransform, so the corners are rounded on the already
    // cropped bitmap.
    GlideApp.with(AppContext.context)
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontAnimate()
            .placeholder(R.drawable.ic_picture_placeholder)
            .error(errorIcon)
            .transform(CenterCrop(), GlideRoundTransform(radius))
            .into(this)
}


/**
 * 添加带两侧缩进的分割线
 */
fun RecyclerView.addDivider(context: Context, dp: Float, insetStart: Int = 0, insetEnd: Int = 0) {
    // dp is converted to pixels, while the insets are passed through unconverted.
    val decoration = DividerDecoration(ContextCompat.getColor(context, R.color.line_color),
            SizeUtils.dp2px(dp), insetStart, insetEnd)
    decoration.setDrawLastItem(false)
    addItemDecoration(decoration)
}


/**
 * 根据视频或者图片类型、code，返回图片url
 */
fun getImageUrl(type: Int, code: String?): String {
    // Types 6 and 7 each pick their own directory, and any other type yields an empty string. A
    // null code is formatted as the text null.
    return if (type == 6) {
        String.format("http://static.example/images/jyvimg/%s.jpg", code)
    } else if (type == 7) {
        String.format("http://static.example/images/cyvimg/%s.jpg", code)
    } else ""
}

/**
 * 根据视频类型、单元Code、视频code，生成视频地址
 */
fun getVideoUrl(type: Int, parentCode: String, videoCode: String): String {
    // Only type 6 selects the first directory; every other type falls to the second.
    return if (type == 6) {
        String.format("http://static.example/video/jyvedio/%s/%s/index.m3u8", parentCode, videoCode)
    } else {
        String.format("http://static.example/video/cyvedio/%s/%s/index.m3u8", parentCode, videoCode)
    }
}


/**
 *题目处理，换成图片
 */
fun Any.getRichString(text:String,pics:String):String{
    var tempPics = pics
    // Full-width commas become ASCII commas, so either separator splits the list.
    tempPics = tempPics.replace("，", ",")
    var tempText = text
    if(!TextUtils.isEmpty(text)){
        for (pic in tempPics.split(",")){
            // replaceFirst with string arguments matches literally, so each pass swaps the next
            // "[*]" marker for the next picture's URL in brackets: "a [*] b [*]" with pics "x，y"
            // becomes "a [url of x] b [url of y]". Surplus pictures are ignored and surplus
            // markers stay.
            tempText = tempText.replaceFirst("[*]","[${String.format("http://pics.example/images/%s.jpg",pic.trim())}]")
        }
    }
    return tempText.trim()
}

/**
 * 按指定宽度等比缩放加载图片
 */
fun ImageView.loadScale(src: Any,
                         width: Int = layoutParams.width,
                         placeholder:Int = -1,
                         error:Int = -1,
                         transformation: Transformation<Bitmap>? = null) {
    // Uses the view's own context, and thumbnail(0.4f) first loads a 40% size version.
    val builder = GlideApp.with(context)
            .asDrawable()
            .load(src)
            .thumbnail(0.4f)

    if(transformation != null) {
        builder.transform(transformation)
    }
    // A value of -1 leaves that option unset.
    if(placeholder != -1) {
        builder.placeholder(placeholder)
    }
    if(error != -1) {
        builder.error(error)
    }
    builder.into(object : CustomTarget<Drawable>() {
        override fun onLoadCleared(placeholder: Drawable?) {
            if(placeholder != null) {
                fitAspectRatio(placeholder)
            }
        }

        override fun onResourceReady(resource: Drawable,
                                      transition: Transition<in Drawable>?) {
            fitAspectRatio(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            if(errorDrawable != null) {
                fitAspectRatio(errorDrawable)
            }
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            if(placeholder != null) {
                fitAspectRatio(placeholder)
            }
        }

        // Keeps the drawable's aspect ratio at the given width: a 200x100 drawable at width 300
        // gives ratio 2 and height 150. width is fixed when loadScale is called and defaults to
        // layoutParams.width at that moment.
        private fun fitAspectRatio(drawable: Drawable) {
            val w = drawable.intrinsicWidth.toFloat()
            val h = drawable.intrinsicHeight.toFloat()
            val wh = w / h
            layoutParams = layoutParams.apply {
                this.height = (width / wh).toInt()
                this.width = width
            }
            setImageDrawable(drawable)
        }
    })
}

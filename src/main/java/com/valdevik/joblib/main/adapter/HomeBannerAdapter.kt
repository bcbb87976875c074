/*
 * Shows a banner whose pages are drawable resource IDs. onCreateHolder builds a full-size
 * ImageView per page, and onBindView passes it to bindImage, which loads the resource through
 * GlideApp and rounds its corners by cornerRadius.
 */
package com.valdevik.joblib.main.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.youth.banner.adapter.BannerAdapter
import com.valdevik.joblib.AppContext
import com.valdevik.joblib.core.glide.GlideApp
import com.valdevik.joblib.core.glide.GlideRoundTransform

/**
 * 首页banner适配器
 */
class HomeBannerAdapter(mDatas: List<Int>, private val cornerRadius: Int) :
    BannerAdapter<Int, HomeBannerAdapter.BannerViewHolder>(mDatas) {

    override fun onBindView(holder: BannerViewHolder, data: Int, position: Int, size: Int) {
        bindImage(holder, data, position, size)
    }

    /**
     * Holds only the ImageView that onCreateHolder created, which is also the holder's root view.
     */
    inner class BannerViewHolder(private val imageView: ImageView) :
        RecyclerView.ViewHolder(imageView) {

        fun getImageView(): ImageView {
            return imageView
        }
    }

    fun bindImage(holder: BannerViewHolder, imageRes: Int, position: Int, size: Int) {
        // CenterCrop runs before GlideRoundTransform, so the corners are rounded on the already
        // cropped image; DATA caches the unchanged source data on disk.
        GlideApp.with(AppContext.context)
            .load(imageRes)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(CenterCrop(), GlideRoundTransform(cornerRadius))
            .into(holder.getImageView())

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }
}

/*
 * Shows ImageItem pictures in a RecyclerView, one image per row, and hands the tapped item to an
 * OnImageClickListener. Holders are created once and rebound as they scroll; each click handler
 * reads imageItems at the holder's current position rather than a stored item.
 */
package com.melbeza.SawaddeeWanpra.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melbeza.SawaddeeWanpra.R
import com.melbeza.SawaddeeWanpra.model.ImageItem

class ImageAdapter(
    private val context: Context,
    private val imageItems: List<ImageItem>,
    private val listener: OnImageClickListener
) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
    interface OnImageClickListener {
        fun onImageClick(item: ImageItem)
    }

    override fun getItemCount() = imageItems.size

    /**
     * Loads imageUrl only if it is non-empty, asking Glide for a 180 by 180 pixel image, with
     * placeholder_img shown while loading and on error.
     */
    override fun onBindViewHolder(customViewHolder: ImageViewHolder, i: Int) {
        val feedItem = imageItems[i]
        if (!TextUtils.isEmpty(feedItem.imageUrl)) {
            Glide.with(context)
                .load(feedItem.imageUrl)
                .placeholder(R.drawable.placeholder_img)
                .error(R.drawable.placeholder_img)
                .override(180, 180)
                .into(customViewHolder.imageView)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ImageViewHolder {
        // Each new holder inflates list_image; binding later fills its single ImageView.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_image, null)
        return ImageViewHolder(view!!)
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView = view.findViewById<View>(R.id.item_photo_iv) as ImageView

        init {
            // Looked up at tap time, so the reported item follows the holder after recycling.
            view.setOnClickListener { listener.onImageClick(imageItems[adapterPosition]) }
        }
    }
}

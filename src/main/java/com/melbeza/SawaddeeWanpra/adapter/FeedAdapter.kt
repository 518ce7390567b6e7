/*
 * Shows a list of CatalogItem values in a RecyclerView, each row an image and a name, and passes
 * the tapped item back through a listener. Each view holder keeps no item of its own; its click
 * handler reads the shared feedItems list at the holder's current position, so the list must stay
 * in step with what was bound.
 */
package com.melbeza.SawaddeeWanpra.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melbeza.SawaddeeWanpra.R
import com.melbeza.SawaddeeWanpra.model.CatalogItem

class FeedAdapter(
    private val context: Context,
    private val feedItems: List<CatalogItem>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<FeedAdapter.CatalogViewHolder>() {
    /**
     * Callback supplied through the constructor; it receives the CatalogItem of the tapped row.
     */
    interface OnItemClickListener {
        fun onItemClick(item: CatalogItem)
    }

    override fun getItemCount() = feedItems.size

    /**
     * Glide runs only when imageUrl is neither null nor empty, showing placeholder_catalog while
     * loading and on failure; the name is set in every case.
     */
    override fun onBindViewHolder(customViewHolder: CatalogViewHolder, i: Int) {
        val feedItem = feedItems[i]
        if (!TextUtils.isEmpty(feedItem.imageUrl)) {
            Glide.with(context)
                .load(feedItem.imageUrl)
                .placeholder(R.drawable.placeholder_catalog)
                .error(R.drawable.placeholder_catalog)
                .into(customViewHolder.imageView)
        }
        customViewHolder.nameView.text = feedItem.name
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CatalogViewHolder {
        // Inflates list_catalog once per new holder; onBindViewHolder then refills the same views
        // for many positions as rows are recycled.
        val view: View? = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_catalog, null)
        return CatalogViewHolder(view!!)
    }

    inner class CatalogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView = view.findViewById<View>(R.id.item_catalog_iv) as ImageView
        val nameView = view.findViewById<View>(R.id.item_catalog_name) as TextView

        init {
            // Attached once per holder, the handler looks up the item by adapterPosition at tap
            // time, so a recycled holder reports the item it now shows.
            view.setOnClickListener { listener.onItemClick(feedItems[adapterPosition]) }
        }
    }
}

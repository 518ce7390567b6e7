/*
 * Binds each GiftItem to a list_gift row: Glide loads the icon address into the image view and the
 * name goes into the text view. The click listener is set once per view holder and looks up the
 * gift at the holder's adapter position at tap time, so a recycled row reports the gift it
 * currently shows. What opening a gift means is left to the listener the owner supplies.
 */
package com.melbeza.SawaddeeWanpra.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melbeza.SawaddeeWanpra.R

/**
 * One row per gift, in the list's order; a tap hands the row's gift to the listener.
 */
class GiftAdapter(
    private val context: Context,
    private val giftItems: List<GiftItem>,
    private val listener: GiftItemListener
) : RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {
    interface GiftItemListener {
        fun openGiftLink(giftItem: GiftItem)
    }

    override fun getItemCount() = giftItems.size

    override fun onBindViewHolder(holder: GiftViewHolder, i: Int) {
        val giftItem = giftItems[i]
        // The launcher icon shows while loading and also when the icon address is null or fails to
        // load.
        Glide.with(context)
            .load(giftItem.icon)
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher)
            .into(holder.iconView)
        holder.nameView.text = giftItem.name
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): GiftViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_gift, viewGroup, false)
        return GiftViewHolder(view)
    }

    /**
     * Inner, so the click handler can reach the adapter's giftItems and listener.
     */
    inner class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView = view.findViewById<ImageView>(R.id.item_gift_icon)
        val nameView = view.findViewById<TextView>(R.id.item_gift_name)

        init {
            view.setOnClickListener { listener.openGiftLink(giftItems[adapterPosition]) }
        }
    }
}

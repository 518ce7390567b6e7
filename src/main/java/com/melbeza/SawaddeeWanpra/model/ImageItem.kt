/*
 * Gson shapes for a category's images: an items array whose entries carry only image_url.
 */
package com.melbeza.SawaddeeWanpra.model

import com.google.gson.annotations.SerializedName

data class ImageItem(@SerializedName("image_url") val imageUrl: String?)

data class CatalogItemResponse(@SerializedName("items") val items: ArrayList<ImageItem>?)

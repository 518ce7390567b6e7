/*
 * Gson shapes for the catalog response: an items array of id, name and image_url, each null when
 * absent from the JSON.
 */
package com.melbeza.SawaddeeWanpra.model

import com.google.gson.annotations.SerializedName

data class CatalogItem(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("image_url") val imageUrl: String?
)

data class CatalogResponse(@SerializedName("items") val items: ArrayList<CatalogItem>?)

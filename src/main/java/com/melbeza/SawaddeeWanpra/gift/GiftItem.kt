/*
 * Gson shapes for the gift response: an items array of name, icon and link, each possibly absent.
 */
package com.melbeza.SawaddeeWanpra.gift

import com.google.gson.annotations.SerializedName

data class GiftItem(
    @SerializedName("name") val name: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("link") val link: String?
)

data class AppInfoResponse(@SerializedName("items") val items: ArrayList<GiftItem>?)

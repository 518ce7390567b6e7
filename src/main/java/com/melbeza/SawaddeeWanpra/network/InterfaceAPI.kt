/*
 * Retrofit endpoints, resolved against whichever client creates them: the catalog list, one
 * category's images, and the gift apps listed for a package name.
 */
package com.melbeza.SawaddeeWanpra.network

import com.melbeza.SawaddeeWanpra.gift.AppInfoResponse
import com.melbeza.SawaddeeWanpra.model.CatalogItemResponse
import com.melbeza.SawaddeeWanpra.model.CatalogResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface InterfaceAPI {
    @GET("catalog")
    fun queryCatalog(): Call<CatalogResponse>

    @GET("images")
    fun fetchImagesByCategory(@Query("cat_id") catId: String?): Call<CatalogItemResponse>

    @GET("apps")
    fun myAds(@Query("package") packageName: String): Call<AppInfoResponse>
}

/*
 * Same lazy singleton as the catalog client, built by the shared buildRetrofit but pointed at
 * base_url_ads, so gift requests go to a separate server.
 */
package com.melbeza.SawaddeeWanpra.network

import android.content.Context
import com.melbeza.SawaddeeWanpra.R
import retrofit2.Retrofit

/**
 * One Retrofit client for the gift server, whose address is the base_url_ads string.
 */
class RetrofitManagerAds private constructor(context: Context) {
    val retrofit: Retrofit = buildRetrofit(context, context.getString(R.string.base_url_ads))

    companion object {
        private var instance: RetrofitManagerAds? = null

        @Synchronized
        fun getInstance(context: Context): RetrofitManagerAds =
            instance ?: RetrofitManagerAds(context.applicationContext).also { instance = it }
    }
}

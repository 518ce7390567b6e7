package com.melbeza.SawaddeeWanpra.network

import android.content.Context
import androidx.core.content.ContextCompat
import com.melbeza.SawaddeeWanpra.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit client for the gift server, whose address is the base_url_ads string.
 * Callbacks run on the main thread, as Retrofit does on a device.
 */
class RetrofitManagerAds private constructor(context: Context) {
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.base_url_ads))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(ContextCompat.getMainExecutor(context))
        .build()

    companion object {
        private var instance: RetrofitManagerAds? = null

        @Synchronized
        fun getInstance(context: Context): RetrofitManagerAds =
            instance ?: RetrofitManagerAds(context.applicationContext).also { instance = it }
    }
}

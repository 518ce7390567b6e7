/*
 * Keeps one process-wide Retrofit client per server: the first getInstance call builds it and
 * later calls return the same object. buildRetrofit is shared with the gift-server manager, so
 * both parse JSON with Gson and deliver callbacks on the main thread.
 */
package com.melbeza.SawaddeeWanpra.network

import android.content.Context
import androidx.core.content.ContextCompat
import com.melbeza.SawaddeeWanpra.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit client for the catalog server, whose address is the base_url string.
 */
class RetrofitManager private constructor(context: Context) {
    val retrofit: Retrofit = buildRetrofit(context, context.getString(R.string.base_url))

    companion object {
        private var instance: RetrofitManager? = null

        // Synchronized so two first callers cannot build two clients; only the application context
        // is passed on, so the static field holds no activity.
        @Synchronized
        fun getInstance(context: Context): RetrofitManager =
            instance ?: RetrofitManager(context.applicationContext).also { instance = it }
    }
}

/**
 * A Retrofit client with Gson whose callbacks run on the main thread, as Retrofit does on a device.
 */
internal fun buildRetrofit(context: Context, baseUrl: String): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(GsonConverterFactory.create())
    .callbackExecutor(ContextCompat.getMainExecutor(context))
    .build()

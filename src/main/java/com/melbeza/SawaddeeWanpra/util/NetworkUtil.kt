/*
 * Reports whether the active network is connected or connecting, via ConnectivityManager.
 */
package com.melbeza.SawaddeeWanpra.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    fun isNetworkAvailable(context: Context): Boolean {
        return try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo means no active network, giving false; any exception also
            // gives false.
            networkInfo != null &&
                    (networkInfo.isConnected || networkInfo.isConnectedOrConnecting)
        } catch (e: Exception) {
            false
        }
    }
}

/*
 * A single shared object, so the count carries across screens for the life of the process; the
 * interval never changes.
 */
package com.melbeza.SawaddeeWanpra.util

/**
 * Image taps since the last interstitial; the ad shows on the tap where clickCount reaches
 * interstitialInterval.
 */
object Constants {
    var clickCount = 1
    val interstitialInterval = 3
}

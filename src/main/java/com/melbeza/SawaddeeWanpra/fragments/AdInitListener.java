/*
 * A single shared instance is handed to MobileAds.initialize so the ad SDK can start, with its
 * completion callback doing nothing.
 */
package com.melbeza.SawaddeeWanpra.fragments;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener INSTANCE = new AdInitListener();

    // The initialization result is ignored.
    @Override
    public final void onInitializationComplete(InitializationStatus status) {

    }
}

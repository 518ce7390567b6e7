/*
 * A shared, stateless callback passed to MobileAds.initialize; its single INSTANCE is reused, and
 * it ignores the initialization status it receives.
 */
package com.melbeza.SawaddeeWanpra;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdsInitListener implements OnInitializationCompleteListener {
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The initialization result is not used.
    }
}

// Stand-in for Google Mobile Ads' initialisation listener (not served; ad services are not rebuilt).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    /**
     * Takes no InitializationStatus here, unlike the SDK's.
     */
    void onInitializationComplete();
}

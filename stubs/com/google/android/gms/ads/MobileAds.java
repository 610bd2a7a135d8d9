// Stand-in for Google Mobile Ads' MobileAds (not served; ad services are not rebuilt).
// Initialisation does nothing: no ad service starts, so no completion is reported.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}

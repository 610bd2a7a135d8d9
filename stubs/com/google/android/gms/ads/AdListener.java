// Stand-in for Google Mobile Ads' AdListener (not served; ad services are not rebuilt).
// No ad ever loads here, so the stand-ins never call these methods.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (no ad SDK is served here): the callbacks of one
 * ad, each doing nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}

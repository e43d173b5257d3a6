// Stand-in for the ads SDK, which is not served here: loadAd makes the ad loaded at once, and
// show() on a loaded ad plays it at once, uses it up and tells the listener it closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {}

    /**
     * Ignores the ID; the SDK stores it and throws on loadAd without one.
     */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
        }
    }
}

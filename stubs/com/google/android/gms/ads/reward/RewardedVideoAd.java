// Stand-in for the ads SDK, which is not served here: loadAd makes the video loaded at once, and
// show() on a loaded video plays it through at once, rewards the listener and uses the video up.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        mLoaded = true;
        // Reported inside loadAd here, and a listener must be set; the SDK reports loads later.
        mListener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mListener.onRewardedVideoAdOpened();
            mListener.onRewardedVideoStarted();
            mListener.onRewardedVideoCompleted();
            mListener.onRewarded(new RewardItem() {});
            mListener.onRewardedVideoAdClosed();
        }
    }
}

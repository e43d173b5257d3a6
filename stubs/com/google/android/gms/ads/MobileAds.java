// Stand-in for the ads SDK, which is not served here: no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {}

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // New object per call; the SDK's is a singleton.
        return new RewardedVideoAd();
    }
}

// Stand-in for the ads SDK, which is not served here: the reward a watched video gives.
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount, unlike the SDK's.
 */
public interface RewardItem {}

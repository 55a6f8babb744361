/*
 * Stand-in for Google Mobile Ads' MobileAds (the ad network is not served here): only the members
 * that this app calls. There is no ad network behind it.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }

    /** The rewarded video ad of this app. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // This returns a new object per call, unlike the Mobile Ads singleton.
        return new RewardedVideoAd(context);
    }
}

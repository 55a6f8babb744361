/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd. There is no ad network here: every load
 * reports, on the main thread, that no ad could be filled.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    public static final int ERROR_CODE_NO_FILL = 3;

    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Whether an ad is loaded: never, with no ad network. */
    public boolean isLoaded() {
        return false;
    }

    public void pause() {
    }
}

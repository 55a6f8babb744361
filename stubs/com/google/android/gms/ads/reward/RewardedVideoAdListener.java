/*
 * Stand-in for Google Mobile Ads' RewardedVideoAdListener, with the member names this app uses.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewarded(RewardItem reward);

    void g0();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void j0();

    void o0();

    void r0();

    void s0();

    /** The ad was closed. */
    void z0();
}

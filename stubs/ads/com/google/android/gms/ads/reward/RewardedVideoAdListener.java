/* Stand-in for the ad service (not served here): told when a rewarded ad closes. */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    /**
     * The real listener also has loading, opening and reward callbacks.
     */
    void onRewardedVideoAdClosed();
}

/*
 * Supplies the close listener that keeps a rewarded ad ready: every close triggers another load.
 */
package com.rallato.sweetsms.api;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Rewarded ads for the story and message screens.
 */
public final class RewardedAdHelper {
    /**
     * When an ad closes, the next one is loaded.
     */
    public RewardedVideoAdListener createRewardListener(final Activity activity) {
        // The ad is looked up again on every close through
        // MobileAds.getRewardedVideoAdInstance(activity) instead of being captured, and
        // loadRewardedAd then asks it to load.
        return () -> loadRewardedAd(activity, MobileAds.getRewardedVideoAdInstance(activity));
    }

    public static void loadRewardedAd(Activity activity, RewardedVideoAd ad) {
        ad.loadAd();
    }
}

/* Stand-in for the ad service (not served here): its entry point, with no ad network behind it. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

public final class MobileAds {
    private static final Map<Context, RewardedVideoAd> rewardedAds = new WeakHashMap<>();

    /** One rewarded ad for each context. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return rewardedAds.computeIfAbsent(context, c -> new RewardedVideoAd());
    }

    /** A native-ad request is answered at once with a plain placeholder ad. */
    public static void loadNativeAd(Context context, Consumer<UnifiedNativeAd> onLoaded) {
        // Real native ads come through AdLoader and arrive later; here the callback runs inside
        // this call.
        onLoaded.accept(new UnifiedNativeAd("Ad"));
    }
}

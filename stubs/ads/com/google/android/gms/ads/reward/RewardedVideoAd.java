/* Stand-in for the ad service (not served here): a rewarded video ad. With no ad network, a load
   fills it only when a test has set fillForTests; show() then closes it at once. */
package com.google.android.gms.ads.reward;

public final class RewardedVideoAd {
    public static boolean fillForTests;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no ad unit or request, unlike the real loadAd(String, AdRequest).
     */
    public void loadAd() {
        loaded |= fillForTests;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onRewardedVideoAdClosed();
            }
        }
    }
}

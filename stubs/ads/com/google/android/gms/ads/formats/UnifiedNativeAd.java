/* Stand-in for the ad service (not served here): a native ad. destroy() releases it. */
package com.google.android.gms.ads.formats;

public final class UnifiedNativeAd {
    private final String headline;
    private boolean released;

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public void destroy() {
        released = true;
    }

    /**
     * isReleased has no counterpart in the real ad class.
     */
    public boolean isReleased() {
        return released;
    }
}

/*
 * Receives each native ad from AdHelper.loadAds after the template view already shows it.
 */
package app.share.core.util;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Told of each native ad that AdHelper receives.
 */
public interface NativeAdListener {
    void onNativeAdLoaded(UnifiedNativeAd ad);
}

package app.share.core.util;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Told of each native ad that the ad helper d.c.b.c.f0.h receives.
 */
public interface NativeAdListener {
    void onNativeAdLoaded(UnifiedNativeAd ad);
}

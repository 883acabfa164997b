package app.share.core.util;

/**
 * Told of each native ad that the ad helper d.c.b.c.f0.h receives.
 */
public interface NativeAdListener {
    void onNativeAdLoaded(d.c.b.b.a.v.j ad);
}

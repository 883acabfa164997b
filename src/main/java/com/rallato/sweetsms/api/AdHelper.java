/*
 * Starts the banner load, then requests a native ad whose callback first puts the ad into the
 * template view and only then hands it to the listener.
 */
package com.rallato.sweetsms.api;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.rallato.sweetsms.native_ad_template.TemplateView;

import app.share.core.util.NativeAdListener;

/**
 * The app's ad helper.
 */
public final class AdHelper {
    /**
     * Asks for the banner in adView and for a native ad, which is shown in templateView and
     * handed to listener when it arrives.
     */
    public static void loadAds(Activity activity, final TemplateView templateView, AdView adView, final NativeAdListener listener) {
        adView.loadAd();
        // templateView and listener are used only when the ad arrives, so both must still be
        // non-null at that time.
        MobileAds.loadNativeAd(activity, ad -> {
            templateView.setNativeAd(ad);
            listener.onNativeAdLoaded(ad);
        });
    }
}

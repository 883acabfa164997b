/*
 * A text view that displays only a native ad's headline.
 */
package com.rallato.sweetsms.native_ad_template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a native ad in the layouts.
 */
public final class TemplateView extends TextView {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        // Replaces any earlier text; the ad object is not kept, and a null ad throws.
        setText(ad.getHeadline());
    }
}

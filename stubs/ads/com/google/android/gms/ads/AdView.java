/* Stand-in for the ad service (not served here): a banner view. With no ad network it shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes no AdRequest and loads nothing, unlike the real AdView.loadAd.
     */
    public void loadAd() {
    }
}

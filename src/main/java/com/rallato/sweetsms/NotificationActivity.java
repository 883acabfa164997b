package com.rallato.sweetsms;

import android.os.Bundle;

import c.b.k.j;

/**
 * Screen opened from the drawer. It only inflates its layout.
 */
public final class NotificationActivity extends j {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
    }
}

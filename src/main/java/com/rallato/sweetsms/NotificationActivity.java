/*
 * Shows the notifications screen by inflating its layout; it keeps no state and is opened from the
 * MainActivity drawer.
 */
package com.rallato.sweetsms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class NotificationActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
    }
}

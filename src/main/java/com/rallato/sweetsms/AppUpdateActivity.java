/*
 * Shows the app-update screen by inflating its layout; the activity keeps no other logic or state.
 */
package com.rallato.sweetsms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class AppUpdateActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
    }
}

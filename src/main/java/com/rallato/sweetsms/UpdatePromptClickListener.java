/*
 * One click handler serves both buttons of the update prompt and picks its work by the action code
 * fixed at construction.
 */
package com.rallato.sweetsms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The update prompt's buttons: 0 dismisses the dialog in target, 1 opens the app's store page.
 */
public final class UpdatePromptClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public UpdatePromptClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Every action other than 0, not only 1, opens the store page; target is used only for 0
        // and must then be a Dialog, or the cast throws.
        if (action == 0) {
            ((Dialog) target).dismiss();
        } else {
            Context context = v.getContext();
            // The package id is read from the clicked view's context at click time, so it always
            // names the running app.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        }
    }
}

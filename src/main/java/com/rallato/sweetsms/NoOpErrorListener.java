/*
 * A Volley error listener shared as the single INSTANCE; its callback drops every request failure,
 * and MainActivity uses it for the version check.
 */
package com.rallato.sweetsms;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        // request errors are ignored
    }
}

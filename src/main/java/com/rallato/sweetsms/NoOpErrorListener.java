package com.rallato.sweetsms;

import d.a.c.q;
import d.a.c.u;

/**
 * Shared stateless error listener. Failures are dropped without logging or retry.
 */
public final class NoOpErrorListener implements q.a {
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public final void a(u error) {
        // request errors are ignored
    }
}

/*
 * Test helpers: a reset that imitates a new app process, a loop that runs the main looper while
 * background threads finish, and readers for list rows and shared text.
 */
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import app.share.core.db.DatabaseAccess;
import app.share.core.util.PreferenceManager;

/** What Android does for the app that Robolectric does not, and a few reads for the tests. */
final class App {
    /** A new process: the app's statics are empty and Facebook's init provider runs. */
    static void start() {
        // Robolectric can run several tests in one class loader, so these statics would otherwise
        // carry over from an earlier test.
        PreferenceManager.instance = null;
        PreferenceManager.preferences = null;
        DatabaseAccess.instance = null;
        RewardedVideoAd.fillForTests = false;
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.rallato.sweetsms.FacebookInitProvider");
    }

    /** Runs the main looper, for up to 10 s, until done: the network answers on other threads. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // On timeout it returns quietly, so callers must assert their condition afterwards.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances the paused looper's clock by 50 ms and sleeps 10 ms of real
            // time, so 10 s allow at most 1000 rounds.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    static View row(RecyclerView list, int position) {
        // The row must already be laid out, or the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text that a chooser started by the app would share. */
    static String shared(Intent chooser) {
        // The share intent sits inside the chooser as EXTRA_INTENT; an intent without it makes
        // this throw.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}

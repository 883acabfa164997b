/*
 * Drives the home screen and the screens it opens: splash timing, the categories shipped in the
 * database, a category's messages with share and copy, the navigation drawer, the exit on a second
 * back, and logging the Facebook install event once. Each test begins with App.start, so statics
 * are clear and the app builds its database and preferences itself unless a test sets them first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.rallato.sweetsms.AppUpdateActivity;
import com.rallato.sweetsms.ItemDetailsActivity;
import com.rallato.sweetsms.LoveStoriesActivity;
import com.rallato.sweetsms.MainActivity;
import com.rallato.sweetsms.NotificationActivity;
import com.rallato.sweetsms.R;
import com.rallato.sweetsms.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.share.ViewIdConstants;
import app.share.core.db.DatabaseAccess;
import app.share.core.util.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        App.start();
    }

    @Test
    public void splashOpensHomeAfterThreeSeconds() throws Exception {
        long start = System.currentTimeMillis();
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Polls in real time without idling the main looper and gives up after 10 s; if nothing
        // started, next stays null and the last assert throws.
        while (next == null && System.currentTimeMillis() - start < 10_000) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The home screen must not start before 3 s have passed since the splash was set up.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeListsTheShippedCategories() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        String[] titles = {"Good Morning", "Good Night", "Romantic", "Missing You"};
        int[] pictures = {R.drawable.sunrise, R.drawable.moon, R.drawable.rose, R.drawable.heart};
        // Four rows come from the shipped sweetsms.sql script, in this order.
        assertEquals(4, home.adapter.getItemCount());
        for (int i = 0; i < 4; i++) {
            View row = App.row(home.recyclerView, i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.txt_cateName)).getText().toString());
            // Every category shows the same subtitle.
            assertEquals("Let Love Lead", ((TextView) row.findViewById(R.id.txt_cateDetails)).getText().toString());
            ImageView picture = row.findViewById(R.id.cateImage);
            // Checks which drawable resource the picture was decoded from, not only that one is
            // set.
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void pictureWithoutDotSetsNoPicture() {
        // Built here before the home screen starts, so the app finds this instance; opening it
        // writable runs the SQL script first, so the row to change exists.
        DatabaseAccess.instance = new DatabaseAccess(RuntimeEnvironment.getApplication());
        ContentValues picture = new ContentValues();
        // A picture name with no '.' must leave the row's image empty instead of failing.
        picture.put("MEM_PICTURE", "rose");
        DatabaseAccess.instance.openHelper.getWritableDatabase().update("categories", picture, "MEM_CODE = ?", new String[]{"1"});
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertNull(((ImageView) App.row(home.recyclerView, 0).findViewById(R.id.cateImage)).getDrawable());
    }

    @Test
    public void categoryOpensItsMessagesToShareAndCopy() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Row 2 is 'Romantic'; its click starts the messages screen, and that intent is reused to
        // build it.
        App.row(home.recyclerView, 2).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ItemDetailsActivity messages = Robolectric.buildActivity(ItemDetailsActivity.class, open).setup().get();
        assertEquals("Romantic", messages.getTitle().toString());
        // That category holds three messages in the shipped data.
        assertEquals(3, messages.adapter.getItemCount());
        View row = App.row(messages.recyclerView, 1);
        // The list shows the message with its HTML rendered, so '<b>you</b>' appears as plain
        // 'you'.
        assertEquals("In a sea of people, my eyes will always search for you.",
                ((TextView) row.findViewById(R.id.maintext)).getText().toString());

        // Sharing and copying both use the stored text with its tags kept.
        String raw = "In a sea of people, my eyes will always search for <b>you</b>.";
        row.findViewById(R.id.sharemessage).performClick();
        Intent chooser = shadowOf(messages).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(raw, App.shared(chooser));

        row.findViewById(R.id.copyitem).performClick();
        ClipboardManager clipboard = (ClipboardManager) messages.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(raw, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text_Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensItsScreensAndCloses() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The toolbar's navigation button is found by type and clicked, which starts opening the
        // drawer.
        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            if (home.toolbar.getChildAt(i) instanceof ImageButton) {
                home.toolbar.getChildAt(i).performClick();
            }
        }
        // Robolectric draws no frames, and a drawer slides on in computeScroll()
        App.idleUntil(() -> {
            // Each computeScroll() moves the drawer one step; the loop repeats until it is fully
            // open or 10 s pass.
            home.drawerLayout.computeScroll();
            return home.drawerLayout.isDrawerOpen(GravityCompat.START);
        });
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));

        // performIdentifierAction runs the item's handler as a tap would, and each item starts its
        // screen.
        home.navView.getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        assertEquals(NotificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.navView.getMenu().performIdentifierAction(R.id.nav_hymns, 0);
        assertEquals(LoveStoriesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        App.idleUntil(() -> {
            home.drawerLayout.computeScroll();
            // isDrawerVisible stays true until the drawer has slid fully off, a stricter test than
            // isDrawerOpen.
            return !home.drawerLayout.isDrawerVisible(GravityCompat.START);
        });
        assertFalse(home.drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void shareAppOpensAChooser() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Taps the options-menu item, which starts a chooser whose shared text begins with the
        // app's download line.
        shadowOf(home).clickMenuItem(R.id.btnshareapp);
        assertTrue(App.shared(shadowOf(home).getNextStartedActivity()).startsWith("Download Sweet SMS"));
    }

    @Test
    public void secondBackExitsTheApp() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.onBackPressed();
        assertEquals("Press Back Again to Exit", ShadowToast.getTextOfLatestToast());
        // The first back only warns with a toast and keeps the process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        home.onBackPressed();
        // The second back kills the process, which ShadowProcess records instead of ending the
        // test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void notificationAndUpdateScreensShowTheirLayouts() {
        NotificationActivity notification = Robolectric.setupActivity(NotificationActivity.class);
        // The notification screen's content view holds exactly one layout root.
        assertEquals(1, ((ViewGroup) notification.findViewById(android.R.id.content)).getChildCount());
        AppUpdateActivity update = Robolectric.setupActivity(AppUpdateActivity.class);
        // The update screen must contain both prompt buttons.
        assertNotNull(update.findViewById(ViewIdConstants.btn_notnow));
        assertNotNull(update.findViewById(ViewIdConstants.btn_update));
    }

    @Test
    public void installEventIsLoggedOnce() {
        // Debug mode with APP_EVENTS logging makes the Facebook SDK write its events to the log,
        // which ShadowLog captures.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        try {
            Robolectric.setupActivity(MainActivity.class);
            assertEquals(1, installEvents());
            // After the first start the preference marks the install as logged.
            assertEquals("yes", PreferenceManager.preferences.getString("install_event_log", ""));
            // App.start clears the static preference holder but not the stored preference, so the
            // second start finds the mark and logs nothing, and the count stays 1.
            App.start();
            Robolectric.setupActivity(MainActivity.class);
            assertEquals(1, installEvents());
        } finally {
            FacebookSdk.setIsDebugEnabled(false);
        }
    }

    private static long installEvents() {
        // Counts every captured log line that mentions the quoted event name, across the whole
        // test.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains("\"App Install\"")).count();
    }
}

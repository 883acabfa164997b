/*
 * Checks under Robolectric that every screen shows a native ad and releases it when destroyed, and
 * that the message and story screens spend a loaded rewarded ad on back or home and otherwise
 * navigate normally. The rewarded cases switch the stub's fillForTests flag to decide whether each
 * load succeeds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.rallato.sweetsms.ItemDetailsActivity;
import com.rallato.sweetsms.LoveStoriesActivity;
import com.rallato.sweetsms.MainActivity;
import com.rallato.sweetsms.R;
import com.rallato.sweetsms.ReadLoveStoriesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Extras the message screen needs: the category's name and its database code.
     */
    static final Intent MESSAGES = new Intent().putExtra("catename", "Romantic").putExtra("catecode", "3");
    /**
     * Extras the story screen reads: theme, date, image name and text.
     */
    static final Intent STORY = new Intent().putExtra("wbltheme", "T").putExtra("wbldate", "D")
            .putExtra("wblimage", "beach.png").putExtra("wblexposition", "E");

    @Before
    public void setUp() {
        App.start();
    }

    @Test
    public void nativeAdReachesEachScreenAndIsReleasedOnDestroy() throws Exception {
        Class<?>[] screens = {MainActivity.class, ItemDetailsActivity.class, LoveStoriesActivity.class, ReadLoveStoriesActivity.class};
        // A null intent starts the screen with no extras; screens and intents pair up by index.
        Intent[] intents = {null, MESSAGES, null, STORY};
        for (int i = 0; i < screens.length; i++) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intents[i]).setup();
            Activity screen = controller.get();
            // Each activity class must expose a public field named nativeAd, read here by
            // reflection.
            UnifiedNativeAd ad = (UnifiedNativeAd) screens[i].getField("nativeAd").get(screen);
            // 'Ad' is the headline of the placeholder ad that answers every request.
            assertEquals("Ad", ((TextView) screen.findViewById(R.id.template_ad)).getText().toString());
            assertFalse(ad.isReleased());
            controller.destroy();
            // Destroying the activity must call destroy() on its native ad.
            assertTrue(ad.isReleased());
        }
    }

    @Test
    public void messageScreenShowsRewardedAdOnBackAndHome() {
        // Set before setup, so the ad's first load already fills.
        RewardedVideoAd.fillForTests = true;
        ItemDetailsActivity messages = Robolectric.buildActivity(ItemDetailsActivity.class, MESSAGES).setup().get();
        backAndHomeShowTheAdElseGoBack(messages, messages.mRewardedVideoAd);
    }

    @Test
    public void storyScreenShowsRewardedAdOnBackAndHome() {
        RewardedVideoAd.fillForTests = true;
        ReadLoveStoriesActivity story = Robolectric.buildActivity(ReadLoveStoriesActivity.class, STORY).setup().get();
        backAndHomeShowTheAdElseGoBack(story, story.mRewardedVideoAd);
    }

    private static void backAndHomeShowTheAdElseGoBack(Activity screen, RewardedVideoAd ad) {
        assertTrue(ad.isLoaded());
        // shown (the event consumed) and, once it closes, the next one loaded
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(ad.isLoaded());
        // From here loads fail, so the reload after the next show leaves the ad empty.
        RewardedVideoAd.fillForTests = false;
        screen.onBackPressed();
        // Back with a loaded ad shows it instead of leaving or exiting.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(ad.isLoaded());
        // With no ad loaded, home is not consumed.
        assertFalse(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        screen.onBackPressed();
        // Back with no ad left finishes the screen without killing the process.
        assertTrue(screen.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}

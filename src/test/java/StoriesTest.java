/*
 * Checks the story screens against StoryServer: the list cuts long titles and texts, a story opens
 * in full and can be shared, the app shares itself from both screens, a failed fetch shows a
 * toast, and the version the server reports decides whether the home screen shows an update
 * prompt. Tests that need the server start it, and tearDown stops it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.sweetsms.LoveStoriesActivity;
import com.rallato.sweetsms.MainActivity;
import com.rallato.sweetsms.R;
import com.rallato.sweetsms.ReadLoveStoriesActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.share.ViewIdConstants;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    /**
     * 50 characters, longer than the 45 the list keeps.
     */
    static final String LONG_THEME = "A Letter That Took Seven Years To Reach Its Reader";
    /**
     * HTML longer than the 100 characters the list keeps; the tags count toward that length.
     */
    static final String LONG_TEXT = "<p>She wrote to him every week, and <b>every week</b> the letters came back unopened, until one spring a reply finally arrived with a pressed rose inside.</p>";
    HttpServer server;

    @Before
    public void setUp() {
        App.start();
    }

    @After
    public void tearDown() {
        // Stopping frees the fixed port, so the next test can bind it again.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Serves version 4 and waits up to 10 s until the second row is laid out, since the stories
     * arrive on another thread.
     */
    private LoveStoriesActivity stories() throws Exception {
        server = StoryServer.start(4);
        LoveStoriesActivity stories = Robolectric.setupActivity(LoveStoriesActivity.class);
        App.idleUntil(() -> stories.recyclerView.findViewHolderForAdapterPosition(1) != null);
        return stories;
    }

    @Test
    public void storiesAreListedCut() throws Exception {
        LoveStoriesActivity stories = stories();
        View row = App.row(stories.recyclerView, 1);
        // The 50-character theme becomes its first 45 characters, ending in 'Its R', plus '...'.
        assertEquals(LONG_THEME.substring(0, 45) + "...", ((TextView) row.findViewById(R.id.txt_wbltheme)).getText().toString());
        // The first 100 raw characters end inside the word 'spring', with the <b> pair counted,
        // and the cut HTML is then rendered.
        assertEquals(Html.fromHtml(LONG_TEXT.substring(0, 100) + "...").toString(),
                ((TextView) row.findViewById(R.id.txt_wblexposition)).getText().toString());
        assertEquals("2020-06-01", ((TextView) row.findViewById(R.id.txt_wbldate)).getText().toString());
        // A short theme is shown whole, with no '...'.
        assertEquals("First Meeting", ((TextView) App.row(stories.recyclerView, 0).findViewById(R.id.txt_wbltheme)).getText().toString());
    }

    @Test
    public void serverDownShowsTheToastAndNoList() throws Exception {
        // No server is started, so the fetch fails.
        LoveStoriesActivity stories = Robolectric.setupActivity(LoveStoriesActivity.class);
        App.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text carries a trailing space.
        assertEquals("something went wrong ", ShadowToast.getTextOfLatestToast());
        // No adapter is ever set when the fetch fails.
        assertNull(stories.recyclerView.getAdapter());
    }

    @Test
    public void storyOpensToReadAndShare() throws Exception {
        LoveStoriesActivity stories = stories();
        App.row(stories.recyclerView, 1).findViewById(R.id.sharelovenote).performClick();
        // The row's share button sends the full, uncut theme followed by a read-more line with a
        // store address.
        assertEquals(LONG_THEME + " - Read more from : https://play.google.com/store/apps/details?id=com.example.messages ",
                App.shared(shadowOf(stories).getNextStartedActivity()));

        App.row(stories.recyclerView, 1).performClick();
        Intent open = shadowOf(stories).getNextStartedActivity();
        ReadLoveStoriesActivity story = Robolectric.buildActivity(ReadLoveStoriesActivity.class, open).setup().get();
        // The story screen shows the full theme as both its heading and its action-bar title, and
        // the whole text rendered from HTML.
        assertEquals(LONG_THEME, ((TextView) story.findViewById(ViewIdConstants.txtwbltitle)).getText().toString());
        assertEquals(LONG_THEME, story.getSupportActionBar().getTitle().toString());
        assertEquals("2020-06-01", ((TextView) story.findViewById(ViewIdConstants.txtdatewbl)).getText().toString());
        assertEquals(Html.fromHtml(LONG_TEXT).toString(), ((TextView) story.findViewById(ViewIdConstants.wbldetails)).getText().toString());
        ImageView image = story.findViewById(ViewIdConstants.wblimage);
        // The image loads from the server in the background, so the test waits until it appears.
        App.idleUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void shareAppOnStoryScreens() throws Exception {
        LoveStoriesActivity stories = stories();
        shadowOf(stories).clickMenuItem(R.id.btnshareapp);
        assertTrue(App.shared(shadowOf(stories).getNextStartedActivity()).startsWith("Download Sweet SMS"));
        App.row(stories.recyclerView, 0).performClick();
        // The story screen is built from the intent that the list started.
        ReadLoveStoriesActivity story = Robolectric.buildActivity(ReadLoveStoriesActivity.class, shadowOf(stories).getNextStartedActivity()).setup().get();
        shadowOf(story).clickMenuItem(R.id.btnshareapp);
        assertTrue(App.shared(shadowOf(story).getNextStartedActivity()).startsWith("Download Sweet SMS"));
    }

    @Test
    public void newerVersionOpensTheUpdatePrompt() throws Exception {
        // The server reports version 5; with 4, as in currentVersionOpensNoPrompt, no prompt
        // appears.
        server = StoryServer.start(5);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        App.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt cannot be cancelled, so only its buttons close it.
        assertFalse(shadowOf(prompt).isCancelable());

        prompt.findViewById(ViewIdConstants.btn_update).performClick();
        // The update button opens a view intent for the app's store page.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.rallato.sweetsms", store.getDataString());
        // 'Not now' dismisses the prompt.
        prompt.findViewById(ViewIdConstants.btn_notnow).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void currentVersionOpensNoPrompt() throws Exception {
        server = StoryServer.start(4);
        Robolectric.setupActivity(MainActivity.class);
        // Waits the full 1.5 s of real time, since a dialog that never appears gives nothing to
        // poll for.
        long end = System.currentTimeMillis() + 1500;
        App.idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }
}

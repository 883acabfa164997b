/*
 * Walks the app's screens in order: each step runs the looper for 5 s of real time, draws the
 * activity and any showing dialog into PNG files, then builds the activity the screen asked to
 * start, stopping when a screen asks for none.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.internal.FacebookInitProvider;
import com.rallato.sweetsms.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would, under Robolectric: Facebook's init provider, the launcher
 * SplashScreenActivity, then each activity that the app asks for. Each screen gets 5 s for its
 * timers and the network, then a PNG in target/screens/. Not in the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.rallato.sweetsms.FacebookInitProvider");
        Activity screen = Robolectric.setupActivity(SplashScreenActivity.class);
        // n numbers the files, for example 1-SplashScreenActivity.png and then 2-MainActivity.png.
        for (int n = 1; screen != null; n++) {
            long end = System.currentTimeMillis() + 5000;
            // The condition ignores the work done, so the loop always runs the full 5 s.
            App.idleUntil(() -> System.currentTimeMillis() > end);
            String name = n + "-" + screen.getClass().getSimpleName();
            write(screen.getWindow().getDecorView(), name);
            // This is the latest dialog of the whole run, so one still showing from an earlier
            // screen is saved again.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                write(dialog.getWindow().getDecorView(), name + "-dialog");
            }
            // Only the first activity a screen started is followed, and its intent must name a
            // component, since the class is read from getComponent().
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void write(View view, String name) throws Exception {
        // The view must already have a non-zero size, since createBitmap rejects 0; native
        // graphics mode makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}

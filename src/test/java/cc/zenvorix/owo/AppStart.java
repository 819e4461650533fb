/*
 * Runs the whole app inside Robolectric with native graphics, so the saved PNG holds real pixels.
 * It follows the chain of started activities from the launcher intent, letting the main looper and
 * background work settle after each start. It then renders either the top activity's window or a
 * still-showing alert dialog. The backend server stays open for the whole run because the
 * try-with-resources wraps every step.
 */
package cc.zenvorix.owo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start (README): the host's part. Starts the backend replacement on the sample folder,
 * launches the manifest's launcher activity and each activity that the one on top starts, then
 * prints the screen on top and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Closing the server at the end of the try stops the HTTPS listener, so later tests can
        // bind the same port.
        try (BackendServer backend = new BackendServer(Paths.get("stubs/backend/sample"))) {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity top = null;
            // Stops after 40 hops at most, or as soon as the top activity has queued no further
            // start.
            for (int i = 0; i < 40 && intent != null; i++) {
                // An intent aimed at another package, such as a browser or the settings screen, is
                // not built, so top keeps the last own activity and the next read usually finds
                // nothing and ends the loop.
                if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                    top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                }
                // Twenty rounds of idling plus 50 ms sleeps, about one second, give background
                // work like the config request time to post its results before the next start is
                // read.
                for (int wait = 0; wait < 20; wait++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                // getNextStartedActivity removes the intent from the shadow's queue, so each start
                // is followed only once.
                intent = shadowOf(top).getNextStartedActivity();
            }
            System.out.println("Screen on top: " + top.getClass().getName());
            // This is the latest alert dialog of the whole run, so it is only used if it is still
            // showing.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            View window = top.getWindow().getDecorView();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
                window = dialog.getWindow().getDecorView();
            }
            Bitmap png = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new android.graphics.Canvas(png));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality value of 100 is ignored.
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/screen.png");
        }
    }
}

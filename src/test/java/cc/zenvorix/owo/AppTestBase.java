package cc.zenvorix.owo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import backend.BackendServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared by the tests: the backend replacement, the stored prefs and the waits on the main looper. */
abstract class AppTestBase {

    static final String GAME_NAME = "owo相簿";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BackendServer backend;

    /** Serves AppAndroidData.json with the given fields, the rest as the sample has them. */
    void serve(String fields) throws Exception {
        String json = "{\"tisi\":0,\"word\":\"\",\"ver\":1,\"appId\":\"a1\",\"appKey\":\"k1\",\"appName\":\"owo\","
                + "\"splashAdId\":\"s1\",\"splashAdState\":0,\"policyState\":0,\"inistAdId\":\"i1\",\"inistAdState\":0,"
                + fields + "}";
        Path root = folder.getRoot().toPath();
        Files.write(root.resolve("AppAndroidData.json"), json.getBytes(StandardCharsets.UTF_8));
        backend = new BackendServer(root);
    }

    @After
    public void stopBackend() {
        if (backend != null) backend.close();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    static void consent() {
        prefs().edit().putString("privacyAppPolicy" + GAME_NAME, "yes").commit();
    }

    /** Idles the main looper until the condition holds, for 10 s at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for an alert dialog with the given title and returns it. */
    static AlertDialog awaitDialog(String title) throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Tests SplashActivity's start-up flow once privacy consent is stored. Each test serves a crafted
 * AppAndroidData.json through the base class's HTTPS replacement, launches the activity, and
 * checks the dialogs, permission requests and started activities that follow. launch writes
 * consent first so the splash goes straight to its config flow instead of the privacy screen.
 * assertStarted waits on the looper until a start is queued, then pops it. Because it pops, each
 * call consumes exactly one start from the activity's queue.
 */
package cc.zenvorix.owo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** SplashActivity's start-up config, with consent stored. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest extends AppTestBase {

    /**
     * Consent has to be in the prefs before the activity is built, because without it the splash
     * hands over to the privacy screen.
     */
    private SplashActivity launch() {
        consent();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertStarted(Class<?> expected, SplashActivity splash) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued; only the following
        // getNextStartedActivity removes it.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(expected.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeAndOutdatedVersion() throws Exception {
        // tisi 1 with a word turns on the notice text, and ver 2 is newer than the default 1,
        // which brings up the outdated-version dialog.
        serve("\"tisi\":1,\"word\":\"服务器维护通知：今晚升级\",\"ver\":2");
        SplashActivity splash = launch();
        AlertDialog outdated = awaitDialog("应用版本老旧");
        // The recorded entry is the Host header plus the URI, so this checks both the host the app
        // contacts and a digits-only query after the file name.
        assertTrue(backend.requests.get(0).matches("game\\.example/AppAndroidData\\.json\\?\\d+"));
        // Index 0 of the shown dialogs is the first one shown, so the notice comes before the
        // outdated-version dialog.
        AlertDialog notice = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("提示消息", shadowOf(notice).getTitle().toString());
        assertEquals("服务器维护通知：今晚升级", message(notice));
        // The flow still starts MainActivity while the outdated dialog is showing.
        assertStarted(MainActivity.class, splash);
        click(outdated, AlertDialog.BUTTON_POSITIVE);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://game.example/", web.getDataString());
    }

    @Test
    public void permissionsAskedOnceThenFlowGoesOn() throws Exception {
        // policyState 1 switches on the permission request, which uses code 1000.
        serve("\"policyState\":1");
        SplashActivity splash = launch();
        await(() -> shadowOf(splash).getLastRequestedPermission() != null);
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
        assertEquals(1000, request.requestCode);
        assertArrayEquals(asked, request.requestedPermissions);
        // The onePolicy flag is written when the request is made, which is why the second launch
        // below asks nothing.
        assertEquals("yes", prefs().getString("onePolicy" + GAME_NAME, null));
        int denied = PackageManager.PERMISSION_DENIED;
        // Even with both permissions denied, the flow goes on to MainActivity.
        splash.onRequestPermissionsResult(1000, asked, new int[]{denied, denied});
        assertStarted(MainActivity.class, splash);
        // the system's permission screen was started first; take it off so the second start is read alone
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());

        // The second launch uses the same prefs, so the stored onePolicy flag skips the request.
        SplashActivity again = launch();
        assertStarted(MainActivity.class, again);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void noSplashAdGoesToMain() throws Exception {
        serve("\"splashAdState\":0");
        SplashActivity splash = launch();
        assertStarted(MainActivity.class, splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configFailuresShowTheirCause() throws Exception {
        // A key with no value makes the served JSON unparsable, which selects the parse-error
        // cause.
        serve("\"tisi\":");
        assertFailure("解析错误或者获取到的服务器返回内容不对");
        // a folder where the file should be: the server cannot read it and answers 500
        Path file = folder.getRoot().toPath().resolve("AppAndroidData.json");
        Files.delete(file);
        Files.createDirectory(file);
        // The server answers 500 here, and the client shows the server-error cause.
        assertFailure("请求错误：服务器异常错误，");
        // With the listener stopped, the connection itself fails, which selects the network-error
        // cause.
        backend.close();
        assertFailure("请求错误：网络过程错误，请检查网络，");
    }

    private void assertFailure(String cause) throws Exception {
        SplashActivity splash = launch();
        AlertDialog dialog = awaitDialog("官网信息获取失败");
        // Every cause is followed by the same fixed sentence that points to the official site.
        assertEquals(cause + "请到" + GAME_NAME + "官网浏览最新消息，下载最新版本~", message(dialog));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://game.example/", shadowOf(splash).getNextStartedActivity().getDataString());
        // The site intent is the only start, so a failed config does not go on to MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noNetworkAsksForSettingsWithoutRequest() throws Exception {
        serve("");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes NetworkUtils.isNetWorkAvailable return true, which the
        // splash treats as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        AlertDialog dialog = awaitDialog("网络状态");
        assertEquals("必须有网络才能良好的运行" + GAME_NAME + "~", message(dialog));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // The pause gives any stray request time to arrive before the test checks that none did.
        Thread.sleep(500);
        assertTrue(backend.requests.isEmpty());
    }
}

/*
 * Tests MainActivity, which sets the React root stub as its content and fetches its own config
 * from a host separate from the splash's. launch serves a notice and waits for its dialog, which
 * shows that the config has been handled. The interstitial stub's log lines, checked by prefix
 * under one tag, tell whether an ad loaded, failed to load or was closed.
 */
package cc.zenvorix.owo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /** Launches MainActivity and waits until its config has arrived (the notice dialog). */
    private MainActivity launch(String fields) throws Exception {
        // A notice with tisi 1 and a word is always served, so launch has a dialog to wait for.
        serve("\"tisi\":1,\"word\":\"欢迎\"," + fields);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitDialog("提示消息");
        // An extra idle runs work posted after the notice, such as the interstitial stub's load
        // answer, which it posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("示例核芯").stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void showsReactRootAndFetchesItsConfig() throws Exception {
        MainActivity main = launch("\"ver\":1");
        TextView root = (TextView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The React delegate stub's content is a TextView holding the main component name.
        assertEquals("zenvorixRN2", root.getText().toString());
        assertTrue(backend.requests.get(0).matches("owo\\.photoapp\\.example/AppAndroidData\\.json\\?\\d+"));
        assertEquals("欢迎", message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void interstitialShowsAtOnceAndReportsClose() throws Exception {
        launch("\"inistAdState\":1,\"inistAdId\":\"i1\"");
        Dialog ad = ShadowDialog.getLatestDialog();
        // The interstitial stub shows a plain Dialog, so a latest dialog that is not an
        // AlertDialog means the ad is on top.
        assertFalse(ad instanceof AlertDialog);
        assertTrue(ad.isShowing());
        ViewGroup layout = (ViewGroup) ad.findViewById(android.R.id.content);
        ((ViewGroup) layout.getChildAt(0)).getChildAt(1).performClick();
        // Idling runs the dismiss listener, which reports onInterstitialAdClose.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
        assertTrue(logged("插屏广告被关闭"));
    }

    @Test
    public void noInterstitialWithoutIdOrWhenOff() throws Exception {
        // An empty placement id makes the stub's load fail.
        launch("\"inistAdState\":1,\"inistAdId\":\"\"");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(logged("插屏广告加载错误"));
        // The second launch's serve opens a new server on port 443, so the first one must be
        // stopped first.
        stopBackend();
        // Without this dismiss, the old notice would still be showing and would satisfy the next
        // awaitDialog at once.
        ShadowDialog.getLatestDialog().dismiss();

        launch("\"inistAdState\":0");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(logged("插屏广告加载成功"));
    }
}

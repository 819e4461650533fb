/*
 * Tests the privacy screen Yszc, which SplashActivity starts when no consent is stored. The tests
 * cover the policy page and its buttons, and check that agreeing stores consent and restarts the
 * splash. They also check that refusing only asks again and that back goes home without finishing.
 * Nothing writes consent here, so every test reaches Yszc through a fresh splash launch.
 */
package cc.zenvorix.owo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends AppTestBase {

    /** The launcher, without consent, hands over to the privacy screen. */
    private Yszc launchPrivacyScreen() throws Exception {
        // Without consent, the splash starts Yszc and finishes during setup, so the intent is
        // already queued without any wait.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Yszc.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Yszc is built from the exact intent the splash sent.
        return Robolectric.buildActivity(Yszc.class, next).setup().get();
    }

    @Test
    public void firstLaunchShowsPolicyWithoutConfigRequest() throws Exception {
        // A notice is served so that any config fetch would be visible; the empty request list
        // below proves the privacy screen fetches nothing.
        serve("\"tisi\":1");
        Yszc yszc = launchPrivacyScreen();
        WebView web = yszc.findViewById(R.id.wa);
        assertEquals("https://www.site.example/static/else/privacyPolicy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("拒绝", ((Button) yszc.findViewById(R.id.no)).getText().toString());
        assertEquals("同意", ((Button) yszc.findViewById(R.id.yes)).getText().toString());
        Thread.sleep(500);
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void agreeStoresConsentAndRestartsSplash() throws Exception {
        Yszc yszc = launchPrivacyScreen();
        yszc.findViewById(R.id.yes).performClick();
        // This is the same key that consent() writes in the other tests.
        assertEquals("yes", prefs().getString("privacyAppPolicy" + GAME_NAME, null));
        assertEquals(SplashActivity.class.getName(), shadowOf(yszc).getNextStartedActivity().getComponent().getClassName());
        assertTrue(yszc.isFinishing());
    }

    @Test
    public void refuseAsksAgainAndLookAgainStays() throws Exception {
        Yszc yszc = launchPrivacyScreen();
        yszc.findViewById(R.id.no).performClick();
        AlertDialog dialog = awaitDialog("拒绝APP隐私政策");
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button only closes the dialog and leaves the privacy screen open.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertFalse(yszc.isFinishing());
    }

    @Test
    public void backGoesHome() throws Exception {
        Yszc yszc = launchPrivacyScreen();
        yszc.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(yszc).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK, with no other bits set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertFalse(yszc.isFinishing());
    }
}

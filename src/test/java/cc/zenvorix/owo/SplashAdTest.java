/*
 * Tests SplashActivity's splash-ad path with consent stored and splashAdState 1. One test shows
 * the stub ad and checks that closing it leads to MainActivity only once the activity is resumed.
 * The other gives an empty placement id, so the stub reports no fill, and times the fallback
 * start.
 */
package cc.zenvorix.owo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AppTestBase {

    private ActivityController<SplashActivity> launch(String splashAdId) throws Exception {
        serve("\"splashAdState\":1,\"splashAdId\":\"" + splashAdId + "\"");
        consent();
        // The controller is returned rather than the activity so a test can drive pause and
        // resume.
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void adShowsThenClosingItGoesToMainOnResume() throws Exception {
        ActivityController<SplashActivity> controller = launch("s1");
        SplashActivity splash = controller.get();
        // The stub adds exactly one view to the container, so a child count of 1 means the ad is
        // showing.
        await(() -> splash.findViewById(R.id.splash_container) != null
                && ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount() == 1);
        assertEquals("init appId=a1 appKey=k1", ShadowLog.getLogsForTag("ATSDK").get(0).msg);
        // Back is consumed while the ad shows and starts nothing.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // While paused, the click's onAdDismiss must not start MainActivity; the start waits for
        // resume.
        controller.pause();
        ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(0).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noFillWaitsOutFiveSecondsThenGoesToMain() throws Exception {
        SplashActivity splash = launch("").get();
        // The first log under this tag marks the no-fill answer, and the five-second wait is timed
        // from here.
        await(() -> !ShadowLog.getLogsForTag("示例核心").isEmpty());
        // 4900 ms is not yet enough; the next 100 ms reaches 5000 ms and triggers the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

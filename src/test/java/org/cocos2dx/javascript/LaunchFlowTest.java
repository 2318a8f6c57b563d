/*
 * Drives the launch screens under Robolectric, moving the main looper's clock by hand so that each
 * delay is checked to the millisecond. On first launch PravityActivity shows an agree and deny
 * panel, stores consent under PRAVICY_OK, and opens ResumeSplashActivity one second after
 * agreeing. With consent already stored it skips the panel, and a later entry in the same process
 * goes straight to AppActivity. The splash screen consumes Back and opens the game three seconds
 * after it starts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.evlevia.klkp.nearme.gamecenter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    // Each test starts as a new process would: not yet entered the game.
    @Before
    public void newProcess() throws Exception {
        // bIsFirstEnterGame is static and would keep the previous test's value inside the test
        // process, so reflection sets it back to true.
        Field first = PravityActivity.class.getDeclaredField("bIsFirstEnterGame");
        first.setAccessible(true);
        first.set(null, true);
    }

    /**
     * Advances the paused main looper by ms, running every task that falls due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * getNextStartedActivity also removes that intent from the queue, so a later call sees only
     * activities started afterwards.
     */
    private static void assertOpens(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void firstLaunchAgreeStoresConsentThenOpensSplash() {
        PravityActivity activity = Robolectric.setupActivity(PravityActivity.class);
        View panel = activity.findViewById(R.id.lg_privacy_policy_agree);
        assertTrue(panel.isShown());
        panel.performClick();
        assertEquals("1", Utils.getValue(activity, "PRAVICY_OK"));
        assertTrue(!panel.isShown());
        // For 999 ms after agreeing nothing is started; one more ms reaches the 1000 ms delay.
        idle(999);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1);
        assertOpens(activity, ResumeSplashActivity.class);
    }

    @Test
    public void firstLaunchDenyStoresNothingAndLeaves() {
        PravityActivity activity = Robolectric.setupActivity(PravityActivity.class);
        activity.findViewById(R.id.lg_privacy_policy_deny).performClick();
        assertNull(Utils.getValue(activity, "PRAVICY_OK"));
        assertTrue(activity.isFinishing());
        // Even after the full second no activity opens, so denying leaves without the delayed
        // start.
        idle(1000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void policyButtonShowsWebPanelThatBackHides() {
        PravityActivity activity = Robolectric.setupActivity(PravityActivity.class);
        activity.findViewById(R.id.btn_policy).performClick();
        WebView web = activity.findViewById(R.id.privacy_webview);
        assertEquals(PravityActivity.PRIVACY_URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());
        activity.findViewById(R.id.iv_privacy_back).performClick();
        assertTrue(!web.isShown());
        // Opening a second time reuses the same WebView rather than making another one.
        activity.findViewById(R.id.btn_policy).performClick();
        assertSame(web, activity.findViewById(R.id.privacy_webview));
        assertTrue(web.isShown());
    }

    @Test
    public void storedConsentSkipsPanelAndLaterEntryGoesToGame() {
        // Consent is stored before the activity is created, so its onCreate reads it.
        Utils.setValue(RuntimeEnvironment.getApplication(), "PRAVICY_OK", "1");
        PravityActivity first = Robolectric.setupActivity(PravityActivity.class);
        assertNull(first.findViewById(R.id.lg_privacy_policy_agree));
        idle(1000);
        assertOpens(first, ResumeSplashActivity.class);
        // bIsFirstEnterGame is now false in this process, so this entry opens the game with no
        // wait and no idle.
        PravityActivity later = Robolectric.setupActivity(PravityActivity.class);
        assertOpens(later, AppActivity.class);
    }

    @Test
    public void splashSwallowsBackThenOpensGameWhenAdDismissed() {
        ResumeSplashActivity activity = Robolectric.setupActivity(ResumeSplashActivity.class);
        // True from onKeyDown means Back was consumed, so the splash stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(2999);
        assertTrue(!activity.isFinishing());
        idle(1);
        assertOpens(activity, AppActivity.class);
    }

    @Test
    public void otherVersionPravityOpensGameAfterOneSecond() {
        // The PravityActivity of the other package opens AppActivity after one second with no
        // click at all.
        Activity activity = Robolectric.setupActivity(com.evlevia.klkp.nearme.gamecenter.PravityActivity.class);
        idle(1000);
        assertOpens(activity, AppActivity.class);
    }
}

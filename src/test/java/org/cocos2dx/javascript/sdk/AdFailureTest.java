/*
 * Checks how failed ad loads surface: as a toast only once test mode is on, and for native ads as
 * a JS callback with an empty id and the failure message.
 */
package org.cocos2dx.javascript.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JSHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// Without App's start the ad SDK is never initialised, so every ad load fails.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFailureTest {

    @Before
    public void startGame() {
        Robolectric.setupActivity(AppActivity.class);
    }

    @Test
    public void adFailuresShowAsToastsOnlyInTestMode() {
        // Before enableTestToast, a failed load shows no toast at all.
        JSHelper.showInsertAd("");
        SdkJobsTest.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        JSHelper.enableTestToast("");
        assertEquals("测试模式已开启", ShadowToast.getTextOfLatestToast());
        JSHelper.showInsertAd("");
        SdkJobsTest.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("InterstitialAd"));
    }

    @Test
    public void failedNativeAdAnswersEmptyIdAndMessage() {
        // The params come back unchanged between the empty id and the message: "" then a, b, c,
        // then the message, joined by bars.
        JSHelper.preloadNativeSettlementAd("a|b|c");
        SdkJobsTest.idle();
        assertTrue(SdkJobsTest.lastScript().endsWith(SdkJobsTest.jsCall("onJsPreloadNativeSettlementAdSuccess", "|a|b|c|MobAdManager is not initialised")));
    }
}

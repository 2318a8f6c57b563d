/*
 * Runs the game screen under Robolectric with the default application, which hands itself to
 * SdkManager, so ads load; each test calls JSHelper as the JS side would and checks the effect
 * through views, logs or the next started activity. Ad results are posted to the main looper, so
 * tests call idle() where a load or show must finish. Scripts sent to the engine are read back
 * from the log under Cocos2dxJavascriptJavaBridge.TAG, and AdFailureTest shares the idle,
 * lastScript and jsCall helpers.
 */
package org.cocos2dx.javascript.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAdData;
import com.nearme.game.sdk.GameCenterSDK;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JSHelper;
import org.cocos2dx.javascript.PravityActivity;
import org.cocos2dx.javascript.SdkManager;
import org.cocos2dx.javascript.Utils;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    // The SDK is one per process: the game screen's end lets go of its ads, as on a real device.
    @After
    public void endGame() {
        controller.destroy();
    }

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(msg));
    }

    // The script the engine was last given.
    static String lastScript() {
        // Takes the newest entry, so it must be read right after the call under test; with no
        // entry at all, get throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * For example, jsCall("onJsShowVideoCb", "0") gives java_call_js('onJsShowVideoCb','0');.
     */
    static String jsCall(String method, String params) {
        return "java_call_js('" + method + "','" + params + "');";
    }

    @Test
    public void gameStartHandsActivityAndApplicationToSdkAndShakes() {
        assertSame(RuntimeEnvironment.getApplication(), SdkManager.getInst().application);
        assertSame(activity, SdkManager.getInst().activity);
        JSHelper.shakePhone("");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern {100, 1000} waits 100 ms and then vibrates for 1000 ms; repeat -1 means it plays
        // once.
        assertArrayEquals(new long[]{100, 1000}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void rewardedVideoAnswersWhetherItRewarded() {
        JSHelper.showVideoAd("");
        // Nothing is loaded yet, so '0' arrives at once, before any idle, and a load starts.
        assertTrue(lastScript().endsWith(jsCall("onJsShowVideoCb", "0")));
        idle();
        // The load finished during idle; this show rewards and closes within the next idle,
        // answering '1'.
        JSHelper.showVideoAd("");
        idle();
        assertTrue(lastScript().endsWith(jsCall("onJsShowVideoCb", "1")));
    }

    @Test
    public void bannerShowsAtBottomHidesAndShowsAgain() {
        JSHelper.showBanner("");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the last view added to the content frame.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(banner.isShown());
        JSHelper.hideBanner("");
        assertEquals(View.GONE, banner.getVisibility());
        // Showing again reuses the same view, so no child is added.
        int children = content.getChildCount();
        JSHelper.showBanner("");
        assertTrue(banner.isShown());
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void interstitialPlaysOnlyWhenLoaded() {
        // The first show only starts a load, giving onAdReady but no onAdShow; the second show
        // finds the ad ready.
        JSHelper.showInsertAd("");
        idle();
        assertTrue(logged("SDK_LOG", "InterstitialAd onAdReady"));
        assertTrue(!logged("SDK_LOG", "InterstitialAd onAdShow"));
        JSHelper.showInsertAd("");
        idle();
        assertTrue(logged("SDK_LOG", "InterstitialAd onAdShow"));
    }

    @Test
    public void nativeSettlementAdLoadsShowsAndReportsClick() {
        JSHelper.preloadNativeSettlementAd("a|b|c");
        idle();
        String script = lastScript();
        // The id must be non-empty with no quote or bar, followed by the three params and an empty
        // error.
        assertTrue(script, script.matches(".*java_call_js\\('onJsPreloadNativeSettlementAdSuccess','[^'|]+\\|a\\|b\\|c\\|'\\);"));
        JSHelper.showNativeSettlementAd("");
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView ad = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(ad.isShown());
        assertTrue(ad.getText().length() > 0);
        // Width in pixels matches the screen width within 2 px, which allows for dp times density
        // being cut to an int.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, ad.getLayoutParams().width, 2);
        // Exposure is reported when the ad is shown.
        assertTrue(logged(NativeAdData.TAG, "exposed"));
        JSHelper.clickNativeSettlementAd("");
        assertTrue(logged(NativeAdData.TAG, "clicked"));
    }

    @Test
    public void moreGamesReachesGameCenter() {
        JSHelper.showMoreGame("");
        assertTrue(logged(GameCenterSDK.TAG, "jumpLeisureSubject"));
    }

    @Test
    public void backPressedExitsWhenGameCenterConfirms() {
        // The exit callback runs without any idle here, so the activity is finishing at once.
        JSHelper.onBackPressed("");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pvpLoginAnswersNicknameAndUrl() {
        JSHelper.pvpLogin("http://game/room");
        String script = lastScript();
        // Expects '1', a nickname with no quote or bar, then the url from the call unchanged.
        assertTrue(script, script.matches(".*java_call_js\\('onJsPvpLoginOk','1\\|[^'|]+\\|http://game/room'\\);"));
    }

    @Test
    public void privacyPageOpensFromGame() {
        JSHelper.showPrivacyPage("");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PravityActivity.PRIVACY_URL, intent.getDataString());
    }

    @Test
    public void javaValueFromJsIsStored() {
        JSHelper.setJavaValue("key|value");
        assertEquals("value", Utils.getValue(activity, "key"));
        // With no value part, getStr fills in "", so "" is stored rather than null.
        JSHelper.setJavaValue("key");
        assertEquals("", Utils.getValue(activity, "key"));
    }

    @Test
    public void callbackParamsAreJoinedAndEscaped() {
        // The quote becomes \', the backslash is doubled and the newline becomes \n, so every
        // param stays inside the single-quoted JS string.
        JSHelper.onJsPvpLoginOk(true, "it's a\\b\nc", "u");
        assertTrue(lastScript().endsWith(jsCall("onJsPvpLoginOk", "1|it\\'s a\\\\b\\nc|u")));
    }
}

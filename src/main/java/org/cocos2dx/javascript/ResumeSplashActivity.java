/*
 * Shows a full-screen splash ad from the heytap mobad SDK, then moves on to AppActivity. onCreate
 * lets the window extend into a display cutout on Android P and later, then fetchSplashAd builds
 * the params and creates the SplashAd. The listener sends the dismiss callback and both failure
 * callbacks to goMainActivity, and an exception during setup goes there too. onKeyDown consumes
 * back and home key events. goMainActivity releases any native ad and timer, starts AppActivity
 * and finishes this activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.evlevia.klkp.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ResumeSplashActivity extends Activity {

    private static final String TAG = "ResumeSplashActivity";
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private NativeAd mNativeAd;
    private SplashAd mSplashAd;
    private int iNativeAdShowCd = 6;
    private Timer cdTimer = null;
    private boolean bIsClickNativeAd = false;

    private static final int REQUEST_PERMISSIONS_CODE = 557711258;

    /**
     * Passed to setFetchTimeout, which bounds how long the SDK tries to fetch before reporting
     * failure.
     */
    private static final int FETCH_TIME_OUT = 3000;


    // 开屏广告
    private static final String NATIVE_SPLASH_AD = "YOUR_NATIVE_SPLASH_AD_ID";

    private static final String APP_TITLE = "HEYTAP广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the window is first laid out with the
        // cutout mode. The API check is needed because layoutInDisplayCutoutMode exists only from
        // Android P.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_splash);
        fetchSplashAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back does not close the splash and leave the app
        // without reaching AppActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void log(String s) {
        SdkManager.getInst().log("ResumeSplashActivity " + s);
    }

    // 调用 oppo sdk 加载闪屏广告
    private void fetchSplashAd() {
        try {
            Activity activity = this;

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the SDK receives it through setBottomArea and places it
            // with the ad.
            View bottomView = inflater.inflate(R.layout.splash_bottom_area, null);

            // oppo sdk 层 闪屏广告参数
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setShowPreLoadPage(false)
                    .setBottomArea(bottomView)
                    .build();
            // oppo sdk 层 拉起闪屏广告
            mSplashAd = new SplashAd(activity, "YOUR_SPLASH_AD_ID", new ISplashAdListener() {

                @Override
                public void onAdDismissed() {
                    log("SplashAd onAdDismissed");
                    // Dismiss and both onAdFailed overloads all call goMainActivity, so the game
                    // starts whether or not an ad was shown. onAdShow and onAdClick only log.
                    goMainActivity("");
                }

                @Override
                public void onAdShow(String scheme) {
                    log("SplashAd onAdShow s:" + scheme);

                }

                @Override
                public void onAdShow() {
                    log("SplashAd onAdShow");
                }

                @Override
                public void onAdFailed(String s) {
                    log("SplashAd onAdFailed msg:" + s);
                    goMainActivity("");
                }

                @Override
                public void onAdFailed(int errorCode, String s) {
                    log("SplashAd onAdFailed code:" + errorCode + " msg:" + s);
                    goMainActivity("");
                }

                @Override
                public void onAdClick() {
                    log("SplashAd onAdClick");
                }
            }, splashAdParams);

        } catch (Exception e) {
            // Any exception while building the params or the SplashAd still leads to AppActivity;
            // the flag text only marks this path in the log.
            goMainActivity("fetchSplashAd Exception");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 跳转到 MainActivity
    public void goMainActivity(String sFlag) {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
        mNativeAd = null;
        if (cdTimer != null) {
            cdTimer.cancel();
        }
        log(" goMainActivity sFlag:" + sFlag);
        Intent intentMain = new Intent(this, AppActivity.class);
        startActivity(intentMain);
        // Finishing removes the splash from the back stack, so back in AppActivity does not return
        // here.
        finish();
    }
}

/*
 * Base for a platform SDK adapter: subclasses supply the ad, login, privacy, back-key, permission
 * and lifecycle hooks, while this class keeps the Application and AppActivity and offers
 * vibration, debug toasts, tagged logging and a cached screen size. applicationOnC and activityOnC
 * store their argument and then call the matching subclass hook. Helpers that need the activity
 * return early while it is still null.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import org.cocos2dx.javascript.AppActivity;

public abstract class AbstrackSdk {

    /**
     * Screen size in density-independent units; -1 means not yet measured.
     */
    private int screenWidth = -1;
    private int screenHeight = -1;
    // 测试模式，弹出toast提示信息
    private boolean bEnableTestToast = false;

    protected Application application = null;
    protected AppActivity activity = null;

    // 抽象API
    public abstract void showBanner(String[] data);
    public abstract void hideBanner(String[] data);
    public abstract void preloadVideoAd(String[] data);
    public abstract void showVideoAd(String[] data);
    public abstract void preloadInsertAd(String[] data);
    public abstract void showInsertAd(String[] data);
    public abstract void preloadNativeSettlementAd(String[] data);
    public abstract void showNativeSettlementAd(String[] data);
    public abstract void clickNativeSettlementAd(String[] data);
    public abstract void showMoreGame(String[] data);
    public abstract void showPrivacyPage();
    public abstract void setJavaValue(String[] data);


    public abstract void pvpLogin(String[] data);

    // 标记测试模式，弹出toast提示信息
    public void enableTestToast() {
        log("      ******[enableTestToast]*******");
        log("      ******[enableTestToast]*******");
        log("      ******[enableTestToast]*******");
        log("      ******[enableTestToast]*******");
        // The flag is set before the toast because testToast does nothing while it is false.
        bEnableTestToast = true;
        testToast("测试模式已开启");
    }


    // Application::onCreate()
    public void applicationOnC(Application application) {
        // Stored before the hook runs so the subclass can read the application field inside
        // applicationOnCreate.
        this.application = application;
        applicationOnCreate();
    }

    // 子类实现
    protected abstract void applicationOnCreate();

    // 设置activity代理
    public void activityOnC(AppActivity activity) {
        // Set first so activityOnCreate and the activity-based helpers can use it.
        this.activity = activity;
        // 子类实现
        activityOnCreate();
    }

    // 实现子类
    protected abstract void activityOnCreate();

    // Activity 生命周期，子类实现
    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRestart();

    // 用户点击返回
    public abstract void onBackPressed(String[] data);

    // 动态权限回调
    public abstract void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] data);


    // 手震动
    public void shakePhone() {
        // 获取系统振动服务，震动一次，然后停止
        if (activity == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern means wait 100 ms, then vibrate 1000 ms; repeat index -1 plays it once.
        vibrator.vibrate(new long[]{100, 1000}, -1);
    }

    // 测试toast
    public void testToast(String msg) {
        // Outside test mode, messages are silently dropped.
        if (!bEnableTestToast) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    // 日志输出
    public void log(String msg) {
        // Every line uses the tag SDK_LOG and is prefixed with the concrete subclass name, for
        // example "[MySdk]   msg".
        Log.v("SDK_LOG", "[" + this.getClass().getSimpleName() + "]   " + msg);
    }

    public void error(String msg) {
        Log.e("SDK_LOG", "[" + this.getClass().getSimpleName() + "]   " + msg);
    }

    // 初始化屏幕尺寸
    private void initScreenSize() {
        if (activity == null) {
            return;
        }
        Display display;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int widthP = displayMetrics.widthPixels;// 宽度px
        int heightP = displayMetrics.heightPixels;// 高度px
        float density = displayMetrics.density;// 屏幕密度
        // Pixels are divided by density and truncated, so 1080 px at density 3.0 gives 360.
        this.screenWidth = (int) (widthP / density);
        this.screenHeight = (int) (heightP / density);
    }

    public int getScreenWidth() {
        // 获取屏幕宽
        if (this.screenWidth == -1) {
            this.initScreenSize();
        }
        return this.screenWidth;
    }

    public int getScreenHeight() {
        // 获取屏幕高
        if (this.screenHeight == -1) {
            this.initScreenSize();
        }
        return this.screenHeight;
    }

}

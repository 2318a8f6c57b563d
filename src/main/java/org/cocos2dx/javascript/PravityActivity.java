/*
 * Gates the launch behind a privacy consent overlay. On the first pass in the process, onCreate
 * runs showPrivacyDialog, which calls back at once if the stored flag is "1" and otherwise waits
 * for the agree button. After consent it waits one second, then gotoNextActivity opens the splash
 * activity and finishes this one. Later passes in the same process skip straight to AppActivity.
 * The policy button opens an in-window WebView overlay, which is created once and then only shown
 * or hidden.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.evlevia.klkp.nearme.gamecenter.R;

// 隐私协议
// 等协议同意后  跳闪屏 然后 跳cocos2dx
public class PravityActivity extends Activity {
    /**
     * Static, so it outlives this activity within the process. The first pass goes to
     * ResumeSplashActivity and later passes go straight to AppActivity.
     */
    private static boolean bIsFirstEnterGame = true;
    /**
     * The policy page overlay. It is created on first open and only toggled after that.
     */
    View webViewDialog = null;
    View dialogPrivacy = null;
    /**
     * Preference key under which "1" is written when the user agrees.
     */
    private static String PRAVICY_OK = "PRAVICY_OK";
    public static final String PRIVACY_URL = "https://m.example/game/privacy/?gameid=13";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pravity);
        Log.v("OppoAdSdk", "OppoAdSdk PravityActivity onCreate");
        // The flag is cleared only in gotoNextActivity. That is reached either after consent or
        // from this branch, so a later pass in this process already had consent.
        if (!bIsFirstEnterGame) {
            gotoNextActivity();
            return;
        }
        showPrivacyDialog(new Runnable() {
            @Override
            public void run() {
                // Waits 1000 ms after consent before leaving. The Handler is created on the main
                // thread, from onCreate or from a click, so the delayed run is also on the main
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoNextActivity();
                    }
                }, 1000);
            }
        });
    }

    private void gotoNextActivity() {
        log("OppoAdSdk PravityActivity redirect");
        // Reads the flag before clearing it. Swapping these two lines would skip ResumeSplashActivity
        // on the first run.
        Intent intent = new Intent(this, bIsFirstEnterGame ? ResumeSplashActivity.class : AppActivity.class);
        bIsFirstEnterGame = false;
        startActivity(intent);
        finish();
    }

    private void showPrivacyDialog(Runnable cb) {
        PravityActivity _this = this;
        // Returns null when nothing has been stored, hence the null check before comparing.
        String privacySDKOk = Utils.getValue(this, PRAVICY_OK);
        if (privacySDKOk != null && privacySDKOk.equals("1")) {
            cb.run();
            return;
        }
        // Adds the overlay on top of the activity_pravity content, filling the window. It stays
        // attached and is only hidden on agree or deny.
        dialogPrivacy = View.inflate(this, R.layout.fragment_privacy_policy, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(dialogPrivacy, layoutParams);
        dialogPrivacy.findViewById(R.id.btn_policy).setOnClickListener(v -> _this.showWebViewDialog());
        dialogPrivacy.findViewById(R.id.lg_privacy_policy_agree).setOnClickListener(v -> {
            _this.dialogPrivacy.setVisibility(View.GONE);
            // Agree stores "1", so the dialog is not shown again on later launches.
            Utils.setValue(_this, PRAVICY_OK, "1");
            cb.run();
        });
        dialogPrivacy.findViewById(R.id.lg_privacy_policy_deny).setOnClickListener(v -> {
            _this.dialogPrivacy.setVisibility(View.GONE);
            // Deny stores nothing and leaves, so the dialog is shown again on the next launch.
            _this.finish();
        });
    }

    private void showWebViewDialog() {
        // A later open reuses the same view, so the page is loaded only once per activity.
        if (webViewDialog != null) {
            webViewDialog.setVisibility(View.VISIBLE);
            return;
        }
        PravityActivity _this = this;
        webViewDialog = View.inflate(_this, R.layout.ttdownloader_activity_app_privacy_policy, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(webViewDialog, layoutParams);
        WebView privacyWebview = webViewDialog.findViewById(R.id.privacy_webview);
        privacyWebview.loadUrl(PRIVACY_URL);
        // Back hides the overlay rather than removing it, which is why the reuse check above can
        // show it again.
        webViewDialog.findViewById(R.id.iv_privacy_back).setOnClickListener(v -> _this.webViewDialog.setVisibility(View.GONE));
    }

    private void log(String s) {
        SdkManager.getInst().log("PravityActivity " + s);
    }
}

/*
 * Runs the game screen and passes every lifecycle step and permission result on to SdkManager,
 * each after the base class has handled it; at creation JSHelper gets the activity first, then
 * SdkManager.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

// 游戏界面，生命周期转交给sdk
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls come after super.onCreate, so the engine is already set up when JSHelper and
        // SdkManager receive the activity.
        JSHelper.init(this);
        SdkManager.getInst().activityOnC(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.getInst().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.getInst().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.getInst().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.getInst().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.getInst().onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkManager.getInst().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

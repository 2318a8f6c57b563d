// Stand-in for the Cocos2d-x engine's activity: no GL surface or game here, only the members the app calls.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    // There is no GL thread here: the task runs on the UI thread.
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}

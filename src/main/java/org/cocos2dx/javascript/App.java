/*
 * Hands the application to SdkManager at process start through applicationOnC.
 */
package org.cocos2dx.javascript;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.getInst().applicationOnC(this);
    }
}

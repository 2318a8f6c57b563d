// Stand-in for the ad SDK's entry point: it keeps the app id it is initialised with; ads load only after that.
package com.heytap.msp.mobad.api;

import android.content.Context;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public boolean isInit() {
        return appId != null;
    }
}

// Stand-in for the ad SDK: what its ads share. A load is answered on the main looper; it fails
// while MobAdManager is not initialised.
package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IAdListener;

abstract class BaseAd {
    final String posId;
    // null for the ads that have a listener of their own kind
    private final IAdListener listener;
    boolean ready = false;

    BaseAd(String posId, IAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            if (!MobAdManager.getInstance().isInit()) {
                onFailed(-1, "MobAdManager is not initialised");
                return;
            }
            ready = true;
            onLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroyAd() {
        ready = false;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    void onLoaded() {
        listener.onAdReady();
    }

    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}

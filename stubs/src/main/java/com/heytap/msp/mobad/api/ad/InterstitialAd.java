// Stand-in for the ad SDK's interstitial ad: showing it uses it up.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends BaseAd {
    private final IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId, IInterstitialAdListener listener) {
        super(posId, listener);
        this.listener = listener;
    }

    public void showAd() {
        ready = false;
        post(listener::onAdShow);
    }
}

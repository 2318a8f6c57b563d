// Stand-in for the ad SDK's native ad: each load gives one ad data, named after the placement.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdListener;

import java.util.Collections;

public class NativeAd extends BaseAd {
    private final INativeAdListener listener;
    private int loads = 0;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(posId, null);
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        loads++;
        listener.onAdSuccess(Collections.singletonList(new NativeAdData(posId + "_" + loads, "AD " + posId)));
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}

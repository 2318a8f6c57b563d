// Stand-in for the ad SDK's native ad listener.
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.ad.NativeAdData;

import java.util.List;

public interface INativeAdListener {
    void onAdSuccess(List<NativeAdData> adList);

    void onAdFailed(int code, String msg);
}

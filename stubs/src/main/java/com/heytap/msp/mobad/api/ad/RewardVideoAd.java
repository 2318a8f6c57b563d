// Stand-in for the ad SDK's rewarded video: a shown video plays through, reports its reward, then closes.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

public class RewardVideoAd extends BaseAd {
    private final IRewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(posId, listener);
        this.listener = listener;
    }

    public void showAd() {
        ready = false;
        post(() -> {
            listener.onReward();
            listener.onVideoClose();
        });
    }
}

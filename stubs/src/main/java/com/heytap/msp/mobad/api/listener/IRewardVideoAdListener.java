// Stand-in for the ad SDK's rewarded video listener.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener extends IAdListener {
    void onReward();

    void onVideoClose();
}

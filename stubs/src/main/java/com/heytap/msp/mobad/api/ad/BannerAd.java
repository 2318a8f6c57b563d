// Stand-in for the ad SDK's banner: its view is a plain coloured strip that shows the placement once loaded.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IAdListener;

public class BannerAd extends BaseAd {
    private final TextView adView;

    public BannerAd(Activity activity, String posId, IAdListener listener) {
        super(posId, listener);
        adView = new TextView(activity);
        adView.setBackgroundColor(Color.rgb(255, 193, 7));
        adView.setTextColor(Color.BLACK);
        adView.setGravity(Gravity.CENTER);
        adView.setMinHeight(120);
    }

    public View getAdView() {
        return adView;
    }

    @Override
    void onLoaded() {
        adView.setText("AD " + posId);
        super.onLoaded();
    }
}

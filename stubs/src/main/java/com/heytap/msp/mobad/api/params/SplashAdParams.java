// Stand-in for the ad SDK's splash settings: the stand-in splash ad has no use for them, so none is kept.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public class SplashAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public Builder setShowPreLoadPage(boolean showPreLoadPage) {
            return this;
        }

        public Builder setBottomArea(View bottomArea) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}

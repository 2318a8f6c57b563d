// Stand-in for the ad SDK's native ad data: the exposure and click reports are logged.
package com.heytap.msp.mobad.api.ad;

import android.util.Log;
import android.view.View;

public class NativeAdData {
    public static final String TAG = "NativeAdData";
    private final String id;
    private final String title;

    NativeAdData(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void onExposed(View view) {
        Log.i(TAG, "exposed " + id);
    }

    public void onClick(View view) {
        Log.i(TAG, "clicked " + id);
    }
}

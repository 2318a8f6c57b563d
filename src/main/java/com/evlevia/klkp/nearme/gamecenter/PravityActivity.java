/*
 * Shows the activity_pravity layout as a splash screen, then after one second opens AppActivity
 * and closes itself.
 */
package com.evlevia.klkp.nearme.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.cocos2dx.javascript.AppActivity;

public class PravityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pravity);

        // The Handler is tied to the main thread, so the runnable runs on the UI thread after 1000
        // ms.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent intent = new Intent(PravityActivity.this, AppActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back does not return to
                // it.
                finish();
            }
        }, 1000);
    }
}

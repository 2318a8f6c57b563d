// Stand-in for the game-center SDK: sign-in is a guest account kept on this device, the exit is
// confirmed at once and the more-games page is only logged.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;

import org.json.JSONObject;

import java.util.Random;

public class GameCenterSDK {
    public static final String TAG = "GameCenterSDK";
    private static GameCenterSDK instance;
    private String nickName = null;

    public static void init(String appSecret, Context context) {
        instance = new GameCenterSDK();
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    // The guest account is made on the first sign-in and kept for the later ones.
    public void doLogin(Context context, ApiCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String name = prefs.getString("guest", null);
        if (name == null) {
            name = "Guest" + (1000 + new Random().nextInt(9000));
            prefs.edit().putString("guest", name).apply();
        }
        nickName = name;
        callback.onSuccess("login ok");
    }

    public void doGetUserInfo(ApiCallback callback) {
        if (nickName == null) {
            callback.onFailure("not logged in", -1);
            return;
        }
        callback.onSuccess("{\"nickName\":" + JSONObject.quote(nickName) + "}");
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void jumpLeisureSubject() {
        Log.i(TAG, "jumpLeisureSubject");
    }
}

package org.cocos2dx.javascript;

import android.content.Context;

public class Utils {
    private static final String PREFS_NAME = "game_values";

    // 拆分js传来的参数，分隔符与nativeCallJs拼接时相同
    public static String[] formatParams(String sParams) {
        if (sParams == null) {
            return new String[0];
        }
        // -1 keeps trailing empty items, so "key|" gives a key and an empty value.
        return sParams.split("\\|", -1);
    }

    // 取第index个参数，越界时返回""
    public static String getStr(String[] arr, int index) {
        return index < arr.length ? arr[index] : "";
    }

    public static void setValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    // null for a key never set
    public static String getValue(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}

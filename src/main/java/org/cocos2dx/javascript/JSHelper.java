/*
 * Bridges the Cocos JavaScript layer and the native SDK code in both directions. Calls from JS
 * arrive as static methods that take one packed string. Each posts its work to the Android UI
 * thread, splits the string with Utils.formatParams and forwards the parts to the shared
 * SdkManager instance. Results go back through nativeCallJs, which joins the arguments with "|",
 * escapes them and evaluates a guarded window.NativeGame.java_call_js call on the GL thread. init
 * must run first, because every other method dereferences the stored activity.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JSHelper {

    /**
     * The one activity used to reach both the UI thread and the GL thread. init sets it, and every
     * static method shares it.
     */
    private static AppActivity pActivity;

    /**
     * Must be called before any other method. Until then pActivity is null, and each other method
     * throws NullPointerException at its first runOnGLThread or runOnUiThread call.
     */
    public static void init(AppActivity pActivity) {
        JSHelper.pActivity = pActivity;
    }

    /**
     * Posts to the GL thread, where the Cocos JS engine runs, so evalString is called on the
     * engine's own thread. Arguments are joined in order, so the JS side must split on "|" in the
     * same positions.
     */
    public static void nativeCallJs(final String methodName, final String... params) {
        pActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Starts as null so the first element gets no separator. For example, params "1"
                // and "abc" give "1|abc". With no params it stays null, escapeJs passes the null
                // through, and String.format writes the text null into the JS string.
                String formatParams = null;
                if (params != null && params.length > 0) {
                    for (int i = 0; i < params.length; i++) {
                        // The separator goes only before the second and later elements, because
                        // formatParams is non-null only after the first pass.
                        String sPrefix = formatParams != null ? "|" : "";
                        formatParams = (formatParams != null ? formatParams : "") + sPrefix + params[i];
                    }
                }
                Log.v("nativeCallJs", "nativeCallJs methodName:" + methodName + " formatParams:" + formatParams);
                // The && chain makes the line evaluate to false, rather than throw in JS, when
                // window, NativeGame or java_call_js is missing. Only the joined params are
                // escaped; methodName is inserted as-is, so it must not contain a single quote.
                String command = String.format("window && window.NativeGame && window.NativeGame.java_call_js && window.NativeGame.java_call_js('%s','%s');", methodName, escapeJs(formatParams));
                Log.v("nativeCallJs", "nativeCallJs command:" + command);
                Cocos2dxJavascriptJavaBridge.evalString(command);
            }
        });
    }

    // 转义反斜杠、单引号和换行，避免参数破坏js字符串
    private static String escapeJs(String s) {
        // A null input returns null, so the no-params case reaches String.format as null.
        if (s == null) {
            return null;
        }
        // Backslashes are replaced first, so the backslashes added by the later replacements are
        // not doubled again. For example, a'b becomes a\'b, and a line break becomes the two
        // characters \n.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    // java调用js 激励视频展示回调
    public static void onJsShowVideoCb(boolean bOk) {
        // The boolean crosses the bridge as "1" or "0".
        nativeCallJs("onJsShowVideoCb", bOk ? "1" : "0");
    }

    // java调用js 预加载结算广告回调
    public static void onJsPreloadNativeSettlementAdSuccess(String sAdId, String sSecondResult, String sShowPercent, String sCdTime, String sErrMsg) {
        // Packs five fields into one "|"-joined string and passes it as a single param, so
        // nativeCallJs adds no separator of its own. A null field appears as "null", and a field
        // that contains "|" shifts every later position on the JS side.
        String sParams = sAdId + "|" + sSecondResult + "|" + sShowPercent + "|" + sCdTime + "|" + sErrMsg;
        nativeCallJs("onJsPreloadNativeSettlementAdSuccess", sParams);
    }

    // java调用js pvp登录
    public static void onJsPvpLoginOk(boolean bOk, String sNickName, String sLoadUrl) {
        // Same packing as above, with the flag as "1" or "0" followed by two strings.
        String sParams = (bOk ? "1" : "0") + "|" + sNickName + "|" + sLoadUrl;
        nativeCallJs("onJsPvpLoginOk", sParams);
    }

    // 展示激励
    public static void showVideoAd(final String sParams) {
        // Posts to the UI thread so the SDK call runs there, whatever thread the JS call came in
        // on. The same pattern repeats in the methods below.
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Splits the packed string into positional fields. The SDK method reads them by
                // index, so JS must keep the order the SDK expects.
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().showVideoAd(arr);
            }
        });
    }

    // 展示banner
    public static void showBanner(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().showBanner(arr);
            }
        });
    }

    // 隐藏banner
    public static void hideBanner(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().hideBanner(arr);
            }
        });
    }

    // 预加载激励广告
    public static void preloadVideoAd(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().preloadVideoAd(arr);
            }
        });
    }

    // 预加载插屏广告
    public static void preloadInsertAd(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().preloadInsertAd(arr);
            }
        });
    }

    // 展示插屏广告
    public static void showInsertAd(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().showInsertAd(arr);
            }
        });
    }

    // 预加载结算广告
    public static void preloadNativeSettlementAd(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().preloadNativeSettlementAd(arr);
            }
        });
    }

    // 展示结算广告
    public static void showNativeSettlementAd(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().showNativeSettlementAd(arr);
            }
        });
    }

    // 结算广告点击
    public static void clickNativeSettlementAd(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().clickNativeSettlementAd(arr);
            }
        });
    }

    // 展示更多游戏
    public static void showMoreGame(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().showMoreGame(arr);
            }
        });
    }

    // 处理返回键
    public static void onBackPressed(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().onBackPressed(arr);
            }
        });
    }

    // 存储键值
    public static void setJavaValue(final String sParams) {
        // Stores a key/value pair through Utils.setValue. This is the same store that
        // PravityActivity reads its consent flag from.
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                // The key is field 0 and the value is field 1 of the split string.
                String key = Utils.getStr(arr, 0);
                String value = Utils.getStr(arr, 1);
                Utils.setValue(pActivity, key, value);
            }
        });
    }

    // 震动
    public static void shakePhone(String params) {
        // The argument is not read; the shake takes no options.
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInst().shakePhone();
            }
        });
    }

    // pvp登录
    public static void pvpLogin(final String sParams) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] arr = Utils.formatParams(sParams);
                SdkManager.getInst().pvpLogin(arr);
            }
        });
    }

    // 开启测试提示
    public static void enableTestToast(String params) {
        // The argument is not read, as in shakePhone.
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInst().enableTestToast();
            }
        });
    }
    
    // 打开隐私协议
    public static void showPrivacyPage(String params) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInst().showPrivacyPage();
            }
        });
    }
}

/*
 * Creates one OppoAdSdk on the first getInst call and returns that same instance afterwards.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.javascript.sdk.AbstrackSdk;
import org.cocos2dx.javascript.sdk.OppoAdSdk;

public class SdkManager {
    private static AbstrackSdk inst;
    public static AbstrackSdk getInst() {
        if (inst == null) {
            inst = new OppoAdSdk();
        }
        return inst;
    }
}

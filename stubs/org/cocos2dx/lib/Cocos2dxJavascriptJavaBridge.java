// Stand-in for the Cocos engine's JavaScript bridge, which is not rebuilt here: it logs the script
// that the engine would run in the game, under the tag "Cocos2dxJsBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /**
     * Nothing is evaluated here, unlike the Cocos engine, whose evalString runs the script in its
     * JavaScript context.
     */
    public static void evalString(String script) {
        Log.i("Cocos2dxJsBridge", script);
    }
}

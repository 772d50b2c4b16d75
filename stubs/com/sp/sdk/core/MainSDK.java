// Stand-in for the game-platform SDK, which no registry serves: its config maps and review flag.
package com.sp.sdk.core;

import java.util.HashMap;
import java.util.Map;

public class MainSDK {
    /** Review mode is off in this stand-in. */
    public static boolean isReview = false;

    /** The game's own settings, filled from the app's assets by SdkApplication at app start. */
    private static final Map<String, Object> gameConfig = new HashMap<>();

    private static final Map<String, Object> sdkBaseConfig = new HashMap<>();

    static {
        sdkBaseConfig.put("SDK_VERSION", "2.15.0");
    }

    public static Map<String, Object> getGameConfig() {
        return gameConfig;
    }

    public static Map<String, Object> getSdkBaseConfig() {
        return sdkBaseConfig;
    }
}

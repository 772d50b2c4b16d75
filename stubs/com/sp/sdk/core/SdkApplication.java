// Stand-in for the game-platform SDK, which no registry serves: the application class that loads
// the game config (assets/game_config.properties) into MainSDK.getGameConfig() at app start.
package com.sp.sdk.core;

import android.app.Application;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Properties config = new Properties();
        try (InputStream in = getAssets().open("game_config.properties")) {
            config.load(in);
        } catch (IOException e) {
            Log.w("SdkApplication", "no game config: " + e);
        }
        MainSDK.getGameConfig().clear();
        for (String key : config.stringPropertyNames()) {
            MainSDK.getGameConfig().put(key, config.getProperty(key));
        }
    }
}

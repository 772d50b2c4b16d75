// Stand-in for the game-platform SDK, which no registry serves: the real-name flag and the game params.
package com.sp.sdk.core;

import com.sp.sdk.entity.GameParams;

public class MasterAPI {
    private static MasterAPI instance;

    public boolean isRealAuth;

    private final GameParams gameParams = new GameParams();

    public static MasterAPI getInstance() {
        if (instance == null) {
            instance = new MasterAPI();
        }
        return instance;
    }

    public GameParams getGameParams() {
        return gameParams;
    }
}

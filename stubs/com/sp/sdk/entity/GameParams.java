// Stand-in for the game-platform SDK, which no registry serves: the game params that MasterAPI holds.
package com.sp.sdk.entity;

public class GameParams {
    private String gameId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}

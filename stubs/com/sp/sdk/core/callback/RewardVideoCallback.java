// Stand-in for the game-platform SDK, which no registry serves: the callback as the app's code implements it.
package com.sp.sdk.core.callback;

public interface RewardVideoCallback {
    void onResult(int status, String msg);

    void onAdClose(String msg);

    void onError(int status, String msg);
}

// Stand-in for the game-platform SDK, which no registry serves: the callback as the app's code implements it.
package com.sp.sdk.core.callback;

public interface ExitListener {
    void onExit(int status, String msg);
}

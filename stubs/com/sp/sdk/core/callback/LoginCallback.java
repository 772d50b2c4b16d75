// Stand-in for the game-platform SDK, which no registry serves: the callback as the app's code implements it.
package com.sp.sdk.core.callback;

import com.sp.sdk.entity.LoginResult;

public interface LoginCallback {
    void onResult(LoginResult response);
}

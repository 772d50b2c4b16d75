// Stand-in for the game-platform SDK, which no registry serves: the callback as the app's code implements it.
package com.sp.sdk.core.callback;

public interface CertificationInfoCallback {
    void onResult(int status, int age, String msg);
}

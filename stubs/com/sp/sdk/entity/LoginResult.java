// Stand-in for the game-platform SDK, which no registry serves: the answer to a login.
package com.sp.sdk.entity;

public class LoginResult {
    private final int status;
    private final String msg;
    private final String username;
    private final String token;
    private final String timestamp;

    public LoginResult(int status, String msg, String username, String token, String timestamp) {
        this.status = status;
        this.msg = msg;
        this.username = username;
        this.token = token;
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }
}

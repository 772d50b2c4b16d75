// Stand-in for the game-platform SDK, which no registry serves: the role shown in the game's personal center.
package com.sp.sdk.entity;

public class GameRoleData {
    private String roleId;
    private String nickName;
    private String faceImage;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    @Override
    public String toString() {
        return "GameRoleData{roleId=" + roleId + ", nickName=" + nickName + ", faceImage=" + faceImage + "}";
    }
}

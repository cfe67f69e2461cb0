package com.velsanex.user.bean;

/**
 * Stand-in for the user service's profile bean, read from user_basic_info.
 */
public class UserBasicInfo {
    private int sex;
    private String nickName;
    private String realName;
    private String avatarUrl;

    public int getSex() {
        return sex;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}

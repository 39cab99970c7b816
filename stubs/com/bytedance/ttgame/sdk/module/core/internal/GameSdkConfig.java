// Stand-in for the SDK core's game config: the current login way, login id, UI flag and user id.
package com.bytedance.ttgame.sdk.module.core.internal;

public class GameSdkConfig {

    private static String loginWay = "";
    private static String loginId = "";
    private static int uiFlag;
    private static long sUserId;

    public static String getLoginWay() {
        return loginWay;
    }

    public static void setLoginWay(String way) {
        loginWay = way;
    }

    public static String getLoginId() {
        return loginId;
    }

    public static void setLoginId(String id) {
        loginId = id;
    }

    public static int getUiFlag() {
        return uiFlag;
    }

    public static void setUiFlag(int flag) {
        uiFlag = flag;
    }

    public static long getsUserId() {
        return sUserId;
    }

    public static void setsUserId(long userId) {
        sUserId = userId;
    }

    /**
     * Forgets the logged-in user.
     */
    public static void resetUserInfo() {
        sUserId = 0;
        loginWay = "";
    }
}

// Stand-in for the SDK core's server addresses. Both come from the setting gsdk.server.url, which
// the game (or a test) points at the account server it runs, or from setServerUrl.
package com.bytedance.ttgame.sdk.module.core.internal;

public class ChannelConstants {

    public static String BSDK_SERVER_URL = System.getProperty("gsdk.server.url", "http://localhost:8080/");

    public static String getHostToPassport() {
        return BSDK_SERVER_URL;
    }

    public static void setServerUrl(String url) {
        BSDK_SERVER_URL = url;
    }
}

// Stand-in for the analytics SDK's agent: the session key that logs are sent under.
package com.ss.android.common.applog;

public class TeaAgent {

    private static volatile String sessionKey;

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static String getSessionKey() {
        return sessionKey;
    }
}

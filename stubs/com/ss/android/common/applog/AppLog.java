// Stand-in for the analytics SDK's app log: the user id that logs are sent under.
package com.ss.android.common.applog;

public class AppLog {

    private static volatile long userId;

    public static void setUserId(long id) {
        userId = id;
    }

    public static long getUserId() {
        return userId;
    }
}

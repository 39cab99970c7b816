package g.base;

import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;

import g.channel.agegate.UserSessionManager;

/**
 * Forgets what the process still holds for the previous user: the session account and the
 * analytics identity (user id and session key) that logs are sent under. The callers set the new
 * user's multi-bind status and GameSdkConfig user id before calling this, so those are kept.
 */
public class UserDataCleaner {

    public static void clear() {
        UserSessionManager.getInstance().setTTUserInfo(null);
        AppLog.setUserId(0);
        TeaAgent.setSessionKey(null);
    }
}

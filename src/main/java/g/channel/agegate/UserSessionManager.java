/*
 * Keeps the account of the current session in one process-wide instance and converts stored
 * account rows into UserInfo objects. The field is volatile, so a UserInfo set on one thread is
 * seen by readers on other threads. adapt does not touch the session; a caller must pass its
 * result to setTTUserInfo.
 */
package g.channel.agegate;

import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * Holds the account of the current session (null when nobody is logged in).
 */
public class UserSessionManager {

    private static final UserSessionManager INSTANCE = new UserSessionManager();

    private volatile UserInfo ttUserInfo;

    private UserSessionManager() {
    }

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getTTUserInfo() {
        return ttUserInfo;
    }

    public void setTTUserInfo(UserInfo userInfo) {
        ttUserInfo = userInfo;
    }

    /**
     * Copies the stored account into a UserInfo; null gives null.
     */
    public UserInfo adapt(UserInfoData data) {
        if (data == null) {
            return null;
        }
        // Copies nine fields one by one; other fields of the row, such as ttUserId, are not
        // copied.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(data.userId);
        userInfo.setNickname(data.nickname);
        userInfo.setAvatarUrl(data.avatarUrl);
        userInfo.setToken(data.token);
        userInfo.setUserType(data.userType);
        userInfo.setLoginTime(data.loginTime);
        userInfo.setMobile(data.mobile);
        userInfo.setEmail(data.email);
        userInfo.setConnectInfos(data.connect_infos);
        return userInfo;
    }
}

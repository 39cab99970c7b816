// Stand-in for the SDK database's account row.
package com.bytedance.ttgame.module.database.api;

import java.util.List;

public class UserInfoData {
    public long userId;
    public long ttUserId;
    public int userType;
    public String token;
    public String nickname;
    public String avatarUrl;
    public String mobile;
    public String email;
    public long loginTime;
    public int isScLogin;
    public int multiBindStatus;
    public List<ConnectInfoData> connect_infos;
}

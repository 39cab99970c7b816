// Stand-in for the SDK database's third-party binding of an account.
package com.bytedance.ttgame.module.database.api;

public class ConnectInfoData {
    public int user_type;
    public long puid;
    public String nickname;
    public String avatar_url;
}

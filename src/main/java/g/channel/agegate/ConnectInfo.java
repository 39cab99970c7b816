package g.channel.agegate;

/**
 * One platform bound to a UserInfo, copied from a ConnectInfoData (its puid becomes userId).
 */
public class ConnectInfo {
    public int user_type;
    public long userId;
    public String nickname;
    public String avatar_url;

    @Override
    public String toString() {
        return "ConnectInfo{user_type=" + user_type + ", userId=" + userId + ", nickname='" + nickname + "'}";
    }
}

/*
 * Holds the login platform ids and keys as one shared snapshot that fill rebuilds from a
 * PlatformConfig. fill builds a complete new object and assigns it only at the end, so code that
 * took a reference to config earlier keeps the whole old set of values after the replacement.
 */
package g.channel.agegate;

/**
 * The login platform settings PlatformAuthManager reads, taken from the app's PlatformConfig by fill.
 */
public class ChannelConfig {
    /**
     * Starts as an empty instance, with every string null and facebook_friend_permission false,
     * until fill replaces it.
     */
    public static ChannelConfig config = new ChannelConfig();

    public String facebookPlatFormId;
    public String googlePlatFormId;
    public String linePlatFormId;
    public String twitterPlatFormId;
    public String kakaoTalkPlatFormId;
    public String vkPlatFormId;
    public boolean facebook_friend_permission;
    public String sGoogleAppId;
    public String sGoogleWebAppId;
    public String sLineChannelId;
    public String sTwitterKey;
    public String sTwitterSecret;

    /**
     * Replaces config with the values of platformConfig; call it before PlatformAuthManager.init.
     */
    public static void fill(PlatformConfig platformConfig) {
        ChannelConfig c = new ChannelConfig();
        c.facebookPlatFormId = platformConfig.getFacebookPlatFormId();
        c.googlePlatFormId = platformConfig.getGooglePlatFormId();
        c.linePlatFormId = platformConfig.getLinePlatFormId();
        c.twitterPlatFormId = platformConfig.getTwitterPlatFormId();
        c.kakaoTalkPlatFormId = platformConfig.getKakaoPlatFormId();
        c.vkPlatFormId = platformConfig.getVkPlatFormId();
        c.facebook_friend_permission = platformConfig.isFacebook_friend_permission();
        c.sGoogleAppId = platformConfig.getGoogleAppId();
        c.sGoogleWebAppId = platformConfig.getGoogleWebAppId();
        c.sLineChannelId = platformConfig.getLineChannelId();
        c.sTwitterKey = platformConfig.getTwitterKey();
        c.sTwitterSecret = platformConfig.getTwitterSecret();
        // Assigned last, after every field is copied; the previous object is left as it was.
        config = c;
    }
}

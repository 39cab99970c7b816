/*
 * Lists the sign-in platforms, each with a fixed name string plus a mutable platform id and auth
 * state. Enum constants are single instances, so values set through setPlatformId or setAuth are
 * shared across the process; they start as null and 0.
 */
package g.channel.agegate;

public enum PlatformType {
    Facebook("facebook"),
    Google("google"),
    Twitter("twitter"),
    Line("line"),
    Tiktok("tiktok"),
    Kakao("kakaotalk"),
    Vk("vk"),
    SuccessionCode("quote");
    private String platformName;
    private int authState;
    private String platformId;

    public void setPlatformId(String platformId){
    this.platformId = platformId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setAuth(int auth){
        authState = auth;
    }
    public int getAuth(){
        return authState;
    }

    PlatformType(String name) {
        platformName = name;
    }
}

/*
 * Collects per-platform login settings: platform ids and keys, the cm, cu and ct app id/key pairs,
 * permission and follow flags, a custom UI string and a platform order list. Values are gathered
 * on the nested Builder, whose setters each store one field and return the same Builder for
 * chaining. build() hands the Builder to the package-private constructor, which copies every field
 * once. The built object has only getters, but the sort list is shared by reference and can still
 * change. Any field never set stays null or false.
 */
package g.channel.agegate;

import java.util.List;

public class PlatformConfig {

  // 抖音平台
  private String awemePlatformId;
  /**
   * Like every id and key string here, this is null unless the matching Builder setter ran before
   * build().
   */
  private String toutiaoPlatformId;
  private String aoligamePlatformId;
  // 抖音平台加密
  private String awemePlatformKey;
  private String toutiaoPlatformKey;

  /**
   * Read with isToutiao_friend_permission but written with Builder.setToutiaofriend_permission.
   * The names do not mirror each other, so search for both when renaming.
   */
  private boolean toutiaoFriendPermission; //头条是否可以获取好友权限
  private boolean awemeFriendPermission;

  private boolean awemeVideoListDataPermission;

  /**
   * Stored apart from awemeRelationFollowDefaultCheck. build() does not relate the two, so any
   * combination of true and false is kept as given.
   */
  private boolean awemeRelationFollow; // 默认关注官方抖音号

  private boolean awemeRelationFollowDefaultCheck; //显示关注时设置默认check状态
  // 抖音ui配置
  private String customUI;

  // 抖音实名认证
  private boolean awemeDyRealNamePermission;

  // 抖音手机号权限
  private boolean awemeMobilePermission;

  private boolean awemeVideoCreate;

  /**
   * The cm, cu and ct id/key pairs are independent fields. Nothing requires both halves of a pair,
   * so an id with a null key is accepted.
   */
  private String cmAppId;
  private String cmAppKey;
  private String cuAppId;
  private String cuAppKey;
  private String ctAppId;
  private String ctAppKey;

  //facebook
  private String facebookPlatformId;
  private boolean facebookFriendPermission;

  //line
  private String linePlatformId;

  //google
  private String googlePlatformId;

  //twitter
  private String twitterPlatformId;
  /**
   * twitterKey and twitterSecret are set separately from twitterPlatformId, and their getters
   * return them exactly as stored.
   */
  private String twitterKey;
  private String twitterSecret;

  //kakao
  private String kakaoPlatformId;
  //vk
  private String vkPlatformId;

  //平台顺序
  private List<String> sort;

  /**
   * googleAppId and googleWebAppId are separate values from googlePlatformId, each with its own
   * setter and getter.
   */
  private String googleAppId;
  private String googleWebAppId;
  private String lineChannelId;

  /**
   * Spelled Platfrom, as are setAwemePlatfromId and getAwemePlatfromKey. The key setter is spelled
   * setAwemePlatformKey, so callers must match each name exactly.
   */
  public String getAwemePlatfromId() {
    return awemePlatformId;
  }

  public String getToutiaoPlatformId() {
    return toutiaoPlatformId;
  }

  public String getAoligamePlatformId() {
    return aoligamePlatformId;
  }

  /**
   * Several of these underscore-named boolean getters differ in name from their Builder setters;
   * for example, isAweme_relation_follow pairs with setAwemeRelationFollow. Each getter returns
   * false if its setter was never called.
   */
  public boolean isToutiao_friend_permission() {
    return toutiaoFriendPermission;
  }

  public boolean isAweme_friend_permission() {
    return awemeFriendPermission;
  }

  public boolean isAweme_video_list_data_permission() {
    return awemeVideoListDataPermission;
  }

  public boolean isAweme_relation_follow() {
    return awemeRelationFollow;
  }

  public boolean isAweme_relation_follow_default_check() {
    return awemeRelationFollowDefaultCheck;
  }

  public boolean isFacebook_friend_permission() {
    return facebookFriendPermission;
  }

  public boolean isAwemeDyRealNamePermission() {
    return awemeDyRealNamePermission;
  }

  public boolean isAwemeMobilePermission() {
    return awemeMobilePermission;
  }

  public boolean isAwemeVideoCreate() {
    return awemeVideoCreate;
  }

  /**
   * Returns the string given to setCustomUI as is; this class does not parse it.
   */
  public String getCustomUI() {
    return customUI;
  }

  public String getAwemePlatfromKey() {
    return awemePlatformKey;
  }

  public String getToutiaoPlatformKey() {
    return toutiaoPlatformKey;
  }

  public String getCmAppId() {
    return cmAppId;
  }

  public String getCmAppKey() {
    return cmAppKey;
  }

  public String getCuAppId() {
    return cuAppId;
  }

  public String getCuAppKey() {
    return cuAppKey;
  }

  public String getCtAppId() {
    return ctAppId;
  }

  public String getCtAppKey() {
    return ctAppKey;
  }

  /**
   * PlatForm with a capital F matches the Builder setters, such as setFacebookPlatFormId.
   */
  public String getFacebookPlatFormId() {
    return facebookPlatformId;
  }

  public String getLinePlatFormId() {
    return linePlatformId;
  }

  public String getGooglePlatFormId() {
    return googlePlatformId;
  }

  public String getTwitterPlatFormId() {
    return twitterPlatformId;
  }

  public String getKakaoPlatFormId() {
    return kakaoPlatformId;
  }

  public String getVkPlatFormId() {
    return vkPlatformId;
  }

  public String getTwitterKey() {
    return twitterKey;
  }

  public String getTwitterSecret() {
    return twitterSecret;
  }

  /**
   * Returns the very list passed to setSort, not a copy, so edits made to that list after build()
   * show here. Returns null if setSort was never called.
   */
  public List<String> getSort() {
    return sort;
  }

  public String getGoogleAppId() {
    return googleAppId;
  }

  public String getGoogleWebAppId() {
    return googleWebAppId;
  }

  public String getLineChannelId() {
    return lineChannelId;
  }

  /**
   * Package-private, so outside this package instances come only from Builder.build(). Fields are
   * read from the Builder at this moment, so later setter calls on the same Builder leave this
   * object unchanged.
   */
  PlatformConfig(Builder builder) {
    googleAppId = builder.googleAppId;
    googleWebAppId = builder.googleWebAppId;
    lineChannelId = builder.lineChannelId;
    facebookPlatformId = builder.facebookPlatformId;
    linePlatformId = builder.linePlatformId;
    googlePlatformId = builder.googlePlatformId;
    awemePlatformId = builder.awemePlatformId;
    toutiaoPlatformId = builder.toutiaoPlatformId;
    aoligamePlatformId = builder.aoligamePlatformId;
    awemePlatformKey = builder.awemePlatformKey;
    toutiaoPlatformKey = builder.toutiaoPlatformKey;
    twitterPlatformId = builder.twitterPlatformId;
    kakaoPlatformId = builder.kakaoPlatformId;
    vkPlatformId = builder.vkPlatformId;
    twitterKey = builder.twitterKey;
    twitterSecret = builder.twitterSecret;
    sort = builder.sort;
    customUI = builder.customUI;
    cmAppId = builder.cmAppId;
    cmAppKey = builder.cmAppKey;
    cuAppId = builder.cuAppId;
    cuAppKey = builder.cuAppKey;
    ctAppId = builder.ctAppId;
    ctAppKey = builder.ctAppKey;
    toutiaoFriendPermission = builder.toutiaoFriendPermission;
    awemeFriendPermission = builder.awemeFriendPermission;
    awemeVideoListDataPermission = builder.awemeVideoListDataPermission;
    awemeRelationFollow = builder.awemeRelationFollow;
    awemeRelationFollowDefaultCheck = builder.awemeRelationFollowDefaultCheck;
    facebookFriendPermission = builder.facebookFriendPermission;
    awemeDyRealNamePermission = builder.awemeDyRealNamePermission;
    awemeMobilePermission = builder.awemeMobilePermission;
    awemeVideoCreate = builder.awemeVideoCreate;
  }

  /**
   * Mutable and reusable. Its fields are package-private, so same-package code can assign them
   * directly, and each build() takes a snapshot of the current values.
   */
  public static class Builder {

    String awemePlatformId;
    String aoligamePlatformId;
    String awemePlatformKey;
    String toutiaoPlatformKey;

    // 头条
    boolean toutiaoFriendPermission;

    /**
     * Booleans here default to false and strings to null, and build() passes them on unchanged.
     */
    boolean awemeFriendPermission;

    boolean awemeVideoListDataPermission;

    boolean awemeRelationFollow;

    boolean awemeRelationFollowDefaultCheck;

    boolean awemeDyRealNamePermission;

    boolean awemeMobilePermission;

    boolean awemeVideoCreate;

    boolean facebookFriendPermission;

    String facebookPlatformId;

    String linePlatformId;

    String googlePlatformId;

    String twitterPlatformId;

    String kakaoPlatformId;

    String vkPlatformId;

    String twitterKey;

    String twitterSecret;

    String googleAppId;

    String googleWebAppId;

    String lineChannelId;

    List<String> sort;

    String customUI;

    String cmAppId;
    String cmAppKey;
    String cuAppId;
    String cuAppKey;
    String ctAppId;
    String ctAppKey;

    String toutiaoPlatformId;

    /**
     * Setters do no checks: null, empty or repeated values are accepted, and the last call before
     * build() wins. For example, calling setAwemePlatformKey twice keeps the second key.
     */
    public Builder setAwemePlatformKey(String platformKey){
      awemePlatformKey = platformKey;
      return this;
    }

    public Builder setToutiaoPlatformKey(String platformKey){
      toutiaoPlatformKey = platformKey;
      return this;
    }

    public Builder setAwemePlatfromId(String platformId) {
      awemePlatformId = platformId;
      return this;
    }

    public Builder setToutiaoPlatformId(String platformId) {
      toutiaoPlatformId = platformId;
      return this;
    }

    public Builder setAoligamePlatformId(String platformId) {
      aoligamePlatformId = platformId;
      return this;
    }

    /**
     * Pairs with the getter isAweme_friend_permission in the built config.
     */
    public Builder setAwemefriend_permission(boolean isAllow) {
      awemeFriendPermission = isAllow;
      return this;
    }

    public Builder setAwemeVideo_list_data_permission(boolean isAllow) {
      awemeVideoListDataPermission = isAllow;
      return this;
    }

    public Builder setAwemeRelationFollow(boolean isAllow) {
      awemeRelationFollow = isAllow;
      return this;
    }

    public Builder setAwemeRelationFollowDefaultCheck(boolean isAllow) {
      awemeRelationFollowDefaultCheck = isAllow;
      return this;
    }

    public Builder setAwemeDyRealNamePermission(boolean isAllow) {
      awemeDyRealNamePermission = isAllow;
      return this;
    }

    public Builder setAwemeMobilePermission(boolean isAllow) {
      awemeMobilePermission = isAllow;
      return this;
    }

    public Builder setAwemeVideoCreate(boolean isAllow) {
      awemeVideoCreate = isAllow;
      return this;
    }

    public Builder setToutiaofriend_permission(boolean isAllow) {
      toutiaoFriendPermission = isAllow;
      return this;
    }

    public Builder setFacebook_friend_permission(boolean isAllow) {
      facebookFriendPermission = isAllow;
      return this;
    }

    public Builder setFacebookPlatFormId(String platformId) {
      facebookPlatformId = platformId;
      return this;
    }

    public Builder setKakaoPlatFormId(String platformId) {
      kakaoPlatformId = platformId;
      return this;
    }

    public Builder setVkPlatFormId(String platformId) {
      vkPlatformId = platformId;
      return this;
    }

    public Builder setLinePlatFormId(String platformId) {
      linePlatformId = platformId;
      return this;
    }

    public Builder setGooglePlatFormId(String platformId) {
      googlePlatformId = platformId;
      return this;
    }

    public Builder setTwitterPlatFormId(String platformId) {
      twitterPlatformId = platformId;
      return this;
    }

    /**
     * The parameter is named platformId but its value goes into twitterKey. setTwitterSecret and
     * setSort reuse the same parameter name.
     */
    public Builder setTwitterKey(String platformId) {
      twitterKey = platformId;
      return this;
    }

    public Builder setTwitterSecret(String platformId) {
      twitterSecret = platformId;
      return this;
    }

    /**
     * Keeps the list reference itself. Passing null removes an order set earlier.
     */
    public Builder setSort(List<String> platformId) {
      sort = platformId;
      return this;
    }

    public Builder setGoogleAppId(String id) {
      googleAppId = id;
      return this;
    }

    public Builder setGoogleWebAppId(String webAppId) {
      googleWebAppId = webAppId;
      return this;
    }

    /**
     * The this. prefix is needed because the parameter shadows the field; without it the field
     * would stay null. The cm, cu and ct setters below rely on the same prefix.
     */
    public Builder setLineChannelId(String lineChannelId) {
      this.lineChannelId = lineChannelId;
      return this;
    }

    public Builder setCustomUI(String ui) {
      customUI = ui;
      return this;
    }

    public Builder setCmAppId(String cmAppId) {
      this.cmAppId = cmAppId;
      return this;
    }

    public Builder setCmAppKey(String cmAppKey) {
      this.cmAppKey = cmAppKey;
      return this;
    }

    public Builder setCuAppId(String cuAppId) {
      this.cuAppId = cuAppId;
      return this;
    }

    public Builder setCuAppKey(String cuAppKey) {
      this.cuAppKey = cuAppKey;
      return this;
    }

    public Builder setCtAppId(String ctAppId) {
      this.ctAppId = ctAppId;
      return this;
    }

    public Builder setCtAppKey(String ctAppKey) {
      this.ctAppKey = ctAppKey;
      return this;
    }

    /**
     * Does not reset the Builder, so two build() calls with no changes in between give equal
     * configs that share one sort list.
     */
    public PlatformConfig build() {
      return new PlatformConfig(this);
    }
  }
}

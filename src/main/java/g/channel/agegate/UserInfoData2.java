/*
 * Carries user account data: identity, token, verification, pay and bind flags, login time and
 * way, linked account names and flags, age and a tips string. Some fields are public and also have
 * accessors; others are private and reachable only through getters and setters. Each accessor
 * reads or writes one field with no checks. awemeSecPlatformUid is public with a getter but no
 * setter, so it is written by direct assignment.
 */
package g.channel.agegate;

public class UserInfoData2 {


  /**
   * hasPwd, mobile, toutiaoName, awemeName, isAwemeNew, isToutiaoNew, canBindVisitor and loginWay
   * are public, so they can be changed without the setters. Nothing here keeps them in step with
   * the other fields.
   */
  public boolean hasPwd;
  public String mobile;
  public String toutiaoName;
  public String awemeName;
  /**
   * Defaults to 0 until setUserId runs; toString prints it first.
   */
  private long userId;
  private String nickname;
  private String avatarUrl;
  private String token;
  private boolean verified;
  private int userType;
  private boolean pay;
  private boolean bound;
  /**
   * Stored exactly as passed to setLoginTime; this class fixes no unit or time base.
   */
  private long loginTime;
  private String sdkOpenId;
  private String email;
  public boolean isAwemeNew;
  public boolean isToutiaoNew;
  public boolean canBindVisitor;
  public int loginWay;
  /**
   * Defaults to 0 when never set, so a stored 0 cannot be told apart from an unset age.
   */
  private int age;
  private String anti_addiction_tips;

  public String awemeSecPlatformUid;//抖音平台加密后secUid

  public boolean isHasPwd() {
    return hasPwd;
  }

  public void setHasPwd(boolean hasPwd) {
    this.hasPwd = hasPwd;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public boolean isVerified() {
    return verified;
  }

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public int getUserType() {
    return userType;
  }

  public void setUserType(int userType) {
    this.userType = userType;
  }

  public boolean isPay() {
    return pay;
  }

  public void setPay(boolean pay) {
    this.pay = pay;
  }

  public boolean isBound() {
    return bound;
  }

  public void setBound(boolean bound) {
    this.bound = bound;
  }

  public long getLoginTime() {
    return loginTime;
  }

  public void setLoginTime(long loginTime) {
    this.loginTime = loginTime;
  }

  public String getSdkOpenId() {
    return sdkOpenId;
  }

  public void setSdkOpenId(String sdkOpenId) {
    this.sdkOpenId = sdkOpenId;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getAwemeName() {
    return awemeName;
  }

  public void setAwemeName(String awemeName) {
    this.awemeName = awemeName;
  }

  public String getToutiaoName() {
    return toutiaoName;
  }

  public void setToutiaoName(String toutiaoName) {
    this.toutiaoName = toutiaoName;
  }

  public boolean isAwemeNew() {
    return isAwemeNew;
  }

  /**
   * Writes the field isAwemeNew. The field keeps the "is" prefix while the setter drops it;
   * setToutiaoNew follows the same pattern.
   */
  public void setAwemeNew(boolean awemeNew) {
    isAwemeNew = awemeNew;
  }

  public boolean isToutiaoNew() {
    return isToutiaoNew;
  }

  public void setToutiaoNew(boolean toutiaoNew) {
    isToutiaoNew = toutiaoNew;
  }

  public boolean isCanBindVisitor() {
    return canBindVisitor;
  }

  public void setCanBindVisitor(boolean canBindVisitor) {
    this.canBindVisitor = canBindVisitor;
  }

  public int getLoginWay() {
    return loginWay;
  }

  public void setLoginWay(int loginWay) {
    this.loginWay = loginWay;
  }

  public int getAge() {
    return age;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public String getAnti_addiction_tips() {
    return anti_addiction_tips;
  }

  public void setAnti_addiction_tips(String anti_addiction_tips) {
    this.anti_addiction_tips = anti_addiction_tips;
  }

  /**
   * The only accessor for this field. There is no setter, so it is assigned directly.
   */
  public String getAwemeSecPlatformUid() {
    return awemeSecPlatformUid;
  }

  /**
   * Starts with UserInfoData rather than the class name and prints sdkOpenId under the label
   * userUniqueId. hasPwd, mobile and awemeSecPlatformUid are left out. Values from isAwemeNew
   * onward are wrapped in single quotes, so age 18 prints as age='18'.
   */
  @Override
  public String toString() {
    return "UserInfoData{"
        + "userId=" + userId
        + ", nickname='" + nickname + '\''
        + ", avatarUrl='" + avatarUrl + '\''
        + ", token='" + token + '\''
        + ", isVerified=" + verified
        + ", userType=" + userType
        + ", isPay=" + pay
        + ", isBound=" + bound
        + ", loginTime=" + loginTime
        + ", userUniqueId='" + sdkOpenId + '\''
        + ", loginTime=" + loginTime
        + ", email='" + email + '\''
        + ", toutiaoName='" + toutiaoName + '\''
        + ", awemeName='" + awemeName + '\''
        + ", isAwemeNew='" + isAwemeNew + '\''
        + ", isToutiaoNew='" + isToutiaoNew + '\''
        + ", canBindVisitor='" + canBindVisitor + '\''
        + ", loginWay='" + loginWay + '\''
        + ", age='" + age + '\''
        + ", anti_addiction_tips='" + anti_addiction_tips + '\''
        + '}';
  }
}

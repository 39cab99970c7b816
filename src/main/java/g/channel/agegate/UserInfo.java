/*
 * Carries one signed-in user's profile, token, binding state and linked accounts. Most fields are
 * private with plain getters and setters that add no checks; several are public and can also be
 * written directly. setConnectInfos converts database ConnectInfoData records into ConnectInfo
 * entries, and toString renders the fields as text.
 */
package g.channel.agegate;

import com.bytedance.ttgame.module.database.api.ConnectInfoData;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {


    public static final int USER_TYPE_GUEST = 1;//游客
    /**
     * 用户id
     */
    private long userId;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 头像 url
     */
    private String avatarUrl;

    /**
     * 用户 token
     */
    private String token;

    private boolean verified;


    /**
     * 用户类型
     */
    private int userType;

    private boolean pay;

    private boolean bound;

    /**
     * 登录时间
     */
    private long loginTime;

    /**
     * Shown under the label userUniqueId in toString.
     */
    private String sdkOpenId;

    /**
     * 用户是否有密码
     */
    public boolean hasPwd;

    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String email;

    /**
     * These public fields also have getters and setters below, so they can be read and written
     * either way.
     */
    public String awemeName;
    public String toutiaoName;
    public boolean isAwemeNew;
    public boolean isToutiaoNew;

    public boolean canBindVisitor;
    public int loginWay;

    private int age; //用户年龄

    private String anti_addiction_tips; //防沉迷提示
    /**
     * Has a getter but no setter, so it is written only through the public field.
     */
    public String awemeSecPlatformUid;

    public String getAwemeSecPlatformUid() {
        return awemeSecPlatformUid;
    }

    /**
     * Null until setConnectInfos receives a non-empty list, and reset to null when it receives a
     * null or empty one.
     */
    private List<ConnectInfo> connect_infos; //connect info

    private int bindType; //bind type
    private int bindStatus; //bind status
    private long conflictUserId; //conflict user id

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
     * Returns the stored list itself, so a caller's changes alter this object; the result can be
     * null.
     */
    public List<ConnectInfo> getConnect_infos() {
        return connect_infos;
    }

    /**
     * Converts rather than copies. Example: two records give two ConnectInfo entries in the same
     * order, each taking user_type, puid as userId, nickname and avatar_url, and only those four
     * values are copied.
     */
    public void setConnectInfos(List<ConnectInfoData> connectInfoData) {
        if (connectInfoData == null || connectInfoData.isEmpty()) {
            // Empty input stores null rather than an empty list, so callers of getConnect_infos
            // must handle null.
            connect_infos = null;
            return;
        }
        List<ConnectInfo> connectInfoList = new ArrayList<>();
        for (int i = 0; i < connectInfoData.size(); i++) {
            ConnectInfo connectInfo = new ConnectInfo();
            connectInfo.user_type = connectInfoData.get(i).user_type;
            connectInfo.userId = connectInfoData.get(i).puid;
            connectInfo.nickname = connectInfoData.get(i).nickname;
            connectInfo.avatar_url = connectInfoData.get(i).avatar_url;
            connectInfoList.add(connectInfo);
        }
        connect_infos = connectInfoList;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public long getConflictUserId() {
        return conflictUserId;
    }

    public void setConflictUserId(long conflictUserId) {
        this.conflictUserId = conflictUserId;
    }


    /**
     * The output is labelled UserInfoData, and connect_infos is rendered with the list's own
     * toString.
     */
    @Override
    public String toString() {
        return "UserInfoData{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", token='" + token + '\'' +
                ", isVerified=" + verified +
                ", userType=" + userType +
                ", isPay=" + pay +
                ", isBound=" + bound +
                ", loginTime=" + loginTime +
                ", userUniqueId='" + sdkOpenId + '\'' +
                ", loginTime=" + loginTime +
                ", email='" + email + '\'' +
                ", toutiaoName='" + toutiaoName + '\'' +
                ", awemeName='" + awemeName + '\'' +
                ", isAwemeNew='" + isAwemeNew + '\'' +
                ", isToutiaoNew='" + isToutiaoNew + '\'' +
                ", canBindVisitor='" + canBindVisitor + '\'' +
                ", loginWay=" + loginWay + '\'' +
                ", age='" + age + '\'' +
                ", anti_addiction_tips='" + anti_addiction_tips + '\'' +
                ", connect_infos='" + connect_infos + '\'' +
                '}';
    }


}

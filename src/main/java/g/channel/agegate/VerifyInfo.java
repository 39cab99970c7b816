package g.channel.agegate;

/**
 * Real-name verification result. Fields are public and stay false, 0 or null until something fills
 * them.
 */
public class VerifyInfo {

  // true 已经实名过了，false 没有实名过
  public boolean isVerify;
  // 状态码
  public int code;
  // 一段文字描述 - msg
  public String message;
  // 真实姓名
  public String realName;
  // 身份证号码
  public String identityNumber;

}

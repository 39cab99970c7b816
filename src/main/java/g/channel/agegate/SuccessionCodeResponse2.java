/*
 * Response shape: a code and a message, plus a SuccessionCodeInfo payload in data.
 */
package g.channel.agegate;

public class SuccessionCodeResponse2 {
  //错误码
  public int code;
  //错误信息
  public String message;

  public SuccessionCodeInfo data;
}

/*
 * Holds a two-level error: a top-level code and message, plus a more specific detail code and
 * message. All four are public and mutable, and the constructor sets them together.
 */
package g.channel.agegate;

public class DetailErrorInfo {
  public int errorCode;
  public String errorMsg;
  public int detailErrorCode;
  public String detailErrorMsg;

  public DetailErrorInfo(
      int errorCode,
      String errorMsg,
      int detailErrorCode,
      String detailErrorMsg) {
    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
    this.detailErrorCode = detailErrorCode;
    this.detailErrorMsg = detailErrorMsg;
  }

  /**
   * Labels each value with a "third" prefix, so errorCode 5 prints as thirdErrorCode=5. Search
   * logs for these labels, not for the field names.
   */
  @Override
  public String toString() {
    return "DetailErrorInfo{"
        + "thirdErrorCode=" + errorCode
        + ", thirdErrorMsg='" + errorMsg + '\''
        + ", thirdDetailErrorCode=" + detailErrorCode
        + ", thirdDetailErrorMsg='" + detailErrorMsg + '\''
        + '}';
  }
}

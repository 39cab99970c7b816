/*
 * Holds a succession id and code pair as public fields with getters and setters. Both default to
 * the string "-1" when the no-argument constructor is used. Field initializers run before the
 * two-argument constructor's body, which then overwrites both values with whatever is passed,
 * including null.
 */
package g.channel.agegate;

import androidx.annotation.NonNull;

public class SuccessionCodeInfo {

  // 继承 ID
  public String succession_id = "-1";
  // 继承 code
  public String succession_code = "-1";

  public SuccessionCodeInfo(String succession_id, String succession_code) {
    this.succession_id = succession_id;
    this.succession_code = succession_code;
  }

  public SuccessionCodeInfo() {
  }

  public String getSuccession_id() {
    return succession_id;
  }

  public void setSuccession_id(String succession_id) {
    this.succession_id = succession_id;
  }

  public String getSuccession_code() {
    return succession_code;
  }

  public void setSuccession_code(String succession_code) {
    this.succession_code = succession_code;
  }

  @NonNull
  @Override
  public String toString() {
    // The printed text starts with TTSuccessionCodeInfo, not the class name.
    return "TTSuccessionCodeInfo {"
        + "succession_id =" + succession_id
        + ", succession_code =" + succession_code
        + '}';
  }

}

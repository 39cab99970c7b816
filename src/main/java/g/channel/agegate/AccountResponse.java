/*
 * Holds an account call's result code, message, user data and error details.
 */
package g.channel.agegate;

public class AccountResponse {
    public int code;
    public String message;
    public UserInfo data;

    public int operationType;
    public DetailErrorInfo detailErrorInfo = new DetailErrorInfo(0, "", 0, "");
}

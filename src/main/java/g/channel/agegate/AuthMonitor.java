/*
 * Each method sends one fixed event name through EventSender.send, followed by alternating
 * parameter names and the arguments in declared order. Success events carry a duration, and login
 * and bind successes also carry a user id. Fail events carry the code and message, and some add a
 * code text, a detail code or a fail type.
 */
package g.channel.agegate;

import static g.channel.agegate.EventSender.send;

/**
 * The account monitor events: each call sends one event with its arguments.
 */
public class AuthMonitor {

    /**
     * Values pass through unchanged; this class neither measures nor converts the duration.
     */
    public static void authLoginSuccessMonitor(long userId, String loginWay, long duration) {
        send("auth_login_success", "user_id", userId, "login_way", loginWay, "duration", duration);
    }

    /**
     * Both the numeric code and its text form are sent, under code and code_text.
     */
    public static void authLoginFailMonitor(int code, String codeText, String message, String loginWay, String failType) {
        send("auth_login_fail", "code", code, "code_text", codeText, "message", message, "login_way", loginWay, "fail_type", failType);
    }

    /**
     * platform, eventParam and isInBind are the same three fields that authorizeFailMonitor sends
     * after its code and message.
     */
    public static void authorizeSuccessMonitor(String platform, String eventParam, boolean isInBind) {
        send("authorize_success", "platform", platform, "event_param", eventParam, "is_in_bind", isInBind);
    }

    public static void authorizeFailMonitor(int code, String message, String platform, String eventParam, boolean isInBind) {
        send("authorize_fail", "code", code, "message", message, "platform", platform, "event_param", eventParam, "is_in_bind", isInBind);
    }

    public static void authVisitorBindSuccessMonitor(long userId, String bindWay, long duration) {
        send("auth_visitor_bind_success", "user_id", userId, "bind_way", bindWay, "duration", duration);
    }

    /**
     * detailCode goes out as its own detail_code field next to code.
     */
    public static void authVisitorBindFailMonitor(int code, int detailCode, String message, String bindWay) {
        send("auth_visitor_bind_fail", "code", code, "detail_code", detailCode, "message", message, "bind_way", bindWay);
    }

    public static void autoLoginSuccessMonitor(long userId, String loginWay, long duration) {
        send("auto_login_success", "user_id", userId, "login_way", loginWay, "duration", duration);
    }

    /**
     * Unlike the other fail events, the auto login failure also carries the user id.
     */
    public static void autoLoginFailMonitor(int code, String message, long userId, String loginWay, String failType) {
        send("auto_login_fail", "code", code, "message", message, "user_id", userId, "login_way", loginWay, "fail_type", failType);
    }

    /**
     * The phone code and phone password events carry no login_way field; the event name alone
     * tells them apart.
     */
    public static void phoneCodeLoginSuccessMonitor(long userId, long duration) {
        send("phone_code_login_success", "user_id", userId, "duration", duration);
    }

    public static void phoneCodeLoginFailMonitor(int code, String codeText, String message, String failType) {
        send("phone_code_login_fail", "code", code, "code_text", codeText, "message", message, "fail_type", failType);
    }

    public static void phonePasswordLoginSuccessMonitor(long userId, long duration) {
        send("phone_password_login_success", "user_id", userId, "duration", duration);
    }

    public static void phonePasswordLoginFailMonitor(int code, String codeText, String message, String failType) {
        send("phone_password_login_fail", "code", code, "code_text", codeText, "message", message, "fail_type", failType);
    }

    /**
     * The create, query and change succession code events carry no user id; only the succession
     * code login success adds one.
     */
    public static void successionCodeCreateSuccessMonitor(long duration) {
        send("succession_code_create_success", "duration", duration);
    }

    public static void successionCodeCreateFailMonitor(int code, String message) {
        send("succession_code_create_fail", "code", code, "message", message);
    }

    public static void successionCodeQuerySuccessMonitor(long duration) {
        send("succession_code_query_success", "duration", duration);
    }

    public static void successionCodeQueryFailMonitor(int code, String message) {
        send("succession_code_query_fail", "code", code, "message", message);
    }

    public static void successionCodeChangeSuccessMonitor(long duration) {
        send("succession_code_change_success", "duration", duration);
    }

    public static void successionCodeChangeFailMonitor(int code, String message) {
        send("succession_code_change_fail", "code", code, "message", message);
    }

    public static void successionCodeLoginSuccessMonitor(long userId, long duration) {
        send("succession_code_login_success", "user_id", userId, "duration", duration);
    }

    /**
     * The succession code failure events send only the code and the message.
     */
    public static void successionCodeLoginFailMonitor(int code, String message) {
        send("succession_code_login_fail", "code", code, "message", message);
    }
}

/*
 * Each method names one fixed event and passes EventSender.send that name, followed by alternating
 * parameter names and values in the order the method declares them.
 */
package g.channel.agegate;

import static g.channel.agegate.EventSender.send;

/**
 * The age gate's and the login's analytics events: each call sends one event with its arguments.
 */
public class AgeGateReporter {

    public static void sendAgeGateIsPassed(boolean passed) {
        send("age_gate_is_passed", "passed", passed);
    }

    public static void sendAgeGateIsRequired(boolean status) {
        send("age_gate_is_required", "status", status);
    }

    public static void sendAgeGateIsInCD(boolean inCoolingPeriod) {
        send("age_gate_is_in_cd", "in_cd", inCoolingPeriod);
    }

    /**
     * The not-satisfy dialog events, like create_quote, carry no parameters at all.
     */
    public static void sendAgeGateShowNotSatisfyDialog() {
        send("age_gate_show_not_satisfy_dialog");
    }

    public static void sendAgeGateNotSatisfyDialogQuit() {
        send("age_gate_not_satisfy_dialog_quit");
    }

    public static void createQuote() {
        send("create_quote");
    }

    /**
     * userType goes out as an int and isInBind as a boolean, each unchanged.
     */
    public static void sendLoginClick(int userType, boolean isInBind) {
        send("login_click", "user_type", userType, "is_in_bind", isInBind);
    }

    /**
     * All six arguments pass through unchanged, with is_auto sent as an int rather than a boolean.
     */
    public static void sendLogin(String loginWay, int isAuto, String extra, boolean isInBind, String bindWay, String from) {
        send("login", "login_way", loginWay, "is_auto", isAuto, "extra", extra, "is_in_bind", isInBind,
                "bind_way", bindWay, "from", from);
    }

    public static void sendLoginFail(String loginWay, String extra, int code, String message, String detail, String logId,
                                     String from) {
        send("login_fail", "login_way", loginWay, "extra", extra, "code", code, "message", message, "detail", detail,
                "log_id", logId, "from", from);
    }
}

package g.base;

import java.util.Locale;

/**
 * Reads network error messages.
 */
public class ErrorMessageChecker {
    /**
     * Whether the message says the request was blocked (by a firewall, a proxy or the server).
     */
    public static boolean isBlocked(String message) {
        return message != null && message.toLowerCase(Locale.ROOT).contains("blocked");
    }
}

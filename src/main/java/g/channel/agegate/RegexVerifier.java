package g.channel.agegate;

import java.util.regex.Pattern;

public class RegexVerifier {

    /**
     * Whether the whole text matches the regex. A null text never matches.
     */
    public static boolean verifyStringFormat(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }
}

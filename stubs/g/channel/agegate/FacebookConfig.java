// Stand-in for the Facebook SDK's global settings.
package g.channel.agegate;

public class FacebookConfig {
    public static boolean isAutoInit = true;
    public static boolean isEnableLogAppEvent = true;
}

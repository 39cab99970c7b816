// Stand-in for the passport SDK's entry point: keeps the app's configuration and starts its security hook.
package g.channel.agegate;

public class AccountSdk {
    private static IAccountConfig config;

    public static void init(IAccountConfig accountConfig) {
        config = accountConfig;
        accountConfig.getISec().init(accountConfig.getApplicationContext());
    }

    public static IAccountConfig getConfig() {
        return config;
    }
}

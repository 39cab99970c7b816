// Stand-in for the passport SDK's app configuration.
package g.channel.agegate;

import android.content.Context;

public interface IAccountConfig {
    String host();

    Context getApplicationContext();

    INetwork getNetwork();

    boolean isSecureCaptchaEnabled();

    boolean isSupportMultiLogin();

    boolean isSaveLoginInfo();

    IMonitor getMonitor();

    IBdTruing getIBdTruing();

    ISec getISec();
}

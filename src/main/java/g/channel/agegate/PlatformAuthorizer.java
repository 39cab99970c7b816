/*
 * Contract for a third-party sign-in provider: init once, authorize a platform, and pass activity
 * results back through onActivityResult. The isInBind overload and authorizeForBind default to
 * empty bodies, so an implementation that does not override them does nothing.
 */
package g.channel.agegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PlatformAuthorizer {

    void init(Context context);

    void authorize(Activity activity, PlatformType platformType, AuthCallbacks.AuthorizeCallback callback, String eventParam);
     default void authorize(Activity activity, PlatformType platformType, AuthCallbacks.AuthorizeCallback callback, String eventParam, boolean isInBind){};
    default void authorizeForBind(Activity activity, PlatformType platformType, AuthCallbacks.BindCallback callback){};
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}

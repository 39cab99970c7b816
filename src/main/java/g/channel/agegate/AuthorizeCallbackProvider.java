/*
 * Builds, for each authorize call, a sign-in SDK callback that first reports the outcome through
 * AuthMonitor and then hands it to the caller's AuthorizeCallback. The shared instance from
 * getInstance holds no state of its own, so each returned callback works only with the values
 * captured from its own call.
 */
package g.channel.agegate;

import android.app.Activity;
import android.os.Bundle;

/**
 * Makes the sign-in SDK callback of one authorize call: reports the outcome and hands it to the
 * caller's AuthorizeCallback.
 */
public class AuthorizeCallbackProvider {
    private static final AuthorizeCallbackProvider INSTANCE = new AuthorizeCallbackProvider();

    public static AuthorizeCallbackProvider getInstance() {
        return INSTANCE;
    }

    /**
     * In both branches the monitor call runs before the caller is told, so the event is logged
     * even if the caller's callback throws. The platform error code and message reach onFailure
     * unchanged.
     */
    public AuthCallback authorizeCallback(Activity activity, PlatformType platformType,
                                          AuthCallbacks.AuthorizeCallback callback,
                                          String eventParam, boolean isInBind) {
        return new AuthCallback() {
            @Override
            public void onSuccess(Bundle values) {
                AuthMonitor.authorizeSuccessMonitor(platformType.getPlatformName(), eventParam, isInBind);
                callback.onSuccess(values);
            }

            @Override
            public void onError(AuthError error) {
                AuthMonitor.authorizeFailMonitor(error.platformErrorCode, error.platformErrorMsg,
                        platformType.getPlatformName(), eventParam, isInBind);
                callback.onFailure(error.platformErrorCode, error.platformErrorMsg);
            }
        };
    }
}

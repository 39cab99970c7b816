/*
 * Sets up and starts third-party sign-in for the platforms in PlatformType. init registers the
 * account SDK with an AccountEnvironment. Then, for each platform whose id in ChannelConfig.config
 * is non-empty, it initialises that platform's auth service and records the id on the enum
 * constant. authorize picks the matching service, starts its flow with a callback wrapped by
 * AuthorizeCallbackProvider, and keeps the returned session in currentAuth; a platform without a
 * configured id goes to handleAuthFailure. onActivityResult hands the result to that session once
 * and then drops it, so init must run before authorize, and authorize before the result arrives.
 */
package g.channel.agegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.channel.R;

import timber.log.Timber;

public class PlatformAuthManager implements PlatformAuthorizer {
    /**
     * Facebook read permission requested in addition to public_profile when
     * facebook_friend_permission is set.
     */
    public static final String USER_FRIENDS = "user_friends";

    /**
     * Session from the latest authorize call. A second authorize before the result arrives
     * replaces it, so only the newest session receives onActivityResult.
     */
    private AuthSession currentAuth;

    @Override
    public void init(Context context) {
        // Runs first and unconditionally, even when no platform id is configured.
        AccountSdk.init(new AccountEnvironment(context));

        if (!TextUtils.isEmpty(ChannelConfig.config.facebookPlatFormId)) {
            // Both Facebook flags are set to false before its auth service is initialised.
            FacebookConfig.isAutoInit = false;
            FacebookConfig.isEnableLogAppEvent = false;
            AuthServiceManager.init(context, new FacebookAuthConfig[]{new FacebookAuthConfig()});
            // The id is stored on the shared enum constant, so every user of PlatformType.Facebook
            // in the process sees it; the other platforms follow the same pattern.
            PlatformType.Facebook.setPlatformId(ChannelConfig.config.facebookPlatFormId);
        }

        if (!TextUtils.isEmpty(ChannelConfig.config.googlePlatFormId)) {
            // Google gets two configurations, a native one with sGoogleAppId and a web OAuth one
            // with sGoogleWebAppId, and both depend only on googlePlatFormId being set.
            AuthServiceManager.init(context, new GoogleAuthConfig[]{new GoogleAuthConfig(ChannelConfig.config.sGoogleAppId)});
            AuthServiceManager.init(context, new GoogleWebAuthConfig[]{new GoogleWebAuthConfig("https://accounts.google.com/o/oauth2/v2/auth" ,
                    "https://www.googleapis.com/oauth2/v4/token",ChannelConfig.config.sGoogleWebAppId)});
            PlatformType.Google.setPlatformId(ChannelConfig.config.googlePlatFormId);
        }

        if (!TextUtils.isEmpty(ChannelConfig.config.linePlatFormId)) {

            AuthServiceManager.init(context, new LineAuthConfig[]{new LineAuthConfig(ChannelConfig.config.sLineChannelId)});
            PlatformType.Line.setPlatformId(ChannelConfig.config.linePlatFormId);
        }

        if (!TextUtils.isEmpty(ChannelConfig.config.twitterPlatFormId)) {
            AuthServiceManager.init(context, new TwitterAuthConfig[]{new TwitterAuthConfig(ChannelConfig.config.sTwitterKey, ChannelConfig.config.sTwitterSecret)});
            PlatformType.Twitter.setPlatformId(ChannelConfig.config.twitterPlatFormId);
        }


        if (!TextUtils.isEmpty(ChannelConfig.config.kakaoTalkPlatFormId)) {
            AuthServiceManager.init(context, new KakaoAuthConfig[]{new KakaoAuthConfig()});
            PlatformType.Kakao.setPlatformId(ChannelConfig.config.kakaoTalkPlatFormId);
        }

        if (!TextUtils.isEmpty(ChannelConfig.config.vkPlatFormId)) {
            AuthServiceManager.init(context, new VkAuthConfig[]{new VkAuthConfig()});
            PlatformType.Vk.setPlatformId(ChannelConfig.config.vkPlatFormId);
        }
    }

    /**
     * Starts sign-in for platformType. A null type, or one with no case here such as Tiktok or
     * SuccessionCode, only shows a toast. An unconfigured type goes to handleAuthFailure. In both
     * cases currentAuth is left as it was, and only a configured type replaces it with the new
     * session.
     */
    @Override
    public void authorize(Activity activity,
                          PlatformType platformType,
                          @NonNull AuthCallbacks.AuthorizeCallback callback,
                          String eventParam,
                          boolean isInBind) {

        if (null == platformType) {
            Toast.makeText(activity, "The function has not been implemented yet, please wait a moment...", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (platformType) {
            case Facebook:
                if (!TextUtils.isEmpty(ChannelConfig.config.facebookPlatFormId)) {
                    // Example: with friend permission on, the read permissions are public_profile
                    // and user_friends; otherwise public_profile alone.
                    if (ChannelConfig.config.facebook_friend_permission) {
                        currentAuth = AuthServiceManager.getService(FacebookAuthService.class)
                                .loginWithReadPermissions(
                                        activity,
                                        ListUtils.withList(new String[]{"public_profile", USER_FRIENDS}),
                                        AuthorizeCallbackProvider.getInstance().authorizeCallback(activity, platformType, callback, eventParam, isInBind));

                    } else {
                        currentAuth = AuthServiceManager.getService(FacebookAuthService.class).loginWithReadPermissions(
                                activity,
                                ListUtils.withList(new String[]{"public_profile"}),
                                AuthorizeCallbackProvider.getInstance().authorizeCallback(activity, platformType, callback, eventParam, isInBind));
                    }
                } else {
                    handleAuthFailure(platformType, activity);
                }
                break;
            case Google:
                if (!TextUtils.isEmpty(ChannelConfig.config.googlePlatFormId)) {
                    // Auth state 1 is stored on the shared Google constant before the request, and
                    // the same value 1 is passed to authorize.
                    platformType.setAuth(1);
                    try {
                        currentAuth = AuthServiceManager.getService(GoogleAuthService.class)
                                .authorize(activity, 1,
                                        AuthorizeCallbackProvider.getInstance().authorizeCallback(activity, platformType, callback, eventParam, isInBind));
                    } catch (NullPointerException e) {
                        // A NullPointerException is logged and handled like a missing platform id.
                        // The earlier session is dropped, so no later result reaches it.
                        Timber.tag("GSDK").e(e.getLocalizedMessage());
                        currentAuth = null;
                        handleAuthFailure(platformType, activity);
                    }
                } else {
                    handleAuthFailure(platformType, activity);
                }
                break;
            case Line:
                if (!TextUtils.isEmpty(ChannelConfig.config.linePlatFormId)) {
                    currentAuth =
                            AuthServiceManager.getService(LineAuthService.class).authorize(activity,
                                            AuthorizeCallbackProvider.getInstance().authorizeCallback(activity, platformType, callback, eventParam, isInBind));
                } else {
                    handleAuthFailure(platformType, activity);
                }
                break;

            case Twitter:
                if (!TextUtils.isEmpty(ChannelConfig.config.twitterPlatFormId)) {
                    currentAuth =
                            AuthServiceManager.getService(TwitterAuthService.class).authorize(activity,
                                    AuthorizeCallbackProvider.getInstance().authorizeCallback(activity, platformType, callback, eventParam, isInBind));
                } else {
                    handleAuthFailure(platformType, activity);
                }
                break;

            case Kakao:
                if (!TextUtils.isEmpty(ChannelConfig.config.kakaoTalkPlatFormId)) {
                    currentAuth =
                            AuthServiceManager.getService(KakaoAuthService.class).authorize(
                                    activity,
                                    AuthorizeCallbackProvider.getInstance().authorizeCallback(activity, platformType, callback, eventParam, isInBind));
                } else {
                    handleAuthFailure(platformType, activity);
                }
                break;
            case Vk:
                if (!TextUtils.isEmpty(ChannelConfig.config.vkPlatFormId)) {
                    currentAuth =
                            AuthServiceManager.getService(VkAuthService.class).authorize(
                                    activity,
                                    AuthorizeCallbackProvider.getInstance().authorizeCallback(activity, platformType, callback, eventParam, isInBind));
                } else {
                    handleAuthFailure(platformType, activity);
                }
                break;
            default:
                Toast.makeText(activity, "The function has not been implemented yet, please wait a moment...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void authorize(Activity activity, PlatformType platformType, AuthCallbacks.AuthorizeCallback callback, String eventParam) {
        // Delegates with isInBind set to false.
        authorize(activity, platformType, callback, eventParam, false);
    }

    /**
     * Hands the result to the pending session, then clears currentAuth whether or not one existed,
     * so a second result for the same flow is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentAuth != null) {
            currentAuth.onActivityResult(requestCode, resultCode, data);
        }
        currentAuth = null;
    }

    /**
     * Builds a callback that passes success bundles to AuthHelper.onSuccess and errors to
     * AuthHelper.onError as "error <platformErrorCode> <platformErrorMsg>"; a null error is only
     * logged.
     */
    public static AuthCallback simpleCallback() {
        return new AuthCallback() {
            @Override
            public void onSuccess(Bundle values) {
                Timber.tag("authflow").d("onSuccess: ");
                AuthHelper.onSuccess(values);
            }

            @Override
            public void onError(AuthError error) {
                Timber.tag("authflow").d("onError: ");
                if (null != error) {
                    AuthHelper.onError("error " + error.platformErrorCode + " " + error.platformErrorMsg);
                }
            }
        };
    }

    /**
     * Only a context that implements LoadingDialogHost has its dialog dismissed and a toast shown.
     * Any non-null context still reports the failure metric with code -100001 and the platform
     * name derived through its user type. A null context does nothing.
     */
    private void handleAuthFailure(PlatformType platformType, Context context) {

        if (context instanceof LoadingDialogHost) {
            ((LoadingDialogHost) context).dismissLoadingDialog();
            Toast.makeText(context, R.string.gsdk_account_authorization_failure, Toast.LENGTH_SHORT).show();
        }

        if (null != context) {
            AuthMonitor.authLoginFailMonitor(-100001,
                    "-100001",
                    context.getResources().getString(R.string.gsdk_account_authorization_failure),
                    PlatformNames.getPlatformNameByUserType(PlatformNames.getUserType(platformType)),
                    "passport_fail");
        }
    }
}

/*
 * Reacts to login and visitor-binding results delivered as Resource<UserInfoResponse> values. For
 * any status other than LOADING it first dismisses the LoginActivity's loading dialog. On ERROR it
 * shows a network-error toast, records a failure and clears the auto-login flag. On SUCCESS with a
 * successful response it sets ttUserId on the user data, pushes the response into the activity's
 * LoginViewModel live data, sets the flag, saves the account through AccountStore and records a
 * success metric. An unsuccessful response is toasted, clears the flag and records a failure;
 * getBindWayByUserType supplies the metric labels.
 */
package g.channel.agegate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import g.base.PreferenceUtils;
import g.base.ToastUtils;

public class LoginResultHandler {
    /**
     * Overload for callers without a login-with-code flag; it passes false.
     */
    public static void observerAccountLogin(Resource<UserInfoResponse> loginStatus,
                                            Activity activity, long ttUserId, int loginType) {
        observerAccountLogin(loginStatus, activity, ttUserId, false, loginType);
    }

    /**
     * loginStatus must be non-null, and a non-null activity must be a LoginActivity because it is
     * cast without a check. The LiveData setValue below requires the main thread.
     */
    public static void observerAccountLogin(Resource<UserInfoResponse> loginStatus,
                                            Activity activity, long ttUserId, boolean loginWithCode, int loginType) {
        //monitor
        long startMonitorTime = System.currentTimeMillis();

        // LOADING leaves the dialog up; every other status dismisses it, including ones that reach
        // the default branch.
        if (loginStatus.status != Resource.Status.LOADING) {
            if (activity != null && !activity.isFinishing()) {
                ((LoginActivity) activity).dismissLoadingDialog();
            }
        }
        switch (loginStatus.status) {
            case ERROR:
                // The app context from SdkCoreData is used instead of the activity, so the toast
                // still shows when the activity is null or finishing.
                Context context = SdkCoreData.getInstance().getAppContext();
                AuthHelper.toast(context,
                        context.getResources().getString(R.string.gsdk_account_network_error));
                reportLoginFailure("-3000", loginStatus.message, loginType, loginWithCode);
                // Failure paths write false to is_auto_login and the success path writes true; a
                // SUCCESS with null data returns before touching the flag.
                PreferenceUtils.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());
                break;
            case SUCCESS:
                // startMonitorTime is taken at method entry, so the durations passed to the
                // metrics cover only the work between entry and this line.
                long endMonitorTime = System.currentTimeMillis();
                UserInfoResponse userInfoResponse = loginStatus.data;
                // In this case no toast is shown, no metric is recorded and no account is saved.
                if (userInfoResponse == null) {
                    return;
                }
                if (userInfoResponse.isSuccess()) {
                    UserInfoData userInfoData = userInfoResponse.data;
                    if (userInfoData != null) {
                        // The caller's ttUserId overwrites the server's value before the data
                        // reaches the view model or the store.
                        userInfoData.ttUserId = ttUserId;
                    }
                    userInfoResponse.data = userInfoData;

                    if (null != activity) {
                        // A finishing activity gets no view-model update, but the flag, the store
                        // and the metrics below still run.
                        if (!activity.isFinishing()) {
                            LoginViewModel viewModel = ViewModelProviders.of((LoginActivity) activity).get(LoginViewModel.class);
                            viewModel.getLoginLiveData().setValue(userInfoResponse);
                        }
                    }
                    //登陆成功存储自动登陆标识

                    PreferenceUtils.putBoolean("is_auto_login", true, SdkCoreData.getInstance().getAppContext());

                    if (userInfoResponse.data != null) {
                        // A new AccountStore is used on each call, and the saved data already
                        // carries the ttUserId set above.
                        new AccountStore().saveLoginAccount(userInfoResponse.data);//保存用户信息
                    }

                    // Phone users get one of two phone metrics, chosen by loginWithCode; any other
                    // non-null type gets the generic auth metric with a label from
                    // getBindWayByUserType. Null user data records no success metric.
                    if (userInfoData != null && userInfoData.userType == PlatformNames.USER_TYPE_PHONE) {
                        if (loginWithCode) {
                            AuthMonitor.phonePasswordLoginSuccessMonitor(userInfoData.userId,
                                    endMonitorTime - startMonitorTime);
                        } else {
                            AuthMonitor.phoneCodeLoginSuccessMonitor(userInfoData.userId,
                                    endMonitorTime - startMonitorTime);
                        }
                    } else if (userInfoData != null && userInfoData.userType != PlatformNames.USER_TYPE_PHONE) {
                        String bindWay = getBindWayByUserType(userInfoData.userType, loginWithCode);
                        AuthMonitor.authLoginSuccessMonitor(userInfoData.userId, bindWay,
                                endMonitorTime - startMonitorTime);
                    }

                } else {
                    String message = userInfoResponse.message;
                    // The server message is toasted only when non-empty, but it is reported to the
                    // monitor either way.
                    if (!TextUtils.isEmpty(message)) {
                        AuthHelper.toast(SdkCoreData.getInstance().getAppContext(), message);
                    }
                    PreferenceUtils.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());
                    // code + "" turns the int code into the string reportLoginFailure expects,
                    // which parses it back with Integer.valueOf.
                    reportLoginFailure(userInfoResponse.code + "", userInfoResponse.message, loginType, loginWithCode);

                }
                break;
            default:
                break;
        }
    }


    /**
     * Same flow as observerAccountLogin, but for binding a visitor account. Results are recorded
     * as visitor-bind metrics labelled from the userType argument, the server message is shown
     * with ToastUtils, and on the CN flavor the visitor state is set to true after success.
     */
    public static void observerBindVisitor(Resource<UserInfoResponse> loginStatus,
                                           Activity activity, long ttUserId, int userType, boolean loginWithCode) {
        //monitor
        long startMonitorTime = System.currentTimeMillis();

        if (loginStatus.status != Resource.Status.LOADING) {
            if (activity != null && !activity.isFinishing()) {
                ((LoginActivity) activity).dismissLoadingDialog();
            }
        }
        switch (loginStatus.status) {
            case ERROR:
                Context context = SdkCoreData.getInstance().getAppContext();
                AuthHelper.toast(context,
                        context.getResources().getString(R.string.gsdk_account_network_error));
                // -3000 is passed as both codes, and the label comes from the userType argument,
                // not from the response.
                AuthMonitor.authVisitorBindFailMonitor(-3000, -3000, loginStatus.message, getBindWayByUserType(userType, loginWithCode));
                PreferenceUtils.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());
                break;
            case SUCCESS:
                long endMonitorTime = System.currentTimeMillis();
                UserInfoResponse userInfoResponse = loginStatus.data;
                if (userInfoResponse == null) {
                    return;
                }
                if (userInfoResponse.isSuccess()) {
                    UserInfoData userInfoData = userInfoResponse.data;
                    if (userInfoData != null) {
                        userInfoData.ttUserId = ttUserId;
                    }
                    userInfoResponse.data = userInfoData;

                    if (null != activity) {
                        if (!activity.isFinishing()) {
                            LoginViewModel viewModel = ViewModelProviders.of((LoginActivity) activity).get(LoginViewModel.class);
                            viewModel.getLoginLiveData().setValue(userInfoResponse);
                        }
                    }
                    //登陆成功存储自动登陆标识

                    PreferenceUtils.putBoolean("is_auto_login", true, SdkCoreData.getInstance().getAppContext());

                    if (userInfoResponse.data != null) {
                        new AccountStore().saveLoginAccount(userInfoResponse.data);//保存用户信息
                    }

                    // The label uses the caller's userType rather than userInfoData.userType.
                    if (userInfoData != null) {
                        AuthMonitor.authVisitorBindSuccessMonitor(userInfoData.userId,
                                getBindWayByUserType(userType, loginWithCode),
                                endMonitorTime - startMonitorTime);
                    }
                    // Runs only on the CN flavor, and only after the account has been saved.
                    if (FlavorUtilKt.isCnFlavor()) {

                        /*
                           游客绑定成功更新游客状态
                         */
                        VisitorHelper.changeVisitorState(true);
                    }
                } else {
                    if (!TextUtils.isEmpty(userInfoResponse.message)) {
                        ToastUtils.show(SdkCoreData.getInstance().getAppContext(), userInfoResponse.message);
                    }
                    PreferenceUtils.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());
                    AuthMonitor.authVisitorBindFailMonitor(userInfoResponse.code, userInfoResponse.code, userInfoResponse.message, getBindWayByUserType(userType, loginWithCode));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example: for USER_TYPE_PHONE, loginWithCode true gives "password" and false gives
     * "verify_code". Any other type is looked up through PlatformNames, so a type that maps to
     * PlatformType.Kakao gives "kakaotalk", and an unmatched type gives "".
     */
    public static String getBindWayByUserType(int type, boolean loginWithCode) {
        if (type == PlatformNames.USER_TYPE_PHONE) {
            return loginWithCode ? "password" : "verify_code";
        } else {
            PlatformType platformType = PlatformNames.getPlatformByUserType(type);
            if (platformType != null)
                return platformType.getPlatformName();
            return "";
        }
    }

    /**
     * Chooses the failure metric by loginType: phone with loginWithCode, phone without it, or the
     * generic auth metric for any other type. Every branch passes the same fixed extra string.
     * code must be numeric text, or Integer.valueOf throws NumberFormatException.
     */
    private static void reportLoginFailure(String code, String message, int loginType, boolean loginWithCode) {
        if (loginType == PlatformNames.USER_TYPE_PHONE && loginWithCode) {
            AuthMonitor.phonePasswordLoginFailMonitor(Integer.valueOf(code),
                    code,
                    message,
                    "bsdk_bind_visitor_cancel_fail");
        } else if (loginType == PlatformNames.USER_TYPE_PHONE) {
            AuthMonitor.phoneCodeLoginFailMonitor(Integer.valueOf(code),
                    code, message,
                    "bsdk_bind_visitor_cancel_fail");
        } else {
            AuthMonitor.authLoginFailMonitor(Integer.valueOf(code),
                    code, message,
                    getBindWayByUserType(loginType, false),
                    "bsdk_bind_visitor_cancel_fail");
        }
    }

}

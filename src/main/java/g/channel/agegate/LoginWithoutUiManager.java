/*
 * Runs account actions that need no login screen: reading and deleting saved history accounts,
 * switching to a stored account or logging in with one automatically, and creating, querying,
 * changing and logging in with a succession code. History reads go through getAccountList, whose
 * one pending observer hands the list to one callback. switchAccount and autoLoginWithoutUI then
 * start a second enter-game request through EnterGameHelper and watch it with LoginResultObserver.
 * Those two flows share switchCallback, currentUser, accountList, loginLiveData and loginObserver,
 * which clearState resets once a final result arrives. Each succession-code method builds its own
 * network resource, observes it forever and turns its status into a callback plus monitoring
 * events. LiveData observers are added with observeForever, which must run on the main thread, so
 * the public methods need to be called there.
 */
package g.channel.agegate;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.internal.SuccessionCodeData;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import g.base.PreferenceUtils;
import g.base.UserDataCleaner;
import g.base.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * One instance holds at most one pending history read, one pending delete and one watched login at
 * a time, because each new call overwrites the matching fields instead of queueing.
 */
public class LoginWithoutUiManager {

    private static final String TAG = "LoginWithoutUiManager";
    private static final int ERROR_CODE_LOGIN_FAILED = -4010;

    /**
     * Caller of the switch flow. SwitchResultHandler and the shared onFailed path report to it,
     * and clearState drops it.
     */
    private ICallback<AccountResponse> switchCallback;
    /**
     * Receiver of the current history read. AccountListObserver calls it once and then nulls it,
     * so a second getAccountList before delivery replaces the first caller's callback and that
     * caller is never called.
     */
    private ICallback<List<UserInfoData>> accountListCallback;
    private LiveData<List<UserInfoData>> accountListLiveData; //用户信息；
    /**
     * Held so LoginResultObserver can detach itself from the same source once the login reaches a
     * final status.
     */
    private LiveData<Resource<UserInfoResponse>> loginLiveData; //登录试观察；

    private AccountListObserver accountListObserver;
    private LoginResultObserver loginObserver;
    /**
     * Persists the account after a successful automatic, switched or succession-code login.
     */
    private AccountStore accountSaver = new AccountStore();

    /**
     * Matched history record of switchAccount. It is assigned only there, so in the auto-login
     * flow it stays null and LoginResultObserver skips its session reset on failure.
     */
    private UserInfoData currentUser;
    /**
     * History list captured by the switch and auto-login flows. LoginResultObserver needs it to be
     * non-null: it backfills fields from it and treats null as a failure.
     */
    private List<UserInfoData> accountList;

    /**
     * Loads the stored history list once. A new DAO LiveData is observed, and its first emitted
     * value, even null or empty, goes to callback.onSuccess, after which all three fields are
     * cleared. A null source fails at once with null.
     */
    public void getAccountList(ICallback<List<UserInfoData>> callback) {
        accountListCallback = callback;

        // 避免重复监听: a pending observer leaves the LiveData it observes before that is replaced.
        if (accountListObserver != null && accountListLiveData != null) {
            accountListLiveData.removeObserver(accountListObserver);
        }

        // Each call asks the DAO for a new source rather than reusing the old one, so the list
        // delivered always reflects the table at the time of the call.
        accountListLiveData = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().getHistoryAccount();

        if (null == accountListLiveData) {
            callback.onFailed(null);
            return;
        }

        accountListObserver = new AccountListObserver();
        // observeForever has no lifecycle owner to end it, so AccountListObserver removes itself
        // in onChanged. Without that removal it would stay attached to the DAO source.
        accountListLiveData.observeForever(accountListObserver);
    }


    /**
     * One-shot bridge from the DAO LiveData to accountListCallback. It reads the outer fields, so
     * it works only while they still point at its own request.
     */
    class AccountListObserver implements Observer<List<UserInfoData>> {
        @Override
        public void onChanged(@Nullable List<UserInfoData> userInfoList) {
            if (accountListLiveData != null) {
                // Detaches first so that later table changes do not enter this observer again.
                accountListLiveData.removeObserver(this);
            }

            if (null != accountListCallback) {
                accountListCallback.onSuccess(userInfoList);
            }

            // Clearing the fields marks that no history read is pending, which lets the next
            // getAccountList skip its removeObserver step.
            accountListCallback = null;
            accountListLiveData = null;
            accountListObserver = null;
        }
    }


    /**
     * State of the single pending delete. A new deleteAccount call overwrites all three fields.
     */
    private ICallback<Boolean> deleteCallback;
    private MediatorLiveData<Boolean> deleteResultLiveData;
    private DeleteResultObserver deleteObserver;

    /**
     * Deletes one history record off the main thread and reports through DeleteResultObserver. A
     * row count above zero gives onSuccess(true), and zero or less gives onFailed(false). For
     * example, if the DAO reports 1 deleted row the caller succeeds, and if it reports 0 because
     * the record was already gone the caller fails.
     */
    public void deleteAccount(final UserInfoData userInfo, ICallback<Boolean> callback) {
        deleteCallback = callback;
        deleteObserver = new DeleteResultObserver();
        deleteResultLiveData = new MediatorLiveData<>();

        IDatabaseService accountDatabaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
        final UserInfoDao userInfoDao = accountDatabaseService.getUserInfoDao();

        // The DAO call runs on the shared AsyncTask pool. postValue then hands the result back to
        // the main thread, where the observer runs.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (null == userInfoDao) return;

                int result = userInfoDao.deleteAccount(userInfo);

                if (result > 0) {
                    deleteResultLiveData.postValue(true);
                } else {
                    deleteResultLiveData.postValue(false);
                }

            }
        });

        // Registered after the task is queued. This order still works: a newly added observer
        // receives the value already posted, so no result is lost.
        deleteResultLiveData.observeForever(deleteObserver);
    }


    /**
     * One-shot. A null or false result is reported as onFailed(false), and the fields are nulled
     * so the next delete starts clean.
     */
    class DeleteResultObserver implements Observer<Boolean> {
        @Override
        public void onChanged(@Nullable Boolean deleteResult) {
            if (deleteResultLiveData != null) {
                deleteResultLiveData.removeObserver(this);
            }

            if (null != deleteCallback) {

                if (deleteResult != null && deleteResult) {
                    deleteCallback.onSuccess(true);
                } else {
                    deleteCallback.onFailed(false);

                }
            }

            deleteObserver = null;
            deleteResultLiveData = null;
            deleteCallback = null;
        }
    }


    /**
     * Switches to a stored account. It reports the attempt, reloads history and finds userInfo in
     * it by userId. It then either enters the game with the stored record directly or first asks
     * the server to switch through AccountSwitcher. The flow ends in LoginResultObserver or
     * SwitchResultHandler, which call callback and clear the shared state.
     */
    public void switchAccount(final UserInfoData userInfo, ICallback<AccountResponse> callback) {
        switchCallback = callback;
        //上报调用SwithAccount接口
        if (userInfo != null) {
            // The attempt is reported before history is read, so it is logged even when the switch
            // later fails.
            AgeGateReporter.sendLogin(PlatformNames.getPlatformNameByUserType(userInfo.userType), 1, "", false, "", "history");
        }

        // History is reloaded rather than using the caller's record, so the stored copy, with its
        // ttUserId and isScLogin, is the one used for login.
        getAccountList(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(@Nullable List<UserInfoData> userInfoList) {

                // A null target is checked only here, after the list arrives. It fails the caller
                // with null and sends a monitor event, and it leaves the shared state set.
                if (null == userInfo) {
                    callback.onFailed(null);

                    AuthMonitor.autoLoginFailMonitor(-16002, "data is null", -1, "", "bsdk_fail");
                    return;
                }

                // Kept for LoginResultObserver, which copies ttUserId and isScLogin from it into
                // the login reply.
                accountList = userInfoList;
                final EnterGameHelper helper = new EnterGameHelper();

                if (null != userInfoList && userInfoList.size() > 0) {

                    // && binds tighter than ||, so direct entry is chosen when the list head is
                    // the target user, or the target is a guest, user type 99 or a succession-code
                    // login. Example: target userId 7 with head userId 7 goes direct. Target 7
                    // with head 5, a type that is neither guest nor 99, and isScLogin 0 goes
                    // through the server switch.
                    if (userInfoList.get(0) != null && userInfoList.get(0).userId == userInfo.userId || userInfo.userType == UserInfo.USER_TYPE_GUEST ||
                            userInfo.userType == 99 || userInfo.isScLogin == 1) {
                        // Direct branch: the stored record with the same userId is entered with
                        // secondEnterGame, without a server switch call.
                        for (int i = 0; i < userInfoList.size(); i++) {
                            if (userInfoList.get(i) != null && userInfo.userId == userInfoList.get(i).userId) {
                                currentUser = userInfoList.get(i);
                                if (currentUser != null) {
                                    GameSdkConfig.setLoginWay(PlatformNames.getPlatformNameByUserType(currentUser.userType));
                                }
                                enterGameWithAccount(helper, userInfoList.get(i), switchCallback);
                                return;
                            }
                        }
                    } else {
                        // Server branch: AccountSwitcher first switches to the stored ttUserId,
                        // and SwitchResultHandler enters the game only after a successful reply.
                        for (int i = 0; i < userInfoList.size(); i++) {
                            if (userInfoList.get(i) != null && userInfoList.get(i).userId == userInfo.userId) {
                                currentUser = userInfoList.get(i);
                                if (currentUser != null) {
                                    GameSdkConfig.setLoginWay(PlatformNames.getPlatformNameByUserType(currentUser.userType));
                                    AccountSwitcher.startSwithAccount(currentUser.ttUserId, new AccountSwitcher.AccountSwitchCallback() {
                                        @Override
                                        public void onResult(Resource<TTSwitchAccountResponse> switchResult) {
                                            SwitchResultHandler switchResultHandler = new SwitchResultHandler();
                                            switchResultHandler.onSwitchResult(switchResult);
                                        }
                                    });
                                }
                                return;
                            }
                        }
                        // This onFailed belongs to the enclosing anonymous callback. A missing
                        // match therefore reports SDK_NO_HISTORY_ACCOUNT to switchCallback and
                        // clears state.
                        onFailed(null);

                    }

                } else {
                    // A null or empty history list is treated the same as a missing match.
                    onFailed(null);

                }
            }

            @Override
            public void onFailed(@Nullable List<UserInfoData> userInfoList) {
                if (null != switchCallback) {
                    AccountResponse accountResponse = new AccountResponse();
                    accountResponse.code = SwitchErrorMapper.SDK_NO_HISTORY_ACCOUNT;
                    switchCallback.onFailed(accountResponse);
                }

                clearState();
            }
        });
    }

    /**
     * Starts the second enter-game request for userInfo and keeps its LiveData and observer in the
     * shared fields so the observer can detach itself. With a null user or a null callback nothing
     * is started.
     */
    private void enterGameWithAccount(EnterGameHelper helper, UserInfoData userInfo, ICallback<AccountResponse> callback) {
        if (userInfo == null || callback == null) {
            return;
        }

        loginObserver = new LoginResultObserver(callback);

        // loginLiveData must be set before observing, because LoginResultObserver uses the field
        // to remove itself once a final status arrives.
        loginLiveData = helper.secondEnterGame(userInfo);
        loginLiveData.observeForever(loginObserver);
    }

    /**
     * Maps the server switch reply. LOADING is ignored. The message "success" continues to game
     * entry. Any other message, a null body or ERROR fails the caller through buildLoginResult or
     * with null, and then clears state.
     */
    class SwitchResultHandler {
        public void onSwitchResult(@Nullable Resource<TTSwitchAccountResponse> switchResult) {
            // Returns quietly when the flow was already cleared, so a late reply after clearState
            // does nothing.
            if (null == switchCallback || currentUser == null) {
                return;
            }

            if (switchResult != null) {
                switch (switchResult.status) {
                    case LOADING:
                        break;

                    case SUCCESS:
                        // 切换账号返回
                        TTSwitchAccountResponse result = switchResult.data;
                        if (result != null) {
                            // The error code defaults to 0 when the reply has no data block.
                            // buildLoginResult replaces it when detailErrorInfo is present.
                            int errorCode = 0;
                            if (null != result.data) {
                                errorCode = result.data.error_code;
                            }
                            // Success is judged by the message text, ignoring case, not by
                            // errorCode.
                            if ("success".equalsIgnoreCase(result.message)) {

                                final EnterGameHelper enterGameHelper = new EnterGameHelper();
                                if (currentUser != null) {
                                    // currentUser was set by switchAccount, so the same stored
                                    // record is now entered, and LoginResultObserver finishes the
                                    // flow.
                                    enterGameWithAccount(enterGameHelper, currentUser, switchCallback);
                                } else {
                                    switchCallback.onFailed(buildLoginResult(errorCode, result.message, result.detailErrorInfo));

                                    clearState();
                                }
                            } else {
                                switchCallback.onFailed(buildLoginResult(errorCode, result.message, result.detailErrorInfo));
                                if (currentUser != null) {
                                    AuthMonitor.autoLoginFailMonitor(errorCode, switchResult.message, currentUser.userId, PlatformNames.getPlatformNameByUserType(currentUser.userType), "switch_account_fail");
                                } else {
                                    AuthMonitor.autoLoginFailMonitor(errorCode, switchResult.message, -1, "", "switch_account_fail");
                                }
                                clearState();
                                break;
                            }
                        } else {
                            switchCallback.onFailed(null);
                            clearState();
                        }

                        break;
                    case ERROR:
                        // Without an app context the error string cannot be loaded, so the handler
                        // returns without calling back or clearing state.
                        if (SdkCoreData.getInstance().getAppContext() == null) {
                            return;
                        }
                        // -3000 is the code this class pairs with the network error string, both
                        // here and in every succession-code method.
                        switchCallback.onFailed(buildLoginResult(-3000, SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_account_network_error), null));
                        if (currentUser != null) {
                            AuthMonitor.autoLoginFailMonitor(-3000, switchResult.message, currentUser.userId, PlatformNames.getPlatformNameByUserType(currentUser.userType), "switch_account_fail");
                        } else {
                            AuthMonitor.autoLoginFailMonitor(-3000, switchResult.message, -1, "", "switch_account_fail");
                        }
                        clearState();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Watches one enter-game LiveData until a final status. It turns the reply into an
     * AccountResponse, updates the session and the auto-login flag, and reports timing and
     * failures.
     */
    class LoginResultObserver implements Observer<Resource<UserInfoResponse>> {

        /**
         * Set to null after the final status, so any emission that still arrives after removal is
         * ignored.
         */
        ICallback<AccountResponse> callback;
        // The observer is made just before the login request starts, so this is the login's start.
        final long startTime = System.currentTimeMillis();

        public LoginResultObserver(ICallback<AccountResponse> callback) {
            this.callback = callback;
        }

        @Override
        public void onChanged(@Nullable Resource<UserInfoResponse> loginResult) {
            if (callback == null) {
                return;
            }
            // Both the result and accountList must be present. Otherwise the callback fails with
            // null and the shared state is cleared at once.
            if (null != loginResult && null != accountList) {
                AccountResponse accountResponse;

                switch (loginResult.status) {
                    case LOADING:
                        break;

                    case SUCCESS:
                        UserInfoResponse userInfoResponse = loginResult.data;

                        if (userInfoResponse != null) {
                            accountResponse = new AccountResponse();
                            // The adapted user is attached before the code is checked, so a
                            // failure response still carries whatever user data the server sent.
                            accountResponse.data = UserSessionManager.getInstance().adapt(userInfoResponse.data);
                            accountResponse.code = userInfoResponse.code;
                            accountResponse.message = userInfoResponse.message;

                            // A non-zero code is a business failure even though the status is
                            // SUCCESS.
                            if (userInfoResponse.code != 0) {
                                // 登录失败，将是否自动登录的标志位置为false
                                PreferenceUtils.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());
                                // The session reset runs only when currentUser is set, which in
                                // this class happens in switchAccount. A failed automatic login
                                // therefore leaves the current session as it was.
                                if (currentUser != null) {
                                    GameSdkConfig.resetUserInfo();
                                    UserDataCleaner.clear();
                                    UserSessionManager.getInstance().setTTUserInfo(null);
                                }

                                callback.onFailed(accountResponse);

                                // 自动登录异常上报
                                if (currentUser != null) {
                                    AuthMonitor.autoLoginFailMonitor(userInfoResponse.code, userInfoResponse.message, currentUser.userId, PlatformNames.getPlatformNameByUserType(currentUser.userType), "bsdk_fail");
                                } else {
                                    AuthMonitor.autoLoginFailMonitor(userInfoResponse.code, userInfoResponse.message, -1, "", "bsdk_fail");
                                }
                                // The login way comes from GameSdkConfig, set earlier by
                                // switchAccount or autoLoginWithoutUI before the request started.
                                AgeGateReporter.sendLoginFail(GameSdkConfig.getLoginWay(), "", userInfoResponse.code, accountResponse.message, null, loginResult.logId, "auto");
                                break;
                            }

                            // The end time is taken before the session and storage updates, so
                            // those steps are not counted. Example: observer built at 1000 ms and
                            // success seen at 1450 ms reports 450.
                            long endTime = System.currentTimeMillis();
                            UserInfoData userInfo = userInfoResponse.data;
                            if (null != userInfo) {
                                MultiBindState.instance.multiBindStatus = userInfo.multiBindStatus;
                                GameSdkConfig.setsUserId(userInfo.userId);
                                // The old user data is cleared before the new user info is set, so
                                // the clear cannot wipe the session just created.
                                UserDataCleaner.clear();
                                UserSessionManager.getInstance().setTTUserInfo(UserSessionManager.getInstance().adapt(userInfo));

                            }

                            // 从历史账号中回填 ttUserId 与 isScLogin
                            for (UserInfoData historyAccount : accountList) {
                                if (historyAccount != null) {
                                    if (userInfo != null && historyAccount.userId == userInfo.userId) {
                                        userInfo.ttUserId = historyAccount.ttUserId;
                                        userInfo.isScLogin = historyAccount.isScLogin;
                                    }
                                }
                            }

                            // The saved record already carries the ttUserId and isScLogin copied
                            // from history. Without that copy, those fields would be saved exactly
                            // as the server returned them.
                            accountSaver.saveLoginAccount(userInfo);

                            // 登录成功将 IS_AUTO_LOGIN flag 置为 true
                            PreferenceUtils.putBoolean("is_auto_login", true, SdkCoreData.getInstance().getAppContext());
                            // The flag is written before the callback, so a caller that reads it
                            // inside onSuccess sees true.
                            callback.onSuccess(accountResponse);
                            if (userInfo != null) {
                                AuthMonitor.autoLoginSuccessMonitor(userInfo.userId, PlatformNames.getPlatformNameByUserType(userInfo.userType), endTime - startTime);
                            }
                        } else {
                            // A SUCCESS status with no body fails with null, and state is still
                            // cleared below.
                            callback.onFailed(null);
                        }

                        break;
                    case ERROR:
                        // ERROR maps to -3000 with no message, whatever the resource says. The
                        // resource message goes only to monitoring.
                        accountResponse = new AccountResponse();
                        accountResponse.code = -3000;

                        callback.onFailed(accountResponse);

                        if (currentUser != null) {
                            AuthMonitor.autoLoginFailMonitor(-3000, loginResult.message, currentUser.userId, PlatformNames.getPlatformNameByUserType(currentUser.userType), "bsdk_fail");
                        } else {
                            AuthMonitor.autoLoginFailMonitor(-3000, loginResult.message, -1, "", "bsdk_fail");
                        }
                        AgeGateReporter.sendLoginFail(GameSdkConfig.getLoginWay(), "", -3000, accountResponse.message, null, loginResult.logId, "auto");
                        break;
                    default:
                        break;
                }

                // LOADING keeps the observer attached. Any other status, including those that fall
                // to default, detaches it and resets shared state, so each login gets one final
                // callback.
                if (loginResult.status != Resource.Status.LOADING && loginLiveData != null) {
                    loginLiveData.removeObserver(this);
                    callback = null;
                    clearState();
                }

            } else {
                callback.onFailed(null);
                clearState();
            }


        }
    }

    /**
     * Resets the fields shared by switchAccount and autoLoginWithoutUI. The history-read and
     * delete fields are left alone, and no observer is removed here.
     */
    private void clearState() {
        loginObserver = null;
        loginLiveData = null;
        switchCallback = null;
        currentUser = null;
        accountList = null;
    }

    /**
     * Logs in without UI using the first stored history account. With history, it reports the
     * attempt, wraps callback and starts the enter-game request watched by LoginResultObserver.
     * With no history, or if history cannot be read, it turns auto-login off and fails with
     * SDK_NO_HISTORY_ACCOUNT. When clearOnNetworkError is set, a -3000 failure carries the stored
     * account as data, and the no-history paths also send a login report.
     */
    public void autoLoginWithoutUI(final ICallback<AccountResponse> callback, final boolean clearOnNetworkError) {
        // A null callback exits before any work or reporting.
        if (callback == null) {
            return;
        }
        getAccountList(new ICallback<List<UserInfoData>>() {

            @Override
            public void onSuccess(@Nullable List<UserInfoData> historyAccounts) {
                if (historyAccounts != null && historyAccounts.size() >= 1) {
                    accountList = historyAccounts;
                    final EnterGameHelper helper = new EnterGameHelper();
                    if (historyAccounts.get(0) != null) {
                        // The login way is taken from the stored account's type, so later success
                        // and failure reports name that platform.
                        GameSdkConfig.setLoginWay(PlatformNames.getPlatformNameByUserType(historyAccounts.get(0).userType));
                        AgeGateReporter.sendLogin(GameSdkConfig.getLoginWay(), 1, "", false, "", "auto");
                    }
                    //数组已经满足条件
                    final UserInfoData userInfo = historyAccounts.get(0);

                    // 确定callback的失败处理逻辑
                    ICallback<AccountResponse> autoLoginCallback = new ICallback<AccountResponse>() {
                        @Override
                        public void onSuccess(@Nullable AccountResponse accountResponse) {
                            callback.onSuccess(accountResponse);
                        }

                        @Override
                        public void onFailed(@Nullable AccountResponse accountResponse) {
                            // Only -3000 responses get the stored account, and only when the flag
                            // is set. For example, code -3000 comes back with data adapted from
                            // userInfo, while code 1001 passes through unchanged.
                            if (clearOnNetworkError && accountResponse != null) {
                                if (accountResponse.code == -3000) {
                                    accountResponse.data = UserSessionManager.getInstance().adapt(userInfo);
                                }
                            }
                            callback.onFailed(accountResponse);
                        }
                    };
                    // Kept in the shared fields so the observer can detach from loginLiveData.
                    // currentUser stays null in this flow.
                    loginObserver = new LoginResultObserver(autoLoginCallback);
                    // 触发autoLogin
                    loginLiveData = helper.secondEnterGame(userInfo);
                    loginLiveData.observeForever(loginObserver);
                } else {
                    // 无本地历史账号
                    AccountResponse accountResponse = new AccountResponse();
                    // History that is null or empty gives this failure without any network
                    // request.
                    accountResponse.code = SwitchErrorMapper.SDK_NO_HISTORY_ACCOUNT;
                    accountResponse.message = "no history account";

                    // 登录失败，将是否自动登录的标志位置为false
                    PreferenceUtils.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());

                    callback.onFailed(accountResponse);
                    if (clearOnNetworkError) {
                        AgeGateReporter.sendLogin(GameSdkConfig.getLoginWay(), 1, "", false, "", "auto");
                    }
                }
            }

            @Override
            public void onFailed(@Nullable List<UserInfoData> historyAccounts) {
                // 登录失败，将是否自动登录的标志位置为false
                AccountResponse accountResponse = new AccountResponse();
                // Same result code as an empty list, but with its own message and an extra monitor
                // event.
                accountResponse.code = SwitchErrorMapper.SDK_NO_HISTORY_ACCOUNT;
                accountResponse.message = "get history account onfailed";

                PreferenceUtils.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());
                callback.onFailed(accountResponse);
                AuthMonitor.autoLoginFailMonitor(accountResponse.code, "切换账号失败，无历史账号", -1, "", "bsdk_fail");
                if (clearOnNetworkError) {
                    AgeGateReporter.sendLogin(GameSdkConfig.getLoginWay(), 1, "", false, "", "auto");
                }
            }
        });
    }

    /**
     * Builds the failure sent by SwitchResultHandler, resetting the session first when currentUser
     * is set. A detailErrorInfo takes priority: its errorCode is mapped through SwitchErrorMapper
     * and the object is attached. Otherwise the given code is used. Example: code 0 with no detail
     * gives code 0, while any code with detail gives the mapped value of the detail's errorCode.
     */
    private AccountResponse buildLoginResult(int code, String message, DetailErrorInfo detailErrorInfo) {

        if (null != currentUser) {
            GameSdkConfig.resetUserInfo();
            UserDataCleaner.clear();
            UserSessionManager.getInstance().setTTUserInfo(null);

        }

        AccountResponse accountResponse = new AccountResponse();
        if (detailErrorInfo != null) {
            accountResponse.code = SwitchErrorMapper.getSwitchLoginErrorGCode(detailErrorInfo.errorCode);
        } else {
            accountResponse.code = code;
        }
        accountResponse.message = message;
        if (detailErrorInfo != null) {
            accountResponse.detailErrorInfo = detailErrorInfo;
        }
        return accountResponse;
    }

    /**
     * Checks the requested code locally, then asks the server to create it, sending the session
     * token when there is one. A null code or a length outside 8 to 20 gives -102500, and a failed
     * pattern check gives -102501. Server code 0 with data succeeds with id and code. Any other
     * server reply fails with "-1" id and code. A missing body or ERROR gives -3000.
     */
    public void createSuccessionCode(final String successionCode, ICallback<SuccessionCodeResponse2> callback) {
        if (callback == null) {
            Timber.tag(TAG).d("createSuccessionCode -> callback is null");
            return;
        }
        //1 先判断成长码格式
        if (successionCode == null || successionCode.length() < 8 || successionCode.length() > 20) {
            String errorMessage = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_length_error_message);
            callback.onFailed(buildSuccessionResult(-102500, errorMessage));
            AuthMonitor.successionCodeCreateFailMonitor(-102500, errorMessage);
            Timber.tag(TAG).d("createSuccessionCode -> succession code length error");
            return;
        }
        // A code passes when it has 8 to 20 letters or digits and holds at least two of three
        // kinds: upper case, lower case, digit. For example, "abcd1234" passes, "abcdefgh" fails
        // with only one kind, and "abc-1234" fails on the hyphen.
        if (!RegexVerifier.verifyStringFormat("(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[a-z])(?=.*[A-Z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[A-Z]))|((?=.*[a-z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[a-z])(?=[0-9]))|((?=.*[A-Z])(?=.*[0-9])(?=[a-z]))|((?=.*[a-z])(?=.*[A-Z])(?=[0-9]))|((?=.*[a-z])(?=.*[0-9])(?=[A-Z]))|((?=.*[0-9])(?=.*[A-Z])(?=[a-z]))|((?=.*[0-9])(?=.*[a-z])(?=[A-Z])))^[a-zA-Z0-9]{8,20}$", successionCode)) {
            String errorMessage = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_format_error_message);
            callback.onFailed(buildSuccessionResult(-102501, errorMessage));
            AuthMonitor.successionCodeCreateFailMonitor(-102501, errorMessage);
            Timber.tag(TAG).d("createSuccessionCode -> succession code format error");
            return;
        }
        //2上报

        AgeGateReporter.createQuote();
        //3 调接口
        final long startTime = System.currentTimeMillis();
        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                //bsdk域名
                IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                // A Retrofit instance for the account server URL is created on each request.
                AccountApi api = retrofitService.createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);
                HashMap<String, String> requestParams = new HashMap<>();
                // The token is added only when a session exists. Otherwise the request carries
                // just the code.
                if (UserSessionManager.getInstance().getTTUserInfo() != null) {
                    requestParams.put("token", UserSessionManager.getInstance().getTTUserInfo().getToken());
                }
                requestParams.put("succession_code", successionCode);
                // Only parameter names are logged, so the token and code values stay out of the
                // log.
                Timber.tag(TAG).d("createSuccessionCode -> create call, params: %s", requestParams.keySet().toString());
                return api.createCode(true, requestParams);
            }
        }
                .asLiveData()
                .observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
                    @Override
                    public void onChanged(@Nullable Resource<SuccessionCodeResponse> resource) {
                        if (resource == null) {
                            return;
                        }
                        // LOADING is skipped. SUCCESS and ERROR each end in one callback call and
                        // one monitor event.
                        switch (resource.status) {
                            case LOADING:
                                break;
                            case SUCCESS:
                                if (resource.data != null) {
                                    SuccessionCodeResponse result = resource.data;
                                    // Success needs code 0 and a data block. Code 0 without data
                                    // still fails, with "-1" id and code.
                                    if (result.code == 0 && result.data != null) {
                                        SuccessionCodeData data = result.data;
                                        SuccessionCodeResponse2 response = new SuccessionCodeResponse2();
                                        response.code = result.code;
                                        response.message = result.message;
                                        response.data = new SuccessionCodeInfo(data.succession_id, data.succession_code);

                                        callback.onSuccess(response);
                                        AuthMonitor.successionCodeCreateSuccessMonitor(System.currentTimeMillis() - startTime);
                                    } else {
                                        SuccessionCodeResponse2 response = new SuccessionCodeResponse2();
                                        response.code = result.code;
                                        response.message = result.message;
                                        response.data = new SuccessionCodeInfo("-1", "-1");

                                        callback.onFailed(response);
                                        AuthMonitor.successionCodeCreateFailMonitor(result.code, result.message);
                                    }
                                    Timber.tag(TAG).d("createSuccessionCode -> status: ERROR, code: %s, message: %s", result.code, result.message);
                                } else {
                                    // A SUCCESS status without a body is treated as a network
                                    // error.
                                    String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                                    SuccessionCodeResponse2 response = new SuccessionCodeResponse2();
                                    response.code = -3000;
                                    response.message = message;
                                    response.data = new SuccessionCodeInfo("-1", "-1");

                                    callback.onFailed(response);
                                    AuthMonitor.successionCodeCreateFailMonitor(-3000, message);
                                }
                                break;
                            case ERROR:
                                String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                                // Only this method shows a toast on a network error. The other
                                // succession-code methods only call back.
                                ToastUtils.show(SdkCoreData.getInstance().getAppContext(), message);

                                SuccessionCodeResponse2 response = new SuccessionCodeResponse2();
                                response.code = -3000;
                                response.message = message;
                                response.data = new SuccessionCodeInfo("-1", "-1");
                                Timber.tag(TAG).d("createSuccessionCode -> status: ERROR, message: %s", resource.message);

                                callback.onFailed(response);
                                AuthMonitor.successionCodeCreateFailMonitor(-3000, message);
                                break;
                        }
                    }
                });
    }

    /**
     * Logs in with a succession id and code. On code 0 the user is marked as a succession-code
     * login, ttUserId is filled from connect info, the account is saved, auto-login is turned on
     * and the session is set before onSuccess. A verification error opens SharkDialog and may
     * retry. Other codes, a null body or ERROR fail the callback. Failures with a non-zero code or
     * ERROR also turn auto-login off.
     */
    public void loginNoUIWithSuccessionCode(Activity activity, @Nullable SuccessionCodeInfo successionCodeInfo, boolean needReportLogin, ICallback<AccountResponse> callback) {
        Timber.tag(TAG).d("loginNoUIWithSuccessionCode -> activity: %s, ttSuccessionCodeInfo: %s, shouldReport: %s, callback: %s",
                activity, successionCodeInfo, needReportLogin, callback);
        // Retries pass false here, so the click and the attempt are reported only for the first
        // call.
        if (needReportLogin) {
            GameSdkConfig.setLoginWay(PlatformNames.getPlatformNameByUserType(99));
            AgeGateReporter.sendLoginClick(99, false);
            AgeGateReporter.sendLogin(GameSdkConfig.getLoginWay(), 0, "", false, "", "home");
        }
        final long startTime = System.currentTimeMillis();

        //bsdk域名
        new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                AccountApi api = retrofitService.createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);
                HashMap requestParams = new HashMap<>();
                // A null info sends "-1" for both fields, and the server reply decides the
                // outcome.
                if (successionCodeInfo != null) {
                    requestParams.put("succession_id", successionCodeInfo.succession_id);
                    requestParams.put("succession_code", successionCodeInfo.succession_code);
                } else {
                    requestParams.put("succession_id", "-1");
                    requestParams.put("succession_code", "-1");
                }
                requestParams.put("login_id", GameSdkConfig.getLoginId());
                requestParams.put("ui_flag", GameSdkConfig.getUiFlag());

                Timber.tag(TAG).d("loginNoUIWithSuccessionCode -> create call, params: %s", requestParams.keySet().toString());

                return api.codeLogin(true, requestParams);
            }
        }.asLiveData().observeForever(new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
                if (resource == null) {
                    return;
                }
                switch (resource.status) {
                    case LOADING:
                        break;
                    case SUCCESS:
                        UserInfoResponse response = resource.data;
                        if (response != null) {
                            if (0 == response.code) {
                                // 登录成功
                                UserInfoData userInfoData = response.data;
                                if (userInfoData != null) {
                                    // isScLogin = 1 makes switchAccount later enter this account
                                    // directly, since that flag selects its direct branch.
                                    userInfoData.isScLogin = 1;
                                }
                                //兼容登录接口返回数据缺失，特此ttuserid

                                applyConnectInfo(userInfoData);
                                accountSaver.saveLoginAccount(userInfoData);
                                // 登录成功将 IS_AUTO_LOGIN flag 置为 true
                                PreferenceUtils.putBoolean("is_auto_login", true, SdkCoreData.getInstance().getAppContext());

                                //构建cp层需要的UserInfoData数据
                                response.data = userInfoData;
                                // The adapted session user is what the caller receives as
                                // accountResponse.data.
                                UserSessionManager.getInstance().setTTUserInfo(UserSessionManager.getInstance().adapt(userInfoData));
                                AccountResponse accountResponse = new AccountResponse();
                                accountResponse.data = UserSessionManager.getInstance().getTTUserInfo();
                                accountResponse.code = response.code;
                                accountResponse.message = response.message;

                                callback.onSuccess(accountResponse);
                                if (userInfoData != null) {
                                    // startTime belongs to each call, so after a dialog retry only
                                    // the retried request is timed.
                                    MultiBindState.instance.multiBindStatus = userInfoData.multiBindStatus;
                                    long endTime = System.currentTimeMillis() - startTime;
                                    AuthMonitor.successionCodeLoginSuccessMonitor(userInfoData.userId, endTime);
                                }
                            } else {
                                // A verification error opens the dialog. Its onSuccess repeats the
                                // whole login with needReportLogin false and the same callback.
                                if (response.isSharkProcessingError()) {
                                    //走拼图
                                    SharkDialog.showSharkProcessingDialog(activity, response.code, new SharkDialog.SharkDialogCallback() {
                                        @Override
                                        public void onSuccess() {
                                            loginNoUIWithSuccessionCode(activity, successionCodeInfo, false, callback);
                                        }

                                        @Override
                                        public void onFail(int code, @Nullable JSONObject alchemyExtraJSON, @Nullable SharkDialog.SharkDialogCallback nextCallback) {
                                            Timber.tag(TAG).d("loginNoUIWithSuccessionCode -> shark processing failed, code: %s, extra: %s, callback: %s", code, alchemyExtraJSON, nextCallback);
                                            // -1 ends the flow with -102701 and the activity-null
                                            // message. A dismiss code ends it with -102700. Any
                                            // other code reopens the dialog with nextCallback and
                                            // keeps the same chain.
                                            if (code == -1) {
                                                String failureMsg = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_activity_null);
                                                AccountResponse accountResponse = new AccountResponse();
                                                accountResponse.data = new UserInfo();
                                                accountResponse.code = -102701;
                                                accountResponse.message = failureMsg;
                                                callback.onFailed(accountResponse);
                                                AuthMonitor.successionCodeLoginFailMonitor(accountResponse.code, accountResponse.message);

                                                AgeGateReporter.sendLoginFail("quote", "", -102701,
                                                        failureMsg, failureMsg, resource.logId, "home");
                                            } else {
                                                if (isSharkDismissCode(code)) {
                                                    // 取消拼图验证
                                                    String failureMsg = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_shark_dialog_dismiss_error_message);
                                                    AccountResponse accountResponse = new AccountResponse();
                                                    accountResponse.data = new UserInfo();
                                                    accountResponse.code = -102700;
                                                    accountResponse.message = failureMsg;
                                                    callback.onFailed(accountResponse);
                                                    AuthMonitor.successionCodeLoginFailMonitor(accountResponse.code, accountResponse.message);

                                                    AgeGateReporter.sendLoginFail("quote", "", -102700,
                                                            failureMsg, failureMsg, resource.logId, "home");
                                                } else {
                                                    // Reopened with the original response code, not the
                                                    // failure code the dialog passed in.
                                                    SharkDialog.showSharkProcessingDialog(activity, response.code, nextCallback);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    AccountResponse accountResponse = new AccountResponse();
                                    accountResponse.data = new UserInfo();
                                    accountResponse.code = response.code;
                                    accountResponse.message = response.message;
                                    callback.onFailed(accountResponse);

                                    AuthMonitor.successionCodeLoginFailMonitor(accountResponse.code, accountResponse.message);
                                    AgeGateReporter.sendLoginFail("quote", "", response.code, response.message, response.message, resource.logId, "home");
                                }

                                // Runs for every non-zero code right after the dialog opens, so
                                // auto-login stays off until a retry succeeds and sets it back to
                                // true.
                                PreferenceUtils.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());
                            }
                            Timber.tag(TAG).d("loginNoUIWithSuccessionCode -> status: SUCCESS, code: %d, message: %s", response.code, response.message);
                        } else {
                            // A SUCCESS with no body fails with null and leaves the auto-login
                            // flag unchanged.
                            callback.onFailed(null);
                        }
                        break;
                    case ERROR:
                        String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        AccountResponse accountResponse = new AccountResponse();
                        accountResponse.data = new UserInfo();
                        accountResponse.code = -3000;
                        accountResponse.message = message;
                        PreferenceUtils.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());
                        callback.onFailed(accountResponse);

                        AuthMonitor.successionCodeLoginFailMonitor(-3000, message);
                        AgeGateReporter.sendLoginFail("quote", "", -3000, message, message, resource.logId, "home");
                        Timber.tag(TAG).d("loginNoUIWithSuccessionCode -> status: ERROR, message: %s", resource.message);
                        break;
                }
            }

            // Copies the first connect entry's puid into ttUserId. A null user, or a null or empty
            // connect list, leaves the record as it is.
            private void applyConnectInfo(UserInfoData userInfoData) {
                Timber.tag(TAG).d("loginNoUIWithSuccessionCode userInfoData: %s", userInfoData);
                if (userInfoData == null) {
                    return;
                }
                List<ConnectInfoData> connectInfos = userInfoData.connect_infos;
                if (connectInfos == null || connectInfos.isEmpty()) {
                    return;
                }
                userInfoData.ttUserId = connectInfos.get(0).puid;

                Timber.tag(TAG).d("loginNoUIWithSuccessionCode after process userInfoData: %s", userInfoData);
            }
        });
    }

    /**
     * True only for 2, 3, 4, 5, 998 and 1000. Those end the flow with a dismiss failure, while any
     * other code except -1, for example 7, reopens the dialog.
     */
    private boolean isSharkDismissCode(int code) {
        if (code == 4 ||
                code == 2 ||
                code == 5 ||
                code == 3 ||
                code == 1000 ||
                code == 998) {
            return true;
        }
        return false;
    }

    /**
     * The token is sent when a session exists. Missing data gives -3000, code 0 with a data block
     * gives success with id and code, and any other reply is passed back as a failure.
     */
    public void querySuccessionCode(ICallback<SuccessionCodeResponse2> callback) {
        Timber.tag(TAG).d("querySuccessionCode -> callback: " + callback);
        //调接口
        final long startTime = System.currentTimeMillis();
        // Same request shape as createSuccessionCode without the code parameter, so only the
        // session token is sent.
        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                //bsdk域名
                IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                AccountApi api = retrofitService.createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);
                HashMap<String, String> requestParams = new HashMap<>();
                if (UserSessionManager.getInstance().getTTUserInfo() != null) {
                    requestParams.put("token", UserSessionManager.getInstance().getTTUserInfo().getToken());
                }
                Timber.tag(TAG).d("querySuccessionCode -> create call, user info: " + UserSessionManager.getInstance().getTTUserInfo());
                return api.queryCode(true, requestParams);
            }
        }
                .asLiveData()
                .observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
                    @Override
                    public void onChanged(@Nullable Resource<SuccessionCodeResponse> resource) {
                        if (resource == null) {
                            Timber.tag(TAG).d("querySuccessionCode -> resource is null");
                            return;
                        }
                        switch (resource.status) {
                            case LOADING:
                                break;
                            case SUCCESS:
                                if (resource.data == null) {
                                    Timber.tag(TAG).d("querySuccessionCode -> resource.data is null resource: " + resource);
                                    String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                                    // A null body on SUCCESS is reported as -3000 and returns
                                    // early, which skips the log at the end of the case.
                                    SuccessionCodeResponse2 response = buildSuccessionResult(-3000, message);
                                    callback.onFailed(response);
                                    AuthMonitor.successionCodeQueryFailMonitor(-3000, message);
                                    return;
                                }
                                SuccessionCodeResponse result = resource.data;
                                // Success here is code 0 with data. changeSuccessionCode asks
                                // isSuccess() instead.
                                if (result.code == 0 && result.data != null) {
                                    SuccessionCodeData data = result.data;
                                    SuccessionCodeResponse2 response = buildSuccessionResult(result.code, result.message, data.succession_id, data.succession_code);
                                    callback.onSuccess(response);
                                    AuthMonitor.successionCodeQuerySuccessMonitor(System.currentTimeMillis() - startTime);
                                } else {
                                    SuccessionCodeResponse2 response = buildSuccessionResult(result.code, result.message);
                                    callback.onFailed(response);
                                    AuthMonitor.successionCodeQueryFailMonitor(result.code, result.message);
                                    Timber.tag(TAG).d("querySuccessionCode -> status: SUCCESS, code: %d, message: %s", result.code, result.message);
                                }
                                break;
                            case ERROR:
                                String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                                SuccessionCodeResponse2 response = buildSuccessionResult(-3000, message);
                                callback.onFailed(response);
                                AuthMonitor.successionCodeQueryFailMonitor(-3000, message);
                                Timber.tag(TAG).d("querySuccessionCode -> status: ERROR, message: %s", resource.message);
                                break;
                        }
                    }
                });
    }

    /**
     * This validates like createSuccessionCode but with its own codes. Success is judged by
     * isSuccess() and a data block, and verification errors go through SharkDialog: -1 gives
     * -102603, dismiss codes give -102600.
     */
    public void changeSuccessionCode(final Activity activity, final String successionCode, final ICallback<SuccessionCodeResponse2> callback) {
        Timber.tag(TAG).d("changeSuccessionCode -> activity: %s, callback: %s", activity, callback);
        // Taken before validation. A dialog retry calls the method again, so the clock restarts
        // and validation runs again.
        final long startTime = System.currentTimeMillis();
        if (callback == null) {
            Timber.tag(TAG).d("changeSuccessionCode -> callback is null");
            return;
        }
        // Same limits as createSuccessionCode, but reported as -102601 and -102602.
        if (successionCode == null || successionCode.length() < 8 || successionCode.length() > 20) {
            String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_length_error_message);
            callback.onFailed(buildSuccessionResult(-102601, message));
            AuthMonitor.successionCodeChangeFailMonitor(-102601, message);
            Timber.tag(TAG).d("changeSuccessionCode -> succession code length error");
            return;
        }
        if (!RegexVerifier.verifyStringFormat("(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[a-z])(?=.*[A-Z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[A-Z]))|((?=.*[a-z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[a-z])(?=[0-9]))|((?=.*[A-Z])(?=.*[0-9])(?=[a-z]))|((?=.*[a-z])(?=.*[A-Z])(?=[0-9]))|((?=.*[a-z])(?=.*[0-9])(?=[A-Z]))|((?=.*[0-9])(?=.*[A-Z])(?=[a-z]))|((?=.*[0-9])(?=.*[a-z])(?=[A-Z])))^[a-zA-Z0-9]{8,20}$", successionCode)) {
            String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_format_error_message);
            callback.onFailed(buildSuccessionResult(-102602, message));
            AuthMonitor.successionCodeChangeFailMonitor(-102602, message);
            Timber.tag(TAG).d("changeSuccessionCode -> succession code format error");
            return;
        }
        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                //bsdk域名
                IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                AccountApi api = retrofitService.createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);
                HashMap<String, String> requestParams = new HashMap<>();
                if (UserSessionManager.getInstance().getTTUserInfo() != null) {
                    requestParams.put("token", UserSessionManager.getInstance().getTTUserInfo().getToken());
                }
                // The new code is sent with the token, and the reply carries the id and code to
                // hand back.
                requestParams.put("succession_code", successionCode);
                Timber.tag(TAG).d("changeSuccessionCode -> create call, user info: %s", UserSessionManager.getInstance().getTTUserInfo());
                return api.changeCode(true, requestParams);
            }
        }
                .asLiveData()
                .observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
                    @Override
                    public void onChanged(@Nullable Resource<SuccessionCodeResponse> resource) {
                        if (resource == null) {
                            Timber.tag(TAG).d("changeSuccessionCode -> resource is null");
                            return;
                        }
                        switch (resource.status) {
                            case LOADING:
                                break;
                            case SUCCESS:
                                if (resource.data == null) {
                                    Timber.tag(TAG).d("changeSuccessionCode -> resource or resource.data is null resource: " + resource);
                                    String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                                    SuccessionCodeResponse2 response = buildSuccessionResult(-3000, message);
                                    callback.onFailed(response);
                                    AuthMonitor.successionCodeChangeFailMonitor(-3000, message);
                                    return;
                                }
                                SuccessionCodeResponse result = resource.data;
                                if (result.isSuccess() && result.data != null) {
                                    SuccessionCodeData data = result.data;
                                    SuccessionCodeResponse2 response = buildSuccessionResult(result.code, result.message, data.succession_id, data.succession_code);
                                    callback.onSuccess(response);
                                    AuthMonitor.successionCodeChangeSuccessMonitor(System.currentTimeMillis() - startTime);
                                } else {
                                    // Only failures flagged as verification errors open the
                                    // dialog. Its onSuccess repeats the whole change with the same
                                    // code and callback.
                                    if (result.isSharkProcessingError()) {
                                        SharkDialog.showSharkProcessingDialog(activity, result.code, new SharkDialog.SharkDialogCallback() {
                                            @Override
                                            public void onSuccess() {
                                                changeSuccessionCode(activity, successionCode, callback);
                                                Timber.tag(TAG).d("changeSuccessionCode -> shark processing success");
                                            }

                                            @Override
                                            public void onFail(int code, @Nullable JSONObject alchemyExtraJSON, SharkDialog.SharkDialogCallback nextCallback) {
                                                Timber.tag(TAG).d("changeSuccessionCode -> shark processing failed, code: %s, extra: %s, callback: %s", code, alchemyExtraJSON, nextCallback);
                                                if (code == -1) {
                                                    String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_activity_null);
                                                    SuccessionCodeResponse2 response = buildSuccessionResult(-102603, message);
                                                    callback.onFailed(response);
                                                    AuthMonitor.successionCodeChangeFailMonitor(-102603, message);
                                                } else {
                                                    if (isSharkDismissCode(code)) {
                                                        // 取消拼图验证
                                                        String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_shark_dialog_dismiss_error_message);
                                                        SuccessionCodeResponse2 response = buildSuccessionResult(-102600, message);
                                                        callback.onFailed(response);
                                                        AuthMonitor.successionCodeChangeFailMonitor(-102600, message);
                                                    } else {
                                                        // Any code other than -1 or a dismiss code reopens
                                                        // the dialog with the original response code.
                                                        SharkDialog.showSharkProcessingDialog(activity, result.code, nextCallback);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        SuccessionCodeResponse2 response = buildSuccessionResult(result.code, result.message);
                                        callback.onFailed(response);
                                        AuthMonitor.successionCodeChangeFailMonitor(result.code, result.message);
                                    }
                                }
                                // Logged after every SUCCESS with a body, including while the
                                // dialog is still open.
                                Timber.tag(TAG).d("changeSuccessionCode -> status: SUCCESS, code: %d, message: %s", result.code, result.message);
                                break;
                            case ERROR:
                                String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                                SuccessionCodeResponse2 response = buildSuccessionResult(-3000, message);
                                callback.onFailed(response);
                                AuthMonitor.successionCodeChangeFailMonitor(-3000, message);
                                Timber.tag(TAG).d("changeSuccessionCode -> status: ERROR, message: %s", resource.message);
                                break;
                        }
                    }
                });
    }

    /**
     * Failure form: its SuccessionCodeInfo comes from the no-argument constructor, unlike the "-1"
     * values built inline in createSuccessionCode.
     */
    private SuccessionCodeResponse2 buildSuccessionResult(int code, String message) {
        SuccessionCodeResponse2 response = new SuccessionCodeResponse2();
        response.code = code;
        response.message = message;
        response.data = new SuccessionCodeInfo();
        return response;
    }

    /**
     * Success form, carrying the server's id and code through to the caller.
     */
    private SuccessionCodeResponse2 buildSuccessionResult(int code, String message, String succession_id, String succession_code) {
        SuccessionCodeResponse2 response = new SuccessionCodeResponse2();
        response.code = code;
        response.message = message;
        response.data = new SuccessionCodeInfo(succession_id, succession_code);
        return response;
    }
}

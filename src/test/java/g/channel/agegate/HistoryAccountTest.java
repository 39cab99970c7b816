/*
 * Robolectric tests of LoginWithoutUiManager's history account flows (listing, switching, auto
 * login and deletion) against a local AccountServer and a DatabaseServiceImpl on the test
 * application. Rows are stored through AccountStore.saveLoginAccount. Each flow reports through a
 * Box callback that records which branch ran and the value, and await waits for it. The tests
 * check the server requests, the session in UserSessionManager, GameSdkConfig's user id and the
 * is_auto_login preference. The error codes checked are -16001 for no usable history, -3000 for an
 * unreachable server and the server's own code for a refused token.
 */
package g.channel.agegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.RetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.database.api.DatabaseServiceImpl;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.server.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryAccountTest {

    /**
     * Both outcomes write the same value field, so ok is what tells which callback ran. The fields
     * are volatile so that a value written by a callback on another thread is seen by await's
     * check.
     */
    static class Box<T> implements ICallback<T> {
        volatile Boolean ok;
        volatile T value;

        @Override
        public void onSuccess(T t) {
            value = t;
            ok = true;
        }

        @Override
        public void onFailed(T t) {
            value = t;
            ok = false;
        }

        /**
         * Returns itself so a caller can read value or ok right after waiting.
         */
        Box<T> await() {
            TestSdk.await(() -> ok != null);
            return this;
        }
    }

    private final LoginWithoutUiManager manager = new LoginWithoutUiManager();
    private Context context;
    private DatabaseServiceImpl database;
    private AccountServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SdkCoreData.getInstance().setAppContext(context);
        // Each test registers new services and a fresh database. The session is cleared because
        // UserSessionManager is one instance for the whole process.
        ModuleManager.INSTANCE.registerService(IRetrofitService.class, new RetrofitService());
        database = new DatabaseServiceImpl(context);
        ModuleManager.INSTANCE.registerService(IDatabaseService.class, database);
        server = new AccountServer().start();
        ChannelConstants.setServerUrl(server.url());
        UserSessionManager.getInstance().setTTUserInfo(null);
    }

    @After
    public void tearDown() {
        server.stop();
        database.close();
    }

    private UserInfoData save(long userId, long ttUserId, String token) {
        UserInfoData data = new UserInfoData();
        data.userId = userId;
        data.ttUserId = ttUserId;
        // Type 2 is phone, as PlatformNames.USER_TYPE_PHONE gives it.
        data.userType = 2;
        data.token = token;
        new AccountStore().saveLoginAccount(data);
        return data;
    }

    private UserInfoData save(AccountServer.Account account) {
        return save(account.userId, account.ttUserId, account.token);
    }

    /**
     * clearOnNetworkError is passed through. With the server unreachable, true returns the saved
     * account along with the error, and false returns no data.
     */
    private AccountResponse autoLogin(boolean clearOnNetworkError) {
        Box<AccountResponse> box = new Box<>();
        manager.autoLoginWithoutUI(box, clearOnNetworkError);
        return box.await().value;
    }

    private boolean autoLoginFlag() {
        // Read straight from the default preferences; false when the key was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_auto_login", false);
    }

    @Test
    public void listsSwitchesAndAutoLogsIn() throws Exception {
        AccountServer.Account older = server.addAccount(2, "older");
        AccountServer.Account newer = server.addAccount(2, "newer");
        UserInfoData olderRow = save(older);
        // Saved second, so it is listed first, because the list runs newest first.
        save(newer);

        Box<List<UserInfoData>> list = new Box<>();
        manager.getAccountList(list);
        List<Long> ids = new ArrayList<>();
        for (UserInfoData data : list.await().value) {
            ids.add(data.userId);
        }
        assertEquals(Arrays.asList(newer.userId, older.userId), ids);

        Box<AccountResponse> switched = new Box<>();
        manager.switchAccount(olderRow, switched);
        assertTrue(switched.await().ok);
        assertEquals(older.userId, switched.value.data.getUserId());
        // The switch first calls passport/account/switch with the row's ttUserId, then token_login
        // with its token.
        assertEquals(String.valueOf(older.ttUserId), server.lastRequest("passport/account/switch").get("tt_user_id"));
        assertEquals(older.token, server.lastRequest("sdk/account/token_login").get("token"));
        assertEquals(older.userId, UserSessionManager.getInstance().getTTUserInfo().getUserId());
        assertEquals(older.userId, GameSdkConfig.getsUserId());
        // A successful switch sets the session, the SDK user id and the auto login flag.
        assertTrue(autoLoginFlag());

        // The switch saved the older account again, so it is now the newest one.
        AccountResponse auto = autoLogin(false);
        assertEquals(0, auto.code);
        assertEquals(older.userId, auto.data.getUserId());
        // One token_login comes from the switch and one from the auto login.
        assertEquals(2, server.requestCount("sdk/account/token_login"));
    }

    @Test
    public void refusedTokenFailsWithServerCodeAndClearsAutoLogin() throws Exception {
        AccountServer.Account account = server.addAccount(2, "a");
        save(account);
        assertEquals(0, autoLogin(false).code);
        assertTrue(autoLoginFlag());

        // The expired token is refused: auto login returns the server's code 1001 and clears the
        // auto login flag.
        server.expireToken(account.userId);
        AccountResponse response = autoLogin(false);
        assertEquals(1001, response.code);
        assertFalse(autoLoginFlag());
    }

    @Test
    public void unreachableServerGivesCachedAccountOnlyWhenAsked() throws Exception {
        AccountServer.Account account = server.addAccount(2, "a");
        save(account);
        // With the server stopped, both calls fail with -3000; only the true flag attaches the
        // saved row as data.
        server.stop();

        AccountResponse withAccount = autoLogin(true);
        assertEquals(-3000, withAccount.code);
        assertEquals(account.userId, withAccount.data.getUserId());
        assertEquals(account.token, withAccount.data.getToken());

        AccountResponse plain = autoLogin(false);
        assertEquals(-3000, plain.code);
        assertNull(plain.data);
    }

    @Test
    public void noHistoryFails() throws Exception {
        // With no saved rows the manager fails before making any token_login request.
        assertEquals(-16001, autoLogin(false).code);
        assertEquals(0, server.requestCount("sdk/account/token_login"));
    }

    @Test
    public void historyStoreWithoutListFailsAutoLogin() throws Exception {
        // A store that returns null instead of a LiveData also fails with -16001, but with its own
        // message.
        ModuleManager.INSTANCE.registerService(IDatabaseService.class, new DatabaseServiceImpl(context) {
            @Override
            public LiveData<List<UserInfoData>> getHistoryAccount() {
                return null;
            }
        });
        AccountResponse response = autoLogin(false);
        assertEquals(-16001, response.code);
        assertEquals("get history account onfailed", response.message);
    }

    @Test
    public void switchRefusedByServerIsMappedAndEndsSession() throws Exception {
        // The server never added these ids, so the passport switch refuses the row as account not
        // found. The code comes back as -16001, as SwitchErrorMapper maps it.
        UserInfoData gone = save(42, 42 + 500000, "stale");
        save(server.addAccount(2, "newer"));
        // A non-null session, so the test can see the refused switch clear it.
        UserSessionManager.getInstance().setTTUserInfo(new UserInfo());

        Box<AccountResponse> switched = new Box<>();
        manager.switchAccount(gone, switched);
        assertFalse(switched.await().ok);
        assertEquals(-16001, switched.value.code);
        assertEquals("account not found", switched.value.message);
        assertNull(UserSessionManager.getInstance().getTTUserInfo());
        // No token_login follows a refused switch.
        assertEquals(0, server.requestCount("sdk/account/token_login"));
    }

    @Test
    public void deleteRemovesOnce() throws Exception {
        UserInfoData row = save(server.addAccount(2, "a"));
        Box<Boolean> first = new Box<>();
        // The first delete succeeds with true. A second delete of the same row fails with false,
        // and the list is then empty.
        manager.deleteAccount(row, first);
        assertTrue(first.await().ok);
        assertTrue(first.value);

        Box<Boolean> again = new Box<>();
        manager.deleteAccount(row, again);
        assertFalse(again.await().ok);
        assertFalse(again.value);

        Box<List<UserInfoData>> list = new Box<>();
        manager.getAccountList(list);
        assertTrue(list.await().value.isEmpty());
    }
}

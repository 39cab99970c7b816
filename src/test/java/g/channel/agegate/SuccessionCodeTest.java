/*
 * Covers LoginWithoutUiManager's succession-code flow against a local AccountServer: creating,
 * querying and changing a code for the session user, then logging in with it. setUp registers the
 * services and points ChannelConstants at the server. It also adds an account with one connect
 * info (user_type 5, puid 777) and puts its id and token into UserSessionManager, where the
 * create, query and change calls find the current user. Results arrive through
 * HistoryAccountTest.Box callbacks that await blocks on; verification prompts are answered by
 * clicking buttons on the latest AlertDialog.
 */
package g.channel.agegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.RetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.database.api.DatabaseServiceImpl;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.server.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuccessionCodeTest {

    private final LoginWithoutUiManager manager = new LoginWithoutUiManager();
    /**
     * The database is kept in a field so tearDown can close the same instance that was registered.
     */
    private DatabaseServiceImpl database;
    private AccountServer server;
    private AccountServer.Account account;
    private Activity activity;

    @Before
    public void setUp() {
        SdkCoreData.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ModuleManager.INSTANCE.registerService(IRetrofitService.class, new RetrofitService());
        database = new DatabaseServiceImpl(RuntimeEnvironment.getApplication());
        ModuleManager.INSTANCE.registerService(IDatabaseService.class, database);
        server = new AccountServer().start();
        // The url is set before any manager call, so every request goes to this test's server.
        ChannelConstants.setServerUrl(server.url());
        account = server.addAccount(2, "a");
        AccountServer.ConnectInfo connect = new AccountServer.ConnectInfo();
        connect.user_type = 5;
        connect.puid = 777;
        // This connect info's puid, 777, is expected to show up as ttUserId on the history row
        // after login.
        account.connectInfos.add(connect);
        UserInfo session = new UserInfo();
        session.setUserId(account.userId);
        session.setToken(account.token);
        // The session user is the account whose code the create, query and change calls act on.
        UserSessionManager.getInstance().setTTUserInfo(session);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        database.close();
    }

    /**
     * Runs createSuccessionCode and waits for its callback, returning the response whether or not
     * it succeeded; the bad-code tests read the error code from it.
     */
    private SuccessionCodeResponse2 create(String code) {
        HistoryAccountTest.Box<SuccessionCodeResponse2> box = new HistoryAccountTest.Box<>();
        manager.createSuccessionCode(code, box);
        return box.await().value;
    }

    /**
     * The box is returned before awaiting, so verification tests can click a dialog while the
     * login is still pending.
     */
    private HistoryAccountTest.Box<AccountResponse> login(String id, String code) {
        HistoryAccountTest.Box<AccountResponse> box = new HistoryAccountTest.Box<>();
        manager.loginNoUIWithSuccessionCode(activity, new SuccessionCodeInfo(id, code), false, box);
        return box;
    }

    /**
     * The dialog appears only after a login reply asks for verification, so this polls until one
     * exists and is showing.
     */
    private AlertDialog awaitDialog() {
        TestSdk.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void createQueryChangeAndLogIn() throws Exception {
        SuccessionCodeResponse2 created = create("Abcd1234");
        assertEquals(0, created.code);
        // The expected id is "SC" followed by the user id.
        String id = "SC" + account.userId;
        assertEquals(id, created.data.succession_id);
        assertEquals("Abcd1234", created.data.succession_code);

        HistoryAccountTest.Box<SuccessionCodeResponse2> query = new HistoryAccountTest.Box<>();
        manager.querySuccessionCode(query);
        assertTrue(query.await().ok);
        assertEquals(id, query.value.data.succession_id);
        assertEquals("Abcd1234", query.value.data.succession_code);

        HistoryAccountTest.Box<SuccessionCodeResponse2> change = new HistoryAccountTest.Box<>();
        manager.changeSuccessionCode(activity, "Wxyz5678", change);
        assertTrue(change.await().ok);
        assertEquals("Wxyz5678", change.value.data.succession_code);

        // Clearing the session means the login below must set the user again from its reply.
        UserSessionManager.getInstance().setTTUserInfo(null);
        HistoryAccountTest.Box<AccountResponse> loggedIn = login(id, "Wxyz5678").await();
        assertTrue(loggedIn.ok);
        assertEquals(account.userId, loggedIn.value.data.getUserId());
        assertEquals(account.userId, UserSessionManager.getInstance().getTTUserInfo().getUserId());
        HistoryAccountTest.Box<List<UserInfoData>> history = new HistoryAccountTest.Box<>();
        manager.getAccountList(history);
        UserInfoData row = history.await().value.get(0);
        assertEquals(account.userId, row.userId);
        // isScLogin 1 marks a history row created by succession-code login.
        assertEquals(1, row.isScLogin);
        assertEquals(777, row.ttUserId);

        // The old code is refused after the change, with server code 1201.
        HistoryAccountTest.Box<AccountResponse> refused = login(id, "Abcd1234").await();
        assertFalse(refused.ok);
        assertEquals(1201, refused.value.code);
    }

    @Test
    public void badCodesAreRefusedWithoutRequest() throws Exception {
        // These codes are checked locally: "abc" gets -102500 and "abcdefgh" gets -102501, and
        // requestCount shows that no request was sent for either.
        assertEquals(-102500, create("abc").code);
        assertEquals(-102501, create("abcdefgh").code);
        assertEquals(0, server.requestCount("sdk/succession/create"));
    }

    @Test
    public void successReplyWithoutDataIsAnswered() throws Exception {
        // A code-0 reply without data is accepted by login as success with null data, while query
        // treats it as a failure that keeps code 0.
        server.failNext(0, "success");
        HistoryAccountTest.Box<AccountResponse> loggedIn = login("SC1", "Abcd1234").await();
        assertTrue(loggedIn.ok);
        assertNull(loggedIn.value.data);

        server.failNext(0, "success");
        HistoryAccountTest.Box<SuccessionCodeResponse2> query = new HistoryAccountTest.Box<>();
        manager.querySuccessionCode(query);
        assertFalse(query.await().ok);
        assertEquals(0, query.value.code);
    }

    @Test
    public void unreachableServerFailsWithToast() throws Exception {
        // With the server stopped, create fails with code -3000 and shows the network-error toast.
        server.stop();
        SuccessionCodeResponse2 response = create("Abcd1234");
        assertEquals(-3000, response.code);
        assertEquals(activity.getString(R.string.gsdk_account_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verificationLetsLoginGoOnOrCancelsIt() throws Exception {
        // Setting the id and code directly lets login succeed without a create step first.
        account.successionId = "SC1";
        account.successionCode = "Abcd1234";

        // The server asks for verification; clicking the positive button sends the login again, so
        // the server counts two requests.
        server.requireVerification();
        HistoryAccountTest.Box<AccountResponse> verified = login("SC1", "Abcd1234");
        awaitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(verified.await().ok);
        assertEquals(2, server.requestCount("sdk/succession/login"));

        server.requireVerification();
        // After another verification request, the negative button cancels the login with -102700
        // and sends no repeat, so the count only rises from 2 to 3.
        HistoryAccountTest.Box<AccountResponse> cancelled = login("SC1", "Abcd1234");
        awaitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(cancelled.await().ok);
        assertEquals(-102700, cancelled.value.code);
        assertEquals(3, server.requestCount("sdk/succession/login"));
    }
}

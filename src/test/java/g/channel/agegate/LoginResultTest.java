/*
 * Tests how login results are handled and checks the account REST interfaces against a local
 * AccountServer under Robolectric. setUp registers the retrofit and database services and points a
 * new retrofit at the server. It also builds a LoginActivity and turns auto-login on, so each test
 * can check whether it is left on or cleared. Requests run through load, which wraps a LiveData
 * call in a NetworkOnlyBoundResource and spins the main looper with TestSdk.await until the result
 * leaves LOADING. send adds a check that the server saw exactly the given fields. tearDown stops
 * the server and sets the flavor back to "i18n", because one test switches it to "cn".
 */
package g.channel.agegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static g.channel.agegate.TestSdk.await;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.RetrofitService;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.database.api.DatabaseServiceImpl;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.server.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginResultTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own started server,
     * and tearDown stops it.
     */
    private final AccountServer server = new AccountServer().start();
    private IRetrofit retrofit;
    private LoginActivity activity;
    /**
     * The default shared preferences hold "is_auto_login", which the failure tests expect the
     * handler to set to false.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // SdkCoreData is also where tests later read sent events back through lastParams and
        // sentEvents.
        SdkCoreData.getInstance().setAppContext(app);
        // Both services are registered before the getService call below, which reads the retrofit
        // service back out of ModuleManager.
        ModuleManager.INSTANCE.registerService(IRetrofitService.class, new RetrofitService());
        ModuleManager.INSTANCE.registerService(IDatabaseService.class, new DatabaseServiceImpl(app));
        // The retrofit's base is the server url, so interface paths such as sdk/bind/do_v3 resolve
        // against the local server.
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(server.url());
        // setup() takes the activity through its lifecycle so it can serve as the owner for
        // ViewModelProviders.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the value is already true when each test starts.
        prefs.edit().putBoolean("is_auto_login", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        FlavorUtilKt.setFlavor("i18n");
    }

    @Test
    public void visitorBindLeavesTheBoundAccountInViewModelAndHistory() {
        // The cn flavor applies only to this test; tearDown restores i18n.
        FlavorUtilKt.setFlavor("cn");
        // The account is created with user type 1, but the bind sends user_type 11, and the bound
        // user is expected to come back as type 11.
        AccountServer.Account visitor = server.addAccount(1, "guest");
        bindVisitor(visitor.userId, visitor.ttUserId);

        // observerBindVisitor is expected to put the bound account into the LoginViewModel scoped
        // to this activity.
        UserInfoData bound = ViewModelProviders.of(activity).get(LoginViewModel.class).getLoginLiveData().getValue().data;
        assertEquals(11, bound.userType);
        assertEquals(visitor.ttUserId, bound.ttUserId);
        assertEquals(11, bound.connect_infos.get(0).user_type);
        List<List<UserInfoData>> history = new ArrayList<>();
        // getHistoryAccount returns LiveData, and with no lifecycle owner here observeForever is
        // needed; await then spins the main looper until the first list is posted.
        ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().getHistoryAccount()
                .observeForever(history::add);
        await(() -> !history.isEmpty());
        assertEquals(visitor.userId, history.get(0).get(0).userId);
        assertTrue(prefs.getBoolean("is_auto_login", false));
        assertTrue(prefs.getBoolean(VisitorHelper.KEY_VISITOR_BOUND, false));
        // The success event is expected to report bind_way "google" for this visitor bind.
        assertEquals("google", SdkCoreData.getInstance().lastParams("auth_visitor_bind_success").optString("bind_way"));
    }

    @Test
    public void rejectedBindToastsTheServerMessageAndClearsAutoLogin() throws Exception {
        // The next request is answered with code 1501 and this message, which the test expects as
        // the toast text and as the code in the fail event.
        server.failNext(1501, "not a visitor");
        bindVisitor(1001, 501001);

        assertEquals("not a visitor", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("is_auto_login", true));
        assertEquals(1501, SdkCoreData.getInstance().lastParams("auth_visitor_bind_fail").getInt("code"));
        // On a rejected bind nothing is posted to the login LiveData, so its value stays null.
        assertNull(ViewModelProviders.of(activity).get(LoginViewModel.class).getLoginLiveData().getValue());
    }

    @Test
    public void phoneLoginReportsThePhoneMonitor() {
        UserInfoResponse response = new UserInfoResponse();
        response.data = new UserInfoData();
        response.data.userId = 7;
        response.data.userType = 2;
        // The four-argument overload is the code-login path; 507 goes in as the ttUserId and is
        // later found written onto response.data.
        LoginResultHandler.observerAccountLogin(Resource.success(response), activity, 507, 2);
        assertTrue(SdkCoreData.getInstance().sentEvents().contains("phone_code_login_success"));
        // The overload taking true is the password path; the same response is reused, so both
        // events end up in sentEvents.
        LoginResultHandler.observerAccountLogin(Resource.success(response), activity, 507, true, 2);
        assertTrue(SdkCoreData.getInstance().sentEvents().contains("phone_password_login_success"));
        assertEquals(507, response.data.ttUserId);
    }

    @Test
    public void failedRequestToastsNetworkErrorAndReportsCode3000() throws Exception {
        // An error Resource with no body is shown as the generic network-error string rather than
        // "timeout", and it is reported with code -3000.
        LoginResultHandler.observerAccountLogin(Resource.error("timeout", null), activity, 507, 2);
        assertEquals(activity.getString(R.string.gsdk_account_network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("is_auto_login", true));
        assertEquals(-3000, SdkCoreData.getInstance().lastParams("phone_code_login_fail").getInt("code"));
    }

    @Test
    public void bindWayFollowsTheUserType() {
        // Type 2 depends on the password flag, type 13 maps to "line", and an unmapped type such
        // as 42 gives an empty string.
        assertEquals("password", LoginResultHandler.getBindWayByUserType(2, true));
        assertEquals("verify_code", LoginResultHandler.getBindWayByUserType(2, false));
        assertEquals("line", LoginResultHandler.getBindWayByUserType(13, false));
        assertEquals("", LoginResultHandler.getBindWayByUserType(42, false));
    }

    @Test
    public void restInterfacesReachTheirPathsAndParseTheirReplies() {
        // All calls below run in order against this one account, so later assertions depend on
        // earlier calls having changed server state.
        AccountServer.Account a = server.addAccount(2, "player");
        AccountServer.Device device = new AccountServer.Device();
        device.device_id = "d-1";
        device.device_name = "Phone";
        a.devices.add(device);
        AccountBindApi bind = retrofit.create(AccountBindApi.class);
        EmailApi email = retrofit.create(EmailApi.class);

        assertEquals(10, send("sdk/bind/do_v3", f("token", a.token, "user_type", 10, "puid", 77, "nickname", "fb"),
                bind::bindOrChangeBind).data.connect_infos.get(0).user_type);
        assertTrue(send("sdk/bind/unbind", f("token", a.token, "user_type", 10), bind::unBind).data.connect_infos.isEmpty());
        assertEquals("555", send("sdk/bind/do", f("token", a.token, "mobile", "555", "code", "1234"), bind::bindPhone).data.mobile);
        assertEquals("556", send("sdk/mobile/change", f("token", a.token, "mobile", "556"), bind::RebindPhone).data.mobile);
        assertEquals("Phone", send("sdk/account/logon_device", f("token", a.token), bind::queryDeviceInfos)
                .data.devices.get(0).device_name);
        assertEquals(0, send("sdk/account/logout_v2", f("token", a.token, "device_id", "d-1"), bind::logoutDevice).code);
        // The same logout for d-1 is sent again after the first one succeeded, and this time the
        // server answers 1401.
        assertEquals(1401, send("sdk/account/logout_v2", f("token", a.token, "device_id", "d-1"), bind::logoutDevice).code);
        assertEquals(0, send("sdk/email/send_code", f("token", a.token, "email", "a@b.c"), email::sendEmailCode).code);
        assertEquals("a@b.c", send("sdk/email/bind", f("token", a.token, "email", "a@b.c", "code", "9"), email::bindEmail).data.email);
        // ttSwitchAccount takes a full url, a header list and an extra-info object rather than
        // only a flag and a map, so a lambda adapts it to send's BiFunction shape.
        assertEquals(0, send("passport/account/switch", f("tt_user_id", a.ttUserId), (Boolean p, Map<String, String> m) -> retrofit.create(SwitchAccountApi.class)
                .ttSwitchAccount(p, server.url() + "passport/account/switch", m, new ArrayList<>(), null)).data.error_code);
        assertEquals(0, send("sdk/account/log_off", f("token", a.token), retrofit.create(LogOffApi.class)::logOff).code);
        // After log_off the server no longer knows the account.
        assertNull(server.account(a.userId));
    }

    /**
     * Binds through VisitorBindApi and hands each emitted result to observerBindVisitor, then
     * checks that the visitor id reached the server. The field map holds Integer values, so
     * visitorId must fit in an int.
     */
    private void bindVisitor(long visitorId, long ttUserId) {
        Map<String, Integer> fields = new HashMap<>();
        fields.put("visitor_id", (int) visitorId);
        fields.put("user_type", 11);
        load(retrofit.create(VisitorBindApi.class).bindVisitor(true, fields),
                r -> LoginResultHandler.observerBindVisitor(r, activity, ttUserId, 11, false));
        // The server records form fields as strings, hence String.valueOf.
        assertEquals(String.valueOf(visitorId), server.lastRequest("sdk/bind/visitor_bind").get("visitor_id"));
    }

    /** Sends fields through one interface method and checks the server saw exactly them. */
    @SuppressWarnings("unchecked")
    private <M extends Map<String, ?>, T> T send(String path, HashMap<String, Object> fields,
                                                  java.util.function.BiFunction<Boolean, M, LiveData<ApiResponse<T>>> method) {
        // The unchecked cast lets one HashMap serve interface methods declared with differently
        // typed maps; the empty observer means only the returned final resource is used.
        Resource<T> result = load(method.apply(true, (M) fields), r -> { });
        Map<String, String> sent = new HashMap<>();
        // Every value is turned into text to match what the server recorded; for example, puid 77
        // is expected as "77".
        fields.forEach((k, v) -> sent.put(k, String.valueOf(v)));
        // Exact map equality makes any extra or missing field fail the test.
        assertEquals(sent, server.lastRequest(path));
        assertEquals(Resource.Status.SUCCESS, result.status);
        return result.data;
    }

    /**
     * Records every resource the bound resource emits and forwards each one to the caller's
     * observer, so a handler sees LOADING as well as the final state; it returns the last one once
     * its status is no longer LOADING.
     */
    private <T> Resource<T> load(LiveData<ApiResponse<T>> call, Observer<Resource<T>> also) {
        List<Resource<T>> seen = new ArrayList<>();
        new NetworkOnlyBoundResource<T>() {
            @Override
            protected LiveData<ApiResponse<T>> createCall() {
                return call;
            }
        }.asLiveData().observeForever(r -> {
            seen.add(r);
            also.onChanged(r);
        });
        await(() -> seen.get(seen.size() - 1).status != Resource.Status.LOADING);
        return seen.get(seen.size() - 1);
    }

    /**
     * Pairs alternating names and values, e.g. f("token", t, "user_type", 10) gives {token=t,
     * user_type=10}; an odd count throws ArrayIndexOutOfBoundsException and a non-String name
     * throws ClassCastException.
     */
    private static HashMap<String, Object> f(Object... namesAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }
}

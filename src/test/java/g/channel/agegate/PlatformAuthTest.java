/*
 * Checks PlatformAuthManager's authorize flow for configured, unconfigured and unsupported
 * platforms, and the account environment that AccountSdk.getConfig returns, against a local
 * AccountServer. setUp fills ChannelConfig with Facebook and Google ids only, so Line counts as
 * unconfigured; it then initialises the manager and builds a LoginActivity. A single shared
 * callback appends every authorize result to outcomes, so tests can compare both the order and the
 * count of results. Reported events are read back with SdkCoreData.lastParams.
 */
package g.channel.agegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.RetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.server.AccountServer;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlatformAuthTest {
    private final PlatformAuthManager manager = new PlatformAuthManager();
    private final List<String> outcomes = new ArrayList<>();
    /**
     * Records each result as "ok <token>" or "fail <code>", so the list shows how often each path
     * fired.
     */
    private final AuthCallbacks.AuthorizeCallback callback = new AuthCallbacks.AuthorizeCallback() {
        @Override
        public void onSuccess(Bundle result) {
            outcomes.add("ok " + result.getString("token"));
        }

        @Override
        public void onFailure(int code, String message) {
            outcomes.add("fail " + code);
        }
    };
    private LoginActivity activity;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        SdkCoreData.getInstance().setAppContext(app);
        // Only Facebook and Google get ids here; the unconfigured-platform test relies on Line
        // having none.
        ChannelConfig.fill(new PlatformConfig.Builder().setFacebookPlatFormId("fb-1")
                .setGooglePlatFormId("g-1").setGoogleAppId("g-app").build());
        // init must run before any authorize call in the tests.
        manager.init(app);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void configuredPlatformHandsItsResultToTheCallerOnce() throws Exception {
        assertEquals("fb-1", PlatformType.Facebook.getPlatformId());
        manager.authorize(activity, PlatformType.Facebook, callback, "login");
        // The first result for request code 1 reaches onSuccess with the token from the intent.
        manager.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("token", "t-1"));
        // A second result for the same request is expected to be ignored, because the pending
        // callback is used only once; so "ok t-2" never appears.
        manager.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("token", "t-2"));
        // The trailing true marks a bind flow, and the fail event is expected to report is_in_bind
        // true.
        manager.authorize(activity, PlatformType.Google, callback, "bind", true);
        // A cancelled result with a null intent is expected to reach onFailure with code 0.
        manager.onActivityResult(1, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("ok t-1", "fail 0"), outcomes);
        assertEquals("facebook", SdkCoreData.getInstance().lastParams("authorize_success").getString("platform"));
        assertTrue(SdkCoreData.getInstance().lastParams("authorize_fail").getBoolean("is_in_bind"));
    }

    @Test
    public void unconfiguredPlatformToastsAndReportsTheFailure() throws Exception {
        // The dialog is shown first so the test can check that a failed authorize dismisses it.
        activity.showLoadingDialog();
        manager.authorize(activity, PlatformType.Line, callback, "login");

        assertFalse(activity.isLoadingDialogShowing());
        assertEquals(activity.getString(R.string.gsdk_account_authorization_failure), ShadowToast.getTextOfLatestToast());
        // The fail event names the platform as "line" in login_way, and no callback fires.
        assertEquals("line", SdkCoreData.getInstance().lastParams("auth_login_fail").getString("login_way"));
        assertTrue(outcomes.isEmpty());
    }

    @Test
    public void unsupportedPlatformsToastNotImplemented() {
        // null is included because a missing type is expected to give the same not-implemented
        // toast as Tiktok and SuccessionCode.
        for (PlatformType type : new PlatformType[]{PlatformType.Tiktok, PlatformType.SuccessionCode, null}) {
            // Resetting before each round makes the toast read below belong to that round.
            ShadowToast.reset();
            manager.authorize(activity, type, callback, "login");
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The function has not been implemented yet"));
        }
    }

    @Test
    public void accountEnvironmentSendsThroughPassportAndReports() throws Exception {
        // This test starts its own server, and the finally block stops it, since this class has no
        // tearDown.
        AccountServer server = new AccountServer().start();
        try {
            // The url is set before getConfig, so env.host() reports this server.
            ChannelConstants.setServerUrl(server.url());
            ModuleManager.INSTANCE.registerService(IRetrofitService.class, new RetrofitService());
            AccountServer.Account account = server.addAccount(1, "guest");
            IAccountConfig env = AccountSdk.getConfig();
            assertEquals(server.url(), env.host());
            String url = server.url() + "passport/user/info";

            // The POST sends the map as form fields, which lastRequest then returns unchanged.
            NetResponse post = env.getNetwork().executePost(0, url, Collections.singletonMap("token", account.token),
                    new ArrayList<>());
            assertEquals(Collections.singletonMap("token", account.token), server.lastRequest("passport/user/info"));
            // The GET carries the token in an x-tt-token header instead of a form field, yet gets
            // the same user back.
            NetResponse get = env.getNetwork().executeGet(0, url,
                    Collections.singletonList(new HeaderItem("x-tt-token", account.token)));
            for (NetResponse r : new NetResponse[]{post, get}) {
                assertEquals(200, r.code);
                // Header names are compared ignoring case.
                assertTrue(r.headers.stream().anyMatch(h -> h.getName().equalsIgnoreCase("x-tt-logid")));
                assertEquals(account.userId, new JSONObject(r.body).getJSONObject("data").getLong("userId"));
            }

            INetwork network = env.getNetwork();
            // A "Request was blocked" message is expected to map to -100030, and any other message
            // such as "timeout" to 0.
            assertEquals(-100030, network.checkResponseException(activity, new Exception("Request was blocked")));
            assertEquals(0, network.checkResponseException(activity, new Exception("timeout")));
            env.getMonitor().onEvent("passport_login", new JSONObject(Map.of("step", "1")));
            // setAppLogInfo is expected to pass the user id and token on to AppLog and TeaAgent,
            // as the next assertions check.
            env.getMonitor().setAppLogInfo(account.userId, account.token);
            assertEquals("1", SdkCoreData.getInstance().lastParams("passport_login").getString("step"));
            assertEquals(account.userId, AppLog.getUserId());
            assertEquals(account.token, TeaAgent.getSessionKey());
        } finally {
            server.stop();
        }
    }
}

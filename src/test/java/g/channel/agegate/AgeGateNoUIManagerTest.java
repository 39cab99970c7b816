/*
 * Robolectric tests of AgeGateNoUIManager against a local AccountServer, whose clock starts at
 * NOW, and a CloudServiceImpl whose values each test sets. When the cloud has no value, the judge
 * answer uses window type 1, limit 18 and a cooling period of 86400 seconds; otherwise it uses the
 * cloud values. A stopped or refusing server turns the answer into a failure.
 * AgeGateWithUIManagerTest also uses startAgeGate and judge, so these two set up every service and
 * reset the manager's stored state.
 */
package g.channel.agegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.RetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.CloudServiceImpl;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.server.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgeGateNoUIManagerTest {

    /**
     * The cooling tests advance the clock from here, so the expected answers are NOW plus the
     * seconds advanced.
     */
    static final long NOW = 1_717_200_000L; // 2024-06-01, server seconds

    AccountServer server;
    CloudServiceImpl cloud = new CloudServiceImpl();

    @Before
    public void setUp() throws Exception {
        server = startAgeGate(cloud);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Points the SDK at a fresh server and cloud, and clears the state the manager object keeps between tests. */
    static AccountServer startAgeGate(ICloudService cloud) throws Exception {
        SdkCoreData.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Both services are registered through ModuleManager before any judge runs, because the
        // answer needs the server and the cloud values.
        ModuleManager.INSTANCE.registerService(IRetrofit.class, RetrofitService.defaultRetrofit());
        ModuleManager.INSTANCE.registerService(ICloudService.class, cloud);
        AccountServer server = new AccountServer().start();
        server.setServerTime(NOW);
        // Sends requests to the local server, which is what lets stop and failNext change the
        // judge answer.
        ChannelConstants.setServerUrl(server.url());
        // The manager is an object that outlives a test, and its preferences are cached lazily:
        // reset every key through its own API.
        AgeGateNoUIManager.INSTANCE.setServerTimeStamp(0);
        AgeGateNoUIManager.modifyAgeGateNoUI(false);
        AgeGateNoUIManager.INSTANCE.setAgeGateHaveReEnterChance(true);
        return server;
    }

    /** Judges and waits for the answer, given as "success time type age cooling" or "fail code message". */
    static String judge() {
        // A one-element array lets the anonymous callback write the answer that the outer method
        // returns. TestSdk.await blocks until either callback has run.
        String[] answer = new String[1];
        AgeGateNoUIManager.judgeAgeGateNoUI(new AgeGateCallback() {
            @Override
            public void onSuccess(long time, int windowType, int limitAge, boolean cooling) {
                answer[0] = "success " + time + " " + windowType + " " + limitAge + " " + cooling;
            }

            @Override
            public void onFail(int code, String message) {
                answer[0] = "fail " + code + " " + message;
            }
        });
        TestSdk.await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void judgeGivesServerTimeAndCloudValuesOrDefaults() throws Exception {
        // With nothing set in the cloud the answer uses type 1 and limit 18. Cooling is false
        // because no gate has been failed yet.
        assertEquals("success " + NOW + " 1 18 false", judge());
        cloud.setValue("gate_type", 2);
        cloud.setValue("age_limit", 21);
        assertEquals("success " + NOW + " 2 21 false", judge());
    }

    @Test
    public void failedGateCoolsDownForGateCd() throws Exception {
        cloud.setValue("gate_type", 3);
        cloud.setValue("gate_cd", 600);
        // The pass is stored, then a judge runs and the pass is cleared. After that, a gate_cd of
        // 600 seconds keeps cooling on.
        AgeGateNoUIManager.modifyAgeGateNoUI(true);
        assertTrue(AgeGateNoUIManager.queryAgeGateNoUI());
        judge();
        AgeGateNoUIManager.modifyAgeGateNoUI(false);
        assertFalse(AgeGateNoUIManager.queryAgeGateNoUI());
        // 599 seconds is one short of gate_cd, so cooling is still true; one more second reaches
        // 600 and ends it.
        server.advanceTime(599);
        assertEquals("success " + (NOW + 599) + " 3 18 true", judge());
        server.advanceTime(1);
        assertEquals("success " + (NOW + 600) + " 3 18 false", judge());
    }

    @Test
    public void unsetCloudCoolsDownForTheDefaultDay() throws Exception {
        judge();
        AgeGateNoUIManager.modifyAgeGateNoUI(false);
        // 86399 is one second short of a day, which is the cooling period used when gate_cd is
        // unset.
        server.advanceTime(86399);
        assertEquals("success " + (NOW + 86399) + " 1 18 true", judge());
        server.advanceTime(1);
        assertEquals("success " + (NOW + 86400) + " 1 18 false", judge());
    }

    @Test
    public void checkboxAndConfirmInfoFollowTheWindowType() {
        // With the default type 1 the checkbox is unchecked and the confirm info is shown. Type 4
        // checks the box, and type -1 hides the info.
        assertFalse(AgeGateNoUIManager.getCheckboxDefaultStatus());
        assertTrue(AgeGateNoUIManager.getShouldShowAgeConfirmInfo());
        cloud.setValue("gate_type", 4);
        assertTrue(AgeGateNoUIManager.getCheckboxDefaultStatus());
        cloud.setValue("gate_type", -1);
        assertFalse(AgeGateNoUIManager.getShouldShowAgeConfirmInfo());
    }

    @Test
    public void gateSwitchedOffNeverCools() throws Exception {
        // With -1 for all three values, the answer echoes -1 and cooling stays false even right
        // after a failed gate.
        cloud.setValue("gate_type", -1);
        cloud.setValue("age_limit", -1);
        cloud.setValue("gate_cd", -1);
        judge();
        AgeGateNoUIManager.modifyAgeGateNoUI(false);
        assertEquals("success " + NOW + " -1 -1 false", judge());
    }

    @Test
    public void stoppedServerFailsWithNetworkError() throws Exception {
        server.stop();
        // An unreachable server fails with -3000 and the network error string.
        assertEquals("fail -3000 " + RuntimeEnvironment.getApplication().getString(R.string.gsdk_account_network_error), judge());
    }

    @Test
    public void serverCodeComesBackAsFailure() throws Exception {
        // The server's error code and message reach onFail unchanged.
        server.failNext(1234, "server busy");
        assertEquals("fail 1234 server busy", judge());
    }
}

/*
 * Runs the library's age gate, sign-in, binding, account and succession code features once each
 * under Robolectric, against a local AccountServer whose URL goes into ChannelConstants and serves
 * as the Retrofit base. Results from callbacks, and from LiveData calls through load, are appended
 * to answers. await idles the main looper until one more result arrives and returns it, so each
 * asynchronous call is followed by its own await, in call order. Later steps use earlier answers:
 * the account history, read once, feeds switchAccount and deleteAccount, and the changed
 * succession code feeds the code login.
 */
package g.channel.agegate.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.RetrofitService;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.CloudServiceImpl;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.DatabaseServiceImpl;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.server.AccountServer;
import com.google.gson.Gson;

import g.channel.agegate.AccountBindApi;
import g.channel.agegate.AccountEnvironment;
import g.channel.agegate.AccountResponse;
import g.channel.agegate.AgeGateCallback;
import g.channel.agegate.AgeGateNoUIManager;
import g.channel.agegate.AgeGateWithUIManager;
import g.channel.agegate.AuthCallbacks;
import g.channel.agegate.ChannelConfig;
import g.channel.agegate.EmailApi;
import g.channel.agegate.LogOffApi;
import g.channel.agegate.LoginResultHandler;
import g.channel.agegate.LoginWithoutUiManager;
import g.channel.agegate.NetResponse;
import g.channel.agegate.PlatformAuthManager;
import g.channel.agegate.PlatformConfig;
import g.channel.agegate.PlatformType;
import g.channel.agegate.SuccessionCodeResponse2;
import g.channel.agegate.SwitchAccountApi;
import g.channel.agegate.VisitorBindApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A game's use of the library, run under Robolectric: the game's part first, then each job once.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Every recorded result, in arrival order; await returns the entry at the size the list had
     * when it began waiting.
     */
    private final List<Object> answers = new ArrayList<>();
    private final Gson gson = new Gson();

    @Test
    public void run() throws Exception {
        // The game's part: app context, services, the account server and the login platforms.
        Context app = RuntimeEnvironment.getApplication();
        // The SDK core data holds the Robolectric application as the app context; the database
        // service and PlatformAuthManager below get the same context.
        SdkCoreData.getInstance().setAppContext(app);
        CloudServiceImpl cloud = new CloudServiceImpl();
        cloud.setValue("gate_type", 4);
        // Services registered here are what later getService calls return, including the ones
        // inside AccountStore and AccountSwitcher.
        ModuleManager.INSTANCE.registerService(ICloudService.class, cloud);
        ModuleManager.INSTANCE.registerService(IRetrofitService.class, new RetrofitService());
        ModuleManager.INSTANCE.registerService(IRetrofit.class, RetrofitService.defaultRetrofit());
        ModuleManager.INSTANCE.registerService(IDatabaseService.class, new DatabaseServiceImpl(app));
        // start() returns the server itself, and its url() becomes both the channel server URL and
        // the base of the Retrofit created further down.
        AccountServer server = new AccountServer().start();
        ChannelConstants.setServerUrl(server.url());
        ChannelConfig.fill(new PlatformConfig.Builder().setFacebookPlatFormId("fb-app")
                .setGooglePlatFormId("google-app").setGoogleAppId("google-client").build());
        PlatformAuthManager auth = new PlatformAuthManager();
        auth.init(app);
        // setup() takes the login activity through its creation lifecycle; it hosts the age gate
        // dialog, the Facebook authorize and the bind results.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Age gate.
        AgeGateNoUIManager.judgeAgeGateNoUI(new AgeGateCallback() {
            @Override
            public void onSuccess(long time, int windowType, int limitAge, boolean cooling) {
                answer("judgeAgeGateNoUI", "time " + time + ", window type " + windowType + ", age limit " + limitAge
                        + ", cooling " + cooling);
            }

            @Override
            public void onFail(int code, String message) {
                answer("judgeAgeGateNoUI", "failed " + code + " " + message);
            }
        });
        // Waits for judgeAgeGateNoUI to answer through either onSuccess or onFail; both of them
        // record an answer.
        await();
        // queryAgeGateNoUI returns its value directly, so it is printed without being recorded and
        // needs no await.
        print("queryAgeGateNoUI", AgeGateNoUIManager.queryAgeGateNoUI());
        AgeGateWithUIManager.ageGateWithUI(activity, passed -> answer("ageGateWithUI", passed));
        await();

        // Third-party sign-in and one passport request.
        auth.authorize(activity, PlatformType.Facebook, new AuthCallbacks.AuthorizeCallback() {
            @Override
            public void onSuccess(Bundle result) {
                answer("authorize Facebook", "token " + result.getString("access_token"));
            }

            @Override
            public void onFailure(int code, String message) {
                answer("authorize Facebook", "failed " + code + " " + message);
            }
        }, "login");
        // The authorize result is delivered here through onActivityResult with request code 1,
        // RESULT_OK and an access token extra; no await follows, so no step waits for the
        // authorize answer.
        auth.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token"));
        AccountServer.Account first = server.addAccount(1, "first visitor");
        // executePost returns the response synchronously, so its code and body print at once; the
        // first account's token is the only form field.
        NetResponse passport = new AccountEnvironment(app).getNetwork().executePost(0,
                server.url() + "passport/user/info", Collections.singletonMap("token", first.token), new ArrayList<>());
        print("passport/user/info", passport.code + " " + passport.body);

        // Two visitors bind Facebook; each login result goes to the login screen and the history.
        AccountServer.Account second = server.addAccount(1, "second visitor");
        IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(server.url());
        for (AccountServer.Account visitor : new AccountServer.Account[]{first, second}) {
            Map<String, Integer> fields = new HashMap<>();
            // visitor_id holds the account's userId cast to int, and the same user type 10 goes to
            // observerBindVisitor below.
            fields.put("visitor_id", (int) visitor.userId);
            fields.put("user_type", 10);
            Resource<UserInfoResponse> bound = load(retrofit.create(VisitorBindApi.class).bindVisitor(true, fields));
            LoginResultHandler.observerBindVisitor(bound, activity, visitor.ttUserId, 10, false);
            print("bindVisitor " + visitor.nickname, gson.toJson(bound.data));
        }

        // The other account interfaces, once each, for a phone player.
        AccountServer.Account player = server.addAccount(2, "phone player");
        // Each remaining interface is called once with the phone player's token; print shows each
        // finished Resource's data as JSON.
        AccountBindApi bind = retrofit.create(AccountBindApi.class);
        EmailApi email = retrofit.create(EmailApi.class);
        print("bindOrChangeBind", load(bind.bindOrChangeBind(true, fields("token", player.token, "user_type", 11, "puid", 7, "nickname", "g"))).data);
        print("unBind", load(bind.unBind(true, fields("token", player.token, "user_type", 11))).data);
        print("bindPhone", load(bind.bindPhone(true, fields("token", player.token, "mobile", "5550100", "code", "1234"))).data);
        print("RebindPhone", load(bind.RebindPhone(true, fields("token", player.token, "mobile", "5550101"))).data);
        print("queryDeviceInfos", load(bind.queryDeviceInfos(true, fields("token", player.token))).data);
        print("logoutDevice", load(bind.logoutDevice(true, fields("token", player.token, "device_id", "none"))).data);
        HashMap<String, String> mail = new HashMap<>();
        mail.put("token", player.token);
        mail.put("email", "player@example.com");
        print("sendEmailCode", load(email.sendEmailCode(true, mail)).data);
        // The mail map is reused, so bindEmail sends the token, the email and now the code.
        mail.put("code", "9");
        print("bindEmail", load(email.bindEmail(true, mail)).data);
        // ttSwitchAccount takes the full switch URL rather than a path, with an empty header list
        // and null as its last argument.
        print("ttSwitchAccount", load(retrofit.create(SwitchAccountApi.class).ttSwitchAccount(true,
                server.url() + "passport/account/switch", Collections.singletonMap("tt_user_id", String.valueOf(player.ttUserId)),
                new ArrayList<>(), null)).data);
        print("logOff", load(retrofit.create(LogOffApi.class).logOff(true, fields("token", player.token))).data);

        // History accounts.
        LoginWithoutUiManager manager = new LoginWithoutUiManager();
        manager.getAccountList(callback("getAccountList"));
        // The history is read once; its second entry is switched to and its first deleted later,
        // so it needs at least two accounts from the earlier logins, or get throws.
        List<UserInfoData> history = await();
        manager.autoLoginWithoutUI(callback("autoLoginWithoutUI"), true);
        await();
        manager.switchAccount(history.get(1), callback("switchAccount"));
        await();

        // Succession codes of the account now logged in.
        manager.createSuccessionCode("Abcd1234", callback("createSuccessionCode"));
        await();
        manager.querySuccessionCode(callback("querySuccessionCode"));
        await();
        manager.changeSuccessionCode(activity, "Wxyz5678", callback("changeSuccessionCode"));
        // changeSuccessionCode answers with a SuccessionCodeResponse2 whose data field is what the
        // succession code login below receives.
        SuccessionCodeResponse2 changed = await();
        manager.loginNoUIWithSuccessionCode(activity, changed.data, true, callback("loginNoUIWithSuccessionCode"));
        await();

        // history still holds the list read before the switch and the code login, so index 0
        // refers to that earlier snapshot.
        manager.deleteAccount(history.get(0), callback("deleteAccount"));
        await();
        server.stop();
    }

    /**
     * Both outcomes record an answer, so await returns on failure too; a failed result prints
     * under the job name with " failed" appended.
     */
    private <T> ICallback<T> callback(String job) {
        return new ICallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer(job, result);
            }

            @Override
            public void onFailed(T result) {
                answer(job + " failed", result);
            }
        };
    }

    private void answer(String job, Object result) {
        print(job, result);
        answers.add(result);
    }

    /**
     * Strings and booleans print as they are, an AccountResponse prints only its data as JSON, and
     * anything else prints whole as JSON; for example, passed true prints "ageGateWithUI: true".
     */
    private void print(String job, Object result) {
        System.out.println(job + ": " + (result instanceof String || result instanceof Boolean ? result
                : result instanceof AccountResponse ? gson.toJson(((AccountResponse) result).data) : gson.toJson(result)));
    }

    /** Runs the main looper until the next answer arrives, and returns it. */
    @SuppressWarnings("unchecked")
    private <T> T await() throws InterruptedException {
        int count = answers.size();
        // At most 500 rounds of idling the main looper and sleeping 20 ms each, so the wait lasts
        // at least about 10 seconds before it gives up.
        for (int i = 0; i < 500 && answers.size() == count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // With no new answer this get throws IndexOutOfBoundsException; the unchecked cast means a
        // wrong expected type fails only at the caller's assignment.
        return (T) answers.get(count);
    }

    /**
     * Wraps an already built call in NetworkOnlyBoundResource and waits for its outcome; the
     * observer stays attached and records every non-LOADING Resource, and await returns the first
     * of them.
     */
    private <T> Resource<T> load(LiveData<ApiResponse<T>> call) throws InterruptedException {
        new NetworkOnlyBoundResource<T>() {
            @Override
            protected LiveData<ApiResponse<T>> createCall() {
                return call;
            }
        }.asLiveData().observeForever(resource -> {
            if (resource.status != Resource.Status.LOADING) {
                answers.add(resource);
            }
        });
        return await();
    }

    /**
     * Arguments alternate name and value, so ("token", t, "user_type", 11) gives {token=t,
     * user_type=11}; an odd count throws at i + 1, and a non-String name fails the cast.
     */
    private static HashMap<String, Object> fields(Object... namesAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }
}

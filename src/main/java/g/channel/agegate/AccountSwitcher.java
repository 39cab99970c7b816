/*
 * The switch request posts tt_user_id to passport/account/switch on the host from
 * ChannelConstants, through a Retrofit that the registered IRetrofitService creates for that host
 * on each call. The resulting Resource LiveData is observed until the request finishes.
 */
package g.channel.agegate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import g.base.HttpHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the passport host to make another account of this device the current one.
 */
public class AccountSwitcher {

    public interface AccountSwitchCallback {
        void onResult(Resource<TTSwitchAccountResponse> switchResult);
    }

    /**
     * Every Resource (LOADING, then SUCCESS or ERROR) goes to the callback. Must be called on the
     * main thread, since it observes a LiveData.
     */
    public static void startSwithAccount(final long ttUserId, final AccountSwitchCallback callback) {
        final LiveData<Resource<TTSwitchAccountResponse>> result = new NetworkOnlyBoundResource<TTSwitchAccountResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<TTSwitchAccountResponse>> createCall() {
                String host = ChannelConstants.getHostToPassport();
                IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                // The same host string is the Retrofit base and, with passport/account/switch
                // appended, the full URL passed to ttSwitchAccount.
                SwitchAccountApi api = retrofitService.createNewRetrofit(host).create(SwitchAccountApi.class);
                Map<String, String> params = new HashMap<>();
                // The id goes as its decimal string; for example, 42 becomes "42".
                params.put("tt_user_id", String.valueOf(ttUserId));
                return api.ttSwitchAccount(true, host + "passport/account/switch", params, new ArrayList<HttpHeader>(), null);
            }
        }.asLiveData();
        // observeForever has no lifecycle owner, so nothing detaches this observer except its own
        // removeObserver call.
        result.observeForever(new Observer<Resource<TTSwitchAccountResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<TTSwitchAccountResponse> resource) {
                // The first null or non-LOADING value removes the observer, so one switch delivers
                // at most one final Resource; LOADING values keep it attached.
                if (resource == null || resource.status != Resource.Status.LOADING) {
                    result.removeObserver(this);
                }
                // The value that ended observation is still passed on after removal, so the
                // callback may receive null.
                callback.onResult(resource);
            }
        });
    }
}

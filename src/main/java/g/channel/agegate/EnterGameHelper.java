package g.channel.agegate;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

/**
 * Logs a stored account in again with the token saved in its history row.
 */
public class EnterGameHelper {

    /**
     * The result is LOADING, then SUCCESS with the server's reply (whose code may still be non-zero,
     * e.g. for a refused token) or ERROR when the server cannot be reached.
     */
    public LiveData<Resource<UserInfoResponse>> secondEnterGame(final UserInfoData userInfo) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                AccountApi api = retrofitService.createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("token", userInfo.token);
                return api.tokenLogin(true, params);
            }
        }.asLiveData();
    }
}

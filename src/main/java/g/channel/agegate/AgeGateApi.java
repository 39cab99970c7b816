package g.channel.agegate;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.ttgame.sdk.module.account.agegate.ServerTimestampResponse;

/**
 * The age gate's server call: the server's time, so the gate does not trust the device clock.
 */
public interface AgeGateApi {

    @GET("gsdk/server_time")
    Call<ServerTimestampResponse> getServerTimestamp();
}

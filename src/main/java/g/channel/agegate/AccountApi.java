package g.channel.agegate;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * Token login of a stored account and the succession code endpoints, all on the account server.
 * The account is named by the "token" field, except for codeLogin, which names it by succession
 * id and code.
 */
public interface AccountApi {

    @FormUrlEncoded
    @POST("sdk/account/token_login")
    LiveData<ApiResponse<UserInfoResponse>> tokenLogin(@AddCommonParam boolean addCommonParam,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("sdk/succession/create")
    LiveData<ApiResponse<SuccessionCodeResponse>> createCode(@AddCommonParam boolean addCommonParam,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("sdk/succession/query")
    LiveData<ApiResponse<SuccessionCodeResponse>> queryCode(@AddCommonParam boolean addCommonParam,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("sdk/succession/change")
    LiveData<ApiResponse<SuccessionCodeResponse>> changeCode(@AddCommonParam boolean addCommonParam,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("sdk/succession/login")
    LiveData<ApiResponse<UserInfoResponse>> codeLogin(@AddCommonParam boolean addCommonParam,
            @FieldMap HashMap<String, String> params);
}

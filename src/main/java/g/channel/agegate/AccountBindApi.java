/*
 * Declares the HTTP calls for binding, unbinding, binding and rebinding a phone, listing logged-on
 * devices and logging a device out. Each method takes the addUrlPrefix flag marked @AddCommonParam
 * and a HashMap of parameters that the caller fills in. It returns LiveData wrapping an
 * ApiResponse, which the caller observes for the typed result.
 */
package g.channel.agegate;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

public interface AccountBindApi {

  /**
   * Posts the map's entries as form fields to sdk/bind/do_v3. bindPhone sends the same kind of map
   * to sdk/bind/do, so on this side the two differ only in their endpoint.
   */
  @FormUrlEncoded
  @POST("sdk/bind/do_v3")
  LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBind(@AddCommonParam boolean addUrlPrefix,
      @FieldMap HashMap<String, Object> params);

  @FormUrlEncoded
  @POST("sdk/bind/unbind")
  LiveData<ApiResponse<UserInfoResponse>> unBind(@AddCommonParam boolean addUrlPrefix,
      @FieldMap HashMap<String, Object> params);

  @FormUrlEncoded
  @POST("sdk/bind/do")
  LiveData<ApiResponse<UserInfoResponse>> bindPhone(@AddCommonParam boolean addUrlPrefix,
      @FieldMap HashMap<String, Object> params);

  @FormUrlEncoded
  @POST("sdk/mobile/change")
  LiveData<ApiResponse<UserInfoResponse>> RebindPhone(@AddCommonParam boolean addUrlPrefix,
      @FieldMap HashMap<String, Object> params);

  /**
   * 多设备
   */
  @GET("sdk/account/logon_device")
  LiveData<ApiResponse<LogonDeviceResponse>> queryDeviceInfos(
      @AddCommonParam boolean addUrlPrefix,
      @QueryMap HashMap<String, Object> params
  );

  /**
   * queryDeviceInfos puts its map into the query string of a GET. This call instead sends its map
   * as form fields, and it is typed to LogoutDeviceResponse.
   */
  @FormUrlEncoded
  @POST("sdk/account/logout_v2")
  LiveData<ApiResponse<LogoutDeviceResponse>> logoutDevice(@AddCommonParam boolean addUrlPrefix,
      @FieldMap HashMap<String, Object> params);


}

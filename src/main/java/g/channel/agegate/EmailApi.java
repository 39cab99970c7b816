/*
 * Declares two form POSTs, one sending an email code and one binding an email. Each takes the
 * addUrlPrefix flag and a String-to-String map whose entries become form fields. Each returns
 * LiveData of ApiResponse<UserInfoResponse>.
 */
package g.channel.agegate;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

public interface EmailApi {

  /**
   * send email code
   */
  @FormUrlEncoded
  @POST("sdk/email/send_code")
  LiveData<ApiResponse<UserInfoResponse>> sendEmailCode(@AddCommonParam boolean addUrlPrefix,
      @FieldMap HashMap<String, String> params);

  /**
   * bind email
   */
  @FormUrlEncoded
  @POST("sdk/email/bind")
  LiveData<ApiResponse<UserInfoResponse>> bindEmail(@AddCommonParam boolean addUrlPrefix,
      @FieldMap HashMap<String, String> params);

}

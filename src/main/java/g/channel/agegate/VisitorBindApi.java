/*
 * Declares one form POST to sdk/bind/visitor_bind whose params map holds only Integer values, each
 * sent as a form field. The result arrives as LiveData of ApiResponse<UserInfoResponse>.
 */
package g.channel.agegate;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.Map;

public interface VisitorBindApi {

  /**
   * submit visitor data for binding
   */
  @FormUrlEncoded
  @POST("sdk/bind/visitor_bind")
  LiveData<ApiResponse<UserInfoResponse>> bindVisitor(@AddCommonParam boolean addUrlPrefix,
      @FieldMap Map<String, Integer> params);

}

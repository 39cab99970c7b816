/*
 * Declares the log-off call, which sends its params as form fields to sdk/account/log_off. The
 * result arrives as LiveData of an ApiResponse wrapping BaseResponse rather than UserInfoResponse.
 */
package g.channel.agegate;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.framework.module.network.ApiResponse;

import java.util.Map;

public interface LogOffApi {
  @FormUrlEncoded
  @POST("sdk/account/log_off")
  LiveData<ApiResponse<BaseResponse>> logOff(@AddCommonParam boolean addUrlPrefix,
      @FieldMap Map<String, Object> params);
}

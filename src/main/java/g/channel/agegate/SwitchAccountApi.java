/*
 * Declares one GET call for switching accounts, with the URL given on each call through @Url.
 * Params go into the query string, headers come from the HttpHeader list and an extra-info object
 * is passed along. The result arrives as LiveData of ApiResponse<TTSwitchAccountResponse>.
 */
package g.channel.agegate;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;

import g.base.HttpHeader;

import java.util.List;
import java.util.Map;

public interface SwitchAccountApi {

  @GET
  LiveData<ApiResponse<TTSwitchAccountResponse>> ttSwitchAccount(
      @AddCommonParam boolean addUrlPrefix, @Url String url,
      @QueryMap Map<String, String> params, @HeaderList List<HttpHeader> headers,
      @ExtraInfo Object extraInfo);

}

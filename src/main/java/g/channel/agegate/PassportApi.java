/*
 * Declares two raw passport calls whose full URL is supplied on each call through @Url rather than
 * a fixed path. The GET variant sends params as a query string along with a header list and an
 * extra-info object. The POST variant sends form fields along with headers. Both return
 * Call<String>, so the caller must execute the call and parse the raw body itself.
 */
package g.channel.agegate;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import g.base.HttpHeader;

import java.util.List;
import java.util.Map;

public interface PassportApi {


  @GET
  Call<String> ttAccountWithPassportGet(@AddCommonParam boolean addUrlPrefix, @Url String url,
      @QueryMap Map<String, String> params,
      @HeaderList List<HttpHeader> headerList, @ExtraInfo Object extraInfo);

  @FormUrlEncoded
  @POST
  Call<String> ttAccountWithPassportPost(@AddCommonParam boolean addUrlPrefix, @Url String url,
      @HeaderList List<HttpHeader> headerList,
      @FieldMap Map<String, String> fieldParams);

}

/*
 * Supplies the account SDK's configuration through IAccountConfig: the passport host, the context,
 * fixed feature flags, and factories for networking, monitoring, captcha and security helpers.
 * Each getNetwork, getMonitor, getIBdTruing and getISec call builds a new object; none is reused.
 * The network adapter converts header items to HttpHeader objects, sends the request through a
 * Retrofit service built for the given URL, and maps the PassportResponse back into a NetResponse.
 * The monitor forwards events to the SDK core log and sets the user id and session key used by app
 * logging.
 */
package g.channel.agegate;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;

import g.base.ErrorMessageChecker;
import g.base.HttpHeader;
import g.base.PassportResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountEnvironment implements IAccountConfig {

    /**
     * Returned unchanged by getApplicationContext, so the SDK receives exactly the context passed
     * to the constructor, which is not converted to the application context here.
     */
    private Context context;

    public AccountEnvironment(Context context) {
        this.context = context;
    }

    @Override
    public String host() {
        // Read from ChannelConstants on every call rather than captured at construction.
        return ChannelConstants.getHostToPassport();
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public INetwork getNetwork() {
        return new INetwork() {
            @Override
            public NetResponse executeGet(int maxLength, String url, List<HeaderItem> headers) throws Exception {//http get
                // A new Retrofit is requested on every call with the request URL as its base, and
                // the same URL is passed again to the API method.
                IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                PassportApi passportApi = retrofitService.createNewRetrofit(url).create(PassportApi.class);
                // Headers are converted first, so a null headers list throws in toHttpHeaders
                // before any request is made.
                Call call = passportApi.ttAccountWithPassportGet(
                        true, url, null, toHttpHeaders(headers), null);
                // execute blocks until the response arrives, and any exception it throws
                // propagates to the caller, as the signature allows; a null response becomes a
                // null NetResponse.
                return toNetResponse(call.execute());
            }

            @Override
            public NetResponse executePost(int maxLength, String url, Map<String, String> fields, List<HeaderItem> headers) throws Exception {//http post
                IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                PassportApi passportApi = retrofitService.createNewRetrofit(url).create(PassportApi.class);
                Call call =
                        passportApi.ttAccountWithPassportPost(true, url, toHttpHeaders(headers), fields);
                return toNetResponse(call.execute());
            }

            @Override
            public NetResponse postFile(int maxLength, String url, Map<String, String> fields, String multipartFileName, String fileName,
                                List<HeaderItem> headers) throws Exception {//文件上传
                return null;
            }

            @Override
            public int checkResponseException(Context context, Throwable e) {//返回自定义错误码
                // An exception whose message ErrorMessageChecker.isBlocked accepts is mapped to
                // the custom code -100030; a null exception or any other message gives 0.
                if (e != null && ErrorMessageChecker.isBlocked(e.getMessage())) {
                    return -100030;
                }
                return 0;
            }
        };
    }

    /**
     * Fixed answers: secure captcha is off, multi-login is on, and login info is not saved.
     */
    @Override
    public boolean isSecureCaptchaEnabled() {
        return false;
    }

    @Override
    public boolean isSupportMultiLogin() {
        return true;
    }

    @Override
    public boolean isSaveLoginInfo() {
        return false;
    }

    @Override
    public IMonitor getMonitor() {
        return new IMonitor() {
            @Override
            public void onEvent(String event, JSONObject params) {
                // Events and their parameters are passed to the SdkCoreData logger unchanged.
                SdkCoreData.getInstance().sendLog(event, params);
            }

            @Override
            public void setAppLogInfo(long userId, String loginToken) {
                // Both calls are static, so the user id and session key apply to app logging for
                // the whole process, for whichever user was set last.
                AppLog.setUserId(userId);
                TeaAgent.setSessionKey(loginToken);
            }

        };
    }

    @Override
    public IBdTruing getIBdTruing() {
        // A new instance on every call, like getISec below.
        return new BdTruingImpl();
    }

    @Override
    public ISec getISec() {
        return new SecurityInit();
    }

    /**
     * Copies each item's name and value, in order, into a new list; an empty input gives an empty
     * list, and a null input throws NullPointerException at size().
     */
    private List<HttpHeader> toHttpHeaders(List<HeaderItem> headerItems) {
        List<HttpHeader> httpHeaders = new ArrayList<>();
        for (int i = 0; i < headerItems.size(); i++) {
            httpHeaders.add(new HttpHeader(headerItems.get(i).getName(), headerItems.get(i).getValue()));
        }
        return httpHeaders;
    }

    /**
     * Converts a PassportResponse into a NetResponse, and returns null for a null response.
     */
    private NetResponse toNetResponse(PassportResponse response) {
        if (response != null) {
            // These defaults apply when the raw response is absent: an empty message and code -1.
            String message = "";
            int code = -1;
            if (response.getRawResponse() != null) {
                message = response.getRawResponse().getMessage();
                code = response.getRawResponse().getCode();
            }
            List<HeaderItem> headers = new ArrayList<>();
            List<HttpHeader> headerList = response.getHeaders();
            // Null entries are skipped, and a null or empty header list gives an empty list.
            if (headerList != null && headerList.size() > 0) {
                for (HttpHeader header : headerList) {
                    if (header != null) {
                        headers.add(new HeaderItem(header.getName(), header.getValue()));
                    }
                }
            }
            // The body is cast to String, so a body of any other type throws ClassCastException.
            return new NetResponse(message, code, headers, (String) response.getBody());
        }
        return null;
    }

}

// Stand-in for the passport SDK's network hook.
package g.channel.agegate;

import android.content.Context;

import java.util.List;
import java.util.Map;

public interface INetwork {
    NetResponse executeGet(int maxLength, String url, List<HeaderItem> headers) throws Exception;

    NetResponse executePost(int maxLength, String url, Map<String, String> fields, List<HeaderItem> headers) throws Exception;

    NetResponse postFile(int maxLength, String url, Map<String, String> fields, String multipartFileName, String fileName,
                         List<HeaderItem> headers) throws Exception;

    int checkResponseException(Context context, Throwable e);
}

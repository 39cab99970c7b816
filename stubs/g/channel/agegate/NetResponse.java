// Stand-in for the passport SDK's HTTP response.
package g.channel.agegate;

import java.util.List;

public class NetResponse {
    public final String message;
    public final int code;
    public final List<HeaderItem> headers;
    public final String body;

    public NetResponse(String message, int code, List<HeaderItem> headers, String body) {
        this.message = message;
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}

// Stand-in for the passport SDK's event and log-session hook.
package g.channel.agegate;

import org.json.JSONObject;

public interface IMonitor {
    void onEvent(String event, JSONObject params);

    void setAppLogInfo(long userId, String loginToken);
}

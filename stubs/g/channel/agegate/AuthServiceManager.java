// Stand-in for the sign-in SDK's service registry.
package g.channel.agegate;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AuthServiceManager {
    private static final Map<Class<?>, AuthService> services = new HashMap<>();

    public static void init(Context context, AuthConfig[] configs) {
        for (AuthConfig config : configs) {
            AuthService service = config.newService();
            services.put(service.getClass(), service);
        }
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}

package g.channel.agegate;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import g.base.PreferenceUtils;

/**
 * Keeps whether the visitor account has been bound, in the app's default preferences.
 */
public class VisitorHelper {
    public static final String KEY_VISITOR_BOUND = "is_visitor_bound";

    public static void changeVisitorState(boolean bound) {
        PreferenceUtils.putBoolean(KEY_VISITOR_BOUND, bound, SdkCoreData.getInstance().getAppContext());
    }
}

package g.channel.agegate;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * Keeps each logged-in account in the history, as its newest entry.
 */
public class AccountStore {

    /**
     * A reply with no account data (null) saves nothing.
     */
    public void saveLoginAccount(UserInfoData userInfo) {
        if (userInfo == null) {
            return;
        }
        userInfo.loginTime = System.currentTimeMillis();
        ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().saveAccount(userInfo);
    }
}

// Stand-in for the SDK database's history account table.
package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface UserInfoDao {

    /**
     * The history accounts, newest login first, loaded off the main thread.
     */
    LiveData<List<UserInfoData>> getHistoryAccount();

    /**
     * Inserts the account, or replaces the stored row of the same userId.
     */
    void saveAccount(UserInfoData userInfo);

    /**
     * Returns the number of rows deleted.
     */
    int deleteAccount(UserInfoData userInfo);
}

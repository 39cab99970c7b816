// Stand-in for the SDK's database service.
package com.bytedance.ttgame.module.database.api;

public interface IDatabaseService {

    UserInfoDao getUserInfoDao();
}

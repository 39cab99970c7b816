// Stand-in for the SDK's login reply: the account that logged in.
package com.bytedance.ttgame.sdk.module.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;

public class UserInfoResponse extends BaseResponse {
    public UserInfoData data;
}

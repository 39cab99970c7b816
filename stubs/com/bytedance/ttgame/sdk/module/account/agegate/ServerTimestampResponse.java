// Stand-in for the SDK's server time reply (seconds).
package com.bytedance.ttgame.sdk.module.account.agegate;

import com.bytedance.ttgame.base.BaseResponse;

public class ServerTimestampResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public long timestamp;
    }
}

// Stand-in for the SDK's account switch reply.
package com.bytedance.ttgame.sdk.module.account.pojo;

import g.channel.agegate.DetailErrorInfo;

public class TTSwitchAccountResponse {
    public String message;
    public Data data;
    public DetailErrorInfo detailErrorInfo;

    public static class Data {
        public int error_code;
    }
}

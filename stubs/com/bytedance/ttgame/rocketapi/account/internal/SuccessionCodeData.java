// Stand-in for the SDK's succession code pair.
package com.bytedance.ttgame.rocketapi.account.internal;

public class SuccessionCodeData {
    public String succession_id;
    public String succession_code;
}

package g.channel.agegate;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.rocketapi.account.internal.SuccessionCodeData;

/**
 * Server reply of the succession code endpoints. data is null when code is not 0.
 */
public class SuccessionCodeResponse extends BaseResponse {
    public SuccessionCodeData data;
}

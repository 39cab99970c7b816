package g.channel.agegate;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * Reply of sdk/account/logout_v2: only code and message.
 */
public class LogoutDeviceResponse extends BaseResponse {
}

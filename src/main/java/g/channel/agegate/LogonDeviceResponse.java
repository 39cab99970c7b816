package g.channel.agegate;

import com.bytedance.ttgame.base.BaseResponse;

import java.util.List;

/**
 * Reply of sdk/account/logon_device: the devices the account is logged in on.
 */
public class LogonDeviceResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public List<Device> devices;
    }

    public static class Device {
        public String device_id;
        public String device_name;
    }
}

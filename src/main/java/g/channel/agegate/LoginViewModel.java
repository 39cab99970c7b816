package g.channel.agegate;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

/**
 * Holds the latest successful login of the login screen.
 */
public class LoginViewModel extends ViewModel {
    private final MutableLiveData<UserInfoResponse> loginLiveData = new MutableLiveData<>();

    public MutableLiveData<UserInfoResponse> getLoginLiveData() {
        return loginLiveData;
    }
}

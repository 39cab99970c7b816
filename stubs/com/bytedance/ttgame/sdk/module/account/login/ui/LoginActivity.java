// Stand-in for the SDK's login screen: a FragmentActivity whose loading dialog the login flow dismisses.
package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import g.channel.agegate.LoadingDialogHost;

public class LoginActivity extends FragmentActivity implements LoadingDialogHost {

    private ProgressDialog loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.show();
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

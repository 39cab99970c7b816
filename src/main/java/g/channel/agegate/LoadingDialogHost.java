package g.channel.agegate;

/**
 * A screen that shows a loading dialog while a login runs.
 */
public interface LoadingDialogHost {

    void dismissLoadingDialog();
}

package g.channel.agegate;

/**
 * The multi-bind status of the logged-in account, as its login reply gave it (UserInfoData's
 * multiBindStatus).
 */
public class MultiBindState {
    public static final MultiBindState instance = new MultiBindState();

    public volatile int multiBindStatus;

    private MultiBindState() {
    }
}

package g.channel.agegate;

/**
 * Maps the error code of a failed account switch (detailErrorInfo.errorCode of the passport
 * reply) to the SDK's code. Only the codes the server is known to send are listed; any other code
 * is passed on as it is.
 */
public class SwitchErrorMapper {

    /** Passport: the account to switch to does not exist (any more). */
    static final int PASSPORT_ACCOUNT_NOT_FOUND = 1301;
    /** SDK: the account is not (or no longer) a usable history account, as switchAccount reports it. */
    static final int SDK_NO_HISTORY_ACCOUNT = -16001;

    public static int getSwitchLoginErrorGCode(int code) {
        switch (code) {
            case PASSPORT_ACCOUNT_NOT_FOUND:
                return SDK_NO_HISTORY_ACCOUNT;
            default:
                return code;
        }
    }
}

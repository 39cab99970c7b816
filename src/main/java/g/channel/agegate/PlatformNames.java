/*
 * Translates between the numeric user type of an account and its login platform through two
 * parallel arrays. The entry at an index in USER_TYPES belongs to the platform at the same index
 * in PLATFORMS. Guest and phone have no PlatformType, so getPlatformNameByUserType names them
 * directly.
 */
package g.channel.agegate;

/**
 * The user types of the accounts: 1 guest, 2 phone, 99 succession code, and one number for each
 * other login platform.
 */
public class PlatformNames {

    public static final int USER_TYPE_PHONE = 2;

    /**
     * Must keep the same length and order as PLATFORMS; for example 12 sits at index 2, so it maps
     * to Twitter.
     */
    private static final int[] USER_TYPES = {10, 11, 12, 13, 14, 15, 16, 99};
    private static final PlatformType[] PLATFORMS = {PlatformType.Facebook, PlatformType.Google,
            PlatformType.Twitter, PlatformType.Line, PlatformType.Tiktok, PlatformType.Kakao,
            PlatformType.Vk, PlatformType.SuccessionCode};

    public static PlatformType getPlatformByUserType(int userType) {
        for (int i = 0; i < USER_TYPES.length; i++) {
            if (USER_TYPES[i] == userType) {
                return PLATFORMS[i];
            }
        }
        // Any type not in the array, guest and phone included, gives null.
        return null;
    }

    public static String getPlatformNameByUserType(int userType) {
        if (userType == UserInfo.USER_TYPE_GUEST) {
            return "guest";
        }
        if (userType == USER_TYPE_PHONE) {
            return "phone";
        }
        PlatformType platform = getPlatformByUserType(userType);
        // Unknown types give an empty name rather than null.
        return platform == null ? "" : platform.getPlatformName();
    }

    /**
     * 0 for a null platform.
     */
    public static int getUserType(PlatformType platformType) {
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (PLATFORMS[i] == platformType) {
                return USER_TYPES[i];
            }
        }
        return 0;
    }
}

package g.channel.agegate

/**
 * The age gate's values when the cloud leaves them unset (0).
 */
object AgeGateDefaultStrategy {

    /** The age a user must have reached. */
    fun ageLimitDefaultStrategy(): Int = 18

    /** Window type 1: the date-select dialog. */
    fun windowTypeDefaultStrategy(): Int = AgeGateWithUIManager.DialogTypes.TYPE_DATE_SELECT

    /** The cooling period after a failed gate: one day, in seconds like the server timestamp. */
    fun gateCDDefaultStrategy(): Int = 86400
}

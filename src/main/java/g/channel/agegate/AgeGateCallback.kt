package g.channel.agegate

/**
 * The answer of AgeGateNoUIManager.judgeAgeGateNoUI.
 */
interface AgeGateCallback {

    /**
     * [currentTimestamp] is the server time in seconds; [windowType] and [limitAge] come from the
     * cloud or the default strategy.
     */
    fun onSuccess(currentTimestamp: Long, windowType: Int, limitAge: Int, isInCoolingPeriod: Boolean)

    fun onFail(code: Int, message: String)
}

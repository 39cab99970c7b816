package g.channel.agegate

/**
 * The answer of AgeGateWithUIManager.ageGateWithUI: whether the user passed the age gate.
 */
interface AgeGateCallback2 {

    fun onResult(isPassed: Boolean)
}

/*
 * Logs a debug message through Timber under the caller's tag.
 */
package g.channel.agegate

import timber.log.Timber

object AgeGateLogger {

    @JvmStatic
    fun d(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
    }
}

package g.channel.agegate

import android.app.Activity
import java.util.Calendar
import kotlin.jvm.JvmStatic

/**
 * This class's capabilities ->
 * ageGateWithUI : call judgeAgeGateNoUI to judge age gate and show different UIs according to window type to decide whether pass the age gate
 */
object AgeGateWithUIManager {

    private const val TAG = "AgeGateWithUIManager"

    /**
     * age gate, and have UI at the same time
     */
    @JvmStatic
    fun ageGateWithUI(activity: Activity?, callback: AgeGateCallback2?) {
        AgeGateLogger.d(TAG, "ageGateWithUI -> activity:$activity, callback:$callback")
        // query current age gate status
        if (AgeGateNoUIManager.queryAgeGateNoUI()) {
            AgeGateLogger.d(TAG, "ageGateWithUI -> current age gate status is true, so do nothing")
            callback?.onResult(true)
            return
        }
        // judge age gate
        judgeAgeGate(activity, callback)
    }

    private fun judgeAgeGate(activity: Activity?, callback: AgeGateCallback2?) {
        AgeGateNoUIManager.judgeAgeGateNoUI(
            object : AgeGateCallback {
                override fun onSuccess(currentTimestamp: Long, windowType: Int, limitAge: Int, isInCoolingPeriod: Boolean) {
                    AgeGateLogger.d(TAG, "ageGateWithUI -> onSuccess, currentTimestamp:$currentTimestamp, windowType:$windowType, limitAge:$limitAge, isInCoolingPeriod:$isInCoolingPeriod")
                    // check if current is in cooling period
                    if (isInCoolingPeriod) {
                        AgeGateLogger.d(TAG, "ageGateWithUI -> current is in cooling period")
                        showNotSatisfyAgeGateDialog(activity, limitAge, callback)
                        return
                    }
                    // judge window type
                    when (windowType) {
                        DialogTypes.TYPE_DATE_SELECT -> showDateSelectDialog(activity, currentTimestamp, limitAge, callback)
                        DialogTypes.TYPE_AGE_CONFIRM -> showAgeConfirmDialog(activity, currentTimestamp, limitAge, callback)
                        DialogTypes.TYPE_YEAR_SELECT -> showYearSelectDialog(activity, currentTimestamp, limitAge, callback)
                        // Checkbox types pass without a dialog and without storing the status, so
                        // the next call judges again.
                        DialogTypes.TYPE_CHECK_BOX_DEFAULT_SELECTED -> processCheckBoxType(callback)
                        DialogTypes.TYPE_CHECK_BOX_DEFAULT_NOT_SELECTED -> processCheckBoxType(callback)
                        else -> {
                            AgeGateLogger.d(TAG, "ageGateWithUI -> window type is not match any type dialog, windowType:$windowType")
                            callback?.onResult(true)
                        }
                    }
                }

                override fun onFail(code: Int, message: String) {
                    AgeGateLogger.d(TAG, "ageGateWithUI -> onFail, code:$code, message:$message")
                    showNetworkErrorDialog(activity, callback, code = code, message = message)
                }
            }
        )
    }

    private fun processCheckBoxType(callback: AgeGateCallback2?) {
        AgeGateLogger.d(TAG, "processCheckBoxType")
        callback?.onResult(true)
    }

    private fun showYearSelectDialog(activity: Activity?, timestamp: Long, limitAge: Int, callback: AgeGateCallback2?) {
        AgeGateLogger.d(TAG, "showYearSelectDialog")
        // With no activity no dialog is shown and the callback never receives a result. The same
        // holds for every show method below.
        if (activity == null) {
            return
        }
        // Only years are compared, and the server timestamp in seconds is turned into
        // milliseconds. With current year Y and limitAge 18, Y-18 or earlier passes and Y-17
        // fails, whatever the birthday. A zero selection dismisses without invoking the callback.
        val dialog = YearSelectDialog.create(activity) { dialog ->
            dialog as YearSelectDialog
            val selectedYear = dialog.selectedYear
            // check if have select year in dialog
            if (selectedYear > 0) {
                // get current year
                val currentYear = Calendar.getInstance().also { it.timeInMillis = timestamp * 1000 }.get(Calendar.YEAR)
                // check if is over age
                if (selectedYear <= currentYear - limitAge) {
                    AgeGateLogger.d(TAG, "showYearSelectDialog -> selectedYear:$selectedYear, currentYear:$currentYear, result:true")
                    AgeGateNoUIManager.modifyAgeGateNoUI(true)
                    callback?.onResult(true)
                } else {
                    AgeGateLogger.d(TAG, "showYearSelectDialog -> selectedYear:$selectedYear, currentYear:$currentYear, result:false")
                    // get have re-enter chance
                    val haveReenterChance = AgeGateNoUIManager.ageGateHaveReEnterChance
                    // not satisfy age gate, then show not satisfy dialog
                    showNotSatisfyAgeGateDialog(activity, limitAge, callback, haveReenterChance, ::showYearSelectDialog)
                    // The not-satisfy dialog is shown before the status is written. A stored false
                    // happens only once the re-enter chance is used up.
                    if (!haveReenterChance) {
                        // update age gate status is false if have no re-enter chance
                        AgeGateNoUIManager.modifyAgeGateNoUI(false)
                    }
                }
            } else {
                AgeGateLogger.d(TAG, "showYearSelectDialog -> have not select year, selectedYear:$selectedYear")
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showNetworkErrorDialog(activity: Activity?, callback: AgeGateCallback2?, code: Int, message: String) {
        AgeGateLogger.d(TAG, "showNetworkErrorDialog")
        if (activity == null) {
            return
        }
        val dialog = NetworkErrorDialog.create(activity) { dialog ->
            AgeGateLogger.d(TAG, "showNetworkErrorDialog -> click retry")
            dialog.dismiss()
            // Retry calls judgeAgeGate rather than ageGateWithUI, so the cached status is not
            // checked again. The callback fires only after a later judgement finishes.
            judgeAgeGate(activity, callback)
        }
        dialog.show()
    }

    private fun showAgeConfirmDialog(activity: Activity?, timestamp: Long, limitAge: Int, callback: AgeGateCallback2?) {
        AgeGateLogger.d(TAG, "showAgeConfirmDialog, activity:$activity")
        if (activity == null) {
            return
        }
        val dialog = AgeConfirmDialog.create(activity, limitAge) { dialog, isOverAgeLimit ->
            AgeGateLogger.d(TAG, "showAgeConfirmDialog -> isOverAgeLimit:$isOverAgeLimit")
            dialog.dismiss()
            // Only a confirmed age is stored as true. The server timestamp is not used by this
            // dialog type.
            if (isOverAgeLimit) {
                // set age gate status is true
                AgeGateNoUIManager.modifyAgeGateNoUI(isOverAgeLimit)
                // return success
                callback?.onResult(true)
            } else {
                // get have re-enter chance
                val haveReenterChance = AgeGateNoUIManager.ageGateHaveReEnterChance
                // not satisfy age gate, then show not satisfy dialog
                showNotSatisfyAgeGateDialog(activity, limitAge, callback, haveReenterChance, ::showAgeConfirmDialog)
                if (!haveReenterChance) {
                    // update age gate status is false if have no re-enter chance
                    AgeGateNoUIManager.modifyAgeGateNoUI(isOverAgeLimit)
                }
            }
        }
        dialog.show()
    }

    private fun showDateSelectDialog(activity: Activity?, timestamp: Long, limitAge: Int, callback: AgeGateCallback2?) {
        AgeGateLogger.d(TAG, "showDateSelectDialog, activity:$activity")
        if (activity == null) {
            return
        }
        // The server timestamp is in seconds and the dialog value in milliseconds, so both are
        // compared in seconds. A birth moment at or before the limit passes, dates before 1970
        // (negative) included. With no selection the dialog is only dismissed, and the callback is
        // not invoked.
        val dialog = DateSelectDialog.create(activity) { dialog ->
            dialog as DateSelectDialog
            // selected timestamp in seconds, null when no date was confirmed
            val selectedTimestamp = dialog.selectedTimestamp?.div(1000)
            // check if have select date in dialog
            if (selectedTimestamp != null) {
                // get limited timestamp
                val limitedTimestamp = getLimitedTimestamp(timestamp * 1000, limitAge) / 1000
                // check if selected timestamp is over age
                if (selectedTimestamp <= limitedTimestamp) {
                    AgeGateLogger.d(TAG, "showDateSelectDialog -> selectedTimestamp:$selectedTimestamp, limitedTimestamp:$limitedTimestamp, result:true")
                    AgeGateNoUIManager.modifyAgeGateNoUI(true)
                    callback?.onResult(true)
                } else {
                    AgeGateLogger.d(TAG, "showDateSelectDialog -> selectedTimestamp:$selectedTimestamp, limitedTimestamp:$limitedTimestamp, result:false")
                    // get have re-enter chance
                    val haveReenterChance = AgeGateNoUIManager.ageGateHaveReEnterChance
                    // not satisfy age gate, then show not satisfy dialog
                    showNotSatisfyAgeGateDialog(activity, limitAge, callback, haveReenterChance, ::showDateSelectDialog)
                    if (!haveReenterChance) {
                        // update age gate status is false if have no re-enter chance
                        AgeGateNoUIManager.modifyAgeGateNoUI(false)
                    }
                }
            } else {
                AgeGateLogger.d(TAG, "showDateSelectDialog -> have not select time, selectedTimestamp:$selectedTimestamp")
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showNotSatisfyAgeGateDialog(activity: Activity?, limitAge: Int,
                                                     callback: AgeGateCallback2?,
                                                     ageGateHaveReEnterChance: Boolean = false,
                                                     rewindLaunchFunction: ((activity: Activity,
                                                                             timestamp: Long,
                                                                             limitAge: Int,
                                                                             callback: AgeGateCallback2?) -> Unit)? = null) {
        AgeGateLogger.d(TAG, "showNotSatisfyAgeGateDialog")
        if (activity == null) {
            return
        }
        val dialog = NotSatisfyDialog.create(activity, limitAge, ageGateHaveReEnterChance) { dialog, isRetryButton ->
            AgeGateLogger.d(TAG, "showNotSatisfyAgeGateDialog -> isRetryButton:$isRetryButton")
            if (isRetryButton) {
                // set have re-enter chance
                AgeGateNoUIManager.ageGateHaveReEnterChance = false
                // On the cooling-period path no rewind function is passed. A retry then only
                // clears the flag and dismisses, and the callback is not invoked.
                rewindLaunchFunction?.invoke(activity, AgeGateNoUIManager.serverTimeStamp, limitAge, callback)
            } else {
                // Quitting is the only path that reports false to the callback.
                callback?.onResult(false)
                // report event user quit in not satisfy dialog
                AgeGateReporter.sendAgeGateNotSatisfyDialogQuit()
            }
            dialog.dismiss()
        }
        dialog.show()
        // report event show not satisfy dialog
        AgeGateReporter.sendAgeGateShowNotSatisfyDialog()
    }

    /**
     * Moves the year back by limitAge and keeps month, day and time of day. For example, current
     * year Y with limitAge 18 gives the same moment in year Y-18. With the default lenient
     * Calendar, a leap day lands on the next day when the target year has none.
     */
    private fun getLimitedTimestamp(timestamp: Long, limitAge: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.set(
            calendar.get(Calendar.YEAR) - limitAge,
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        return calendar.timeInMillis
    }

    /**
     * These values must match the window types that judgeAgeGateNoUI delivers. Values not listed
     * fall to the pass branch.
     */
    interface DialogTypes {
        companion object {
            // type no configure
            const val TYPE_NO_CONFIGURE = -1
            // type unknown
            const val TYPE_UNKNOWN = 0
            // date select dialog
            const val TYPE_DATE_SELECT = 1
            // age confirm dialog
            const val TYPE_AGE_CONFIRM = 2
            // year select dialog
            const val TYPE_YEAR_SELECT = 3
            // auto true, but need UI display checkbox type default selected
            const val TYPE_CHECK_BOX_DEFAULT_SELECTED = 4
            // auto true, but need UI display checkbox type default no selected
            const val TYPE_CHECK_BOX_DEFAULT_NOT_SELECTED = 5
        }

    }
}

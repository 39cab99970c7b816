/*
 * Stores an age-confirmation flag, a cooling-period start time and a re-enter flag in one private
 * SharedPreferences file, and decides whether the user must confirm age and whether a cooling
 * period is still running. judgeAgeGateNoUI asks the server for its timestamp and keeps it in
 * serverTimeStamp. It then resolves window type, age limit and cooldown from the cloud service,
 * using default strategies when those are unset, and reports the result to the callback.
 * modifyAgeGateNoUI saves a new status and, for a false status, uses that last server time as the
 * cooldown start, so a cooldown only begins after a successful judge call.
 */
package g.channel.agegate

import android.content.Context
import android.content.SharedPreferences

import com.bytedance.retrofit2.Call
import com.bytedance.ttgame.channel.R
import com.bytedance.ttgame.framework.module.network.IRetrofit
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.sdk.module.account.agegate.ServerTimestampResponse
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData

import g.base.ApiCallback
import g.base.ApiResponse

import kotlin.jvm.JvmStatic

object AgeGateNoUIManager {

    private const val TAG = "AgeGateNoUIManager"

    private const val AGE_GATE_STATUS_KEY = "ttgame_age_gate_status"

    private const val COOLING_PERIOD_START_KEY = "ttgame_age_gate_cooling_period_start_timestamp"

    private const val HAVE_REENTER_CHANCE_KEY = "key_age_gate_have_reenter_chance"

    /**
     * Created lazily on first use, so SdkCoreData's app context must already be set before any
     * method here reads or writes preferences.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        SdkCoreData.getInstance().appContext.getSharedPreferences("age_gate_sp", Context.MODE_PRIVATE)
    }

    private val retrofit: IRetrofit by lazy {
        // The !! throws on first use if no IRetrofit service is registered with ModuleManager.
        ModuleManager.getService(IRetrofit::class.java)!!
    }
    /**
     * Set only when a server timestamp arrives; it stays 0 until then, and modifyAgeGateNoUI reads
     * it as the cooldown start.
     */
    var serverTimeStamp: Long = 0

    /**
     * 获取本地存储的年龄确认状态
     * 该接口无需联网，仅做外部查询并处理状态用
     */
    @JvmStatic
    fun queryAgeGateNoUI(): Boolean {
        // Returns false when nothing has been stored yet, and reports whatever value is returned.
        val status = sharedPreferences.getBoolean(AGE_GATE_STATUS_KEY, false)
        AgeGateReporter.sendAgeGateIsPassed(status)
        return status
    }

    /**
     * 设置年龄确认状态
     */
    @JvmStatic
    fun modifyAgeGateNoUI(status: Boolean) {
        sharedPreferences.edit().putBoolean(AGE_GATE_STATUS_KEY, status).apply()
        // A false status starts the cooldown at the last server time, for example serverTimeStamp
        // 1000 stores 1000. A true status, or no server time yet, stores 0, which
        // isInCoolingPeriod treats as no cooldown.
        if (!status && serverTimeStamp > 0) {
            setCoolingPeriodStartTimestamp(serverTimeStamp)
            AgeGateLogger.d(TAG, "modifyAgeGate -> setAgeGateCoolingPeriodStartTimeStamp:$serverTimeStamp")
        } else {
            setCoolingPeriodStartTimestamp(0)
            AgeGateLogger.d(TAG, "modifyAgeGate -> setAgeGateCoolingPeriodStartTimeStamp:0")
        }
        AgeGateReporter.sendAgeGateIsRequired(status)
    }

    /**
     * 获取时间戳并处理业务逻辑
     */
    @JvmStatic
    fun judgeAgeGateNoUI(callback: AgeGateCallback?) {
        AgeGateLogger.d(TAG, "judgeAgeGate -> callback:$callback")
        // The reply arrives asynchronously, and each path below calls the callback once, through
        // onFail or through processAgeGateParams.
        retrofit.create(AgeGateApi::class.java).getServerTimestamp().enqueue(object : ApiCallback<ServerTimestampResponse> {
            override fun onResponse(call: Call<ServerTimestampResponse>?, response: ApiResponse<ServerTimestampResponse>?) {
                val data = response?.body()
                AgeGateLogger.d(TAG, "judgeAgeGate -> getServerTimeStamp onResponse, response: $data")
                // A missing body is reported with code -3000 and the localized network error text,
                // the same code onFailure uses.
                if (data == null) {
                    val errorMsg = "judgeAgeGate -> getServerTimeStamp fail, return data is null"
                    AgeGateLogger.d(TAG, errorMsg)
                    callback?.onFail(
                            -3000,
                            SdkCoreData.getInstance().appContext.getString(R.string.gsdk_account_network_error)
                    )
                    return
                }
                if (data.isSuccess) {
                    processAgeGateParams(data.data.timestamp, callback)
                } else {
                    AgeGateLogger.d(TAG, "judgeAgeGate -> getServerTimeStamp fail, code:${data.code}, message:${data.message}")
                    callback?.onFail(data.code, data.message)
                }
            }

            override fun onFailure(call: Call<ServerTimestampResponse>?, t: Throwable?) {
                AgeGateLogger.d(TAG, "judgeAgeGate -> getServerTimeStamp onFailure, message: $t")
                // orEmpty passes an empty message when the throwable or its message is null.
                callback?.onFail(-3000, t?.message.orEmpty())
            }
        })
    }

    /**
     * 优先使用云控，使用默认策略返回
     */
    @JvmStatic
    fun getAgeLimitWithDefaultStrategy(): Int {
        // A cloud value of 0 counts as unset and switches to the default strategy; any other
        // value, including -1, is returned unchanged.
        return getAgeLimitFromCloud().let {
            if (it == 0) {
                AgeGateDefaultStrategy.ageLimitDefaultStrategy()
            } else {
                it
            }
        }
    }


    /**
     * 优先使用云控，使用默认策略返回
     */
    @JvmStatic
    fun getWindowTypeWithDefaultStrategy(): Int {
        return getWindowTypeFromCloud().let {
            if (it == 0) {
                AgeGateDefaultStrategy.windowTypeDefaultStrategy()
            } else {
                it
            }
        }
    }

    /**
     * 从云控查询年龄限制
     */
    private fun getAgeLimitFromCloud(): Int {
        // The as Int cast throws if fetchValue returns null or a non-Int value, and the !! throws
        // if the cloud service is absent.
        return ModuleManager.getService(ICloudService::class.java)!!.fetchValue("age_limit") as Int
    }

    /**
     * 从云控查询窗口类型
     */
    private fun getWindowTypeFromCloud(): Int {
        return ModuleManager.getService(ICloudService::class.java)!!.fetchValue("gate_type") as Int
    }

    /**
     * 从云控查询冷却时间
     */
    private fun getGateCDFromCloud(): Int {
        return ModuleManager.getService(ICloudService::class.java)!!.fetchValue("gate_cd") as Int
    }


    @JvmStatic
    fun getCheckboxDefaultStatus(): Boolean {
        AgeGateLogger.d(TAG, "getCheckboxDefaultStatus")
        val windowType = getWindowTypeWithDefaultStrategy()
        // True only when the resolved window type equals the default-selected checkbox type.
        val result = windowType == AgeGateWithUIManager.DialogTypes.TYPE_CHECK_BOX_DEFAULT_SELECTED
        AgeGateLogger.d(TAG, "getCheckboxDefaultStatus -> windowType:$windowType, result:$result")
        return result
    }


    @JvmStatic
    fun getShouldShowAgeConfirmInfo(): Boolean {
        AgeGateLogger.d(TAG, "getShouldShowAgeConfirmInfo")
        val windowType = getWindowTypeWithDefaultStrategy()
        // Any resolved window type other than the not-configured type means the confirmation info
        // is shown.
        val result = windowType != AgeGateWithUIManager.DialogTypes.TYPE_NO_CONFIGURE
        AgeGateLogger.d(TAG, "getShouldShowAgeConfirmInfo -> windowType:$windowType, result:$result")
        return result
    }

    private fun isInCoolingPeriod(currentTimestamp: Long): Boolean {
        val windowTypeFromCloud = getWindowTypeFromCloud()
        val ageLimitFromCloud = getAgeLimitFromCloud()
        val gateCDFromCloud = getGateCDFromCloud()
        // All three cloud values at -1 means the gate is not configured, so the stored start time
        // is ignored and no cooldown applies.
        if (windowTypeFromCloud == -1 && ageLimitFromCloud == -1 && gateCDFromCloud == -1) {
            AgeGateLogger.d(TAG, "judgeIsInCoolingPeriod -> not configured, currentTimestamp:$currentTimestamp, windowTypeFromCloud:$windowTypeFromCloud, " +
                    "ageLimitFromCloud:$ageLimitFromCloud, gateCDFromCloud:$gateCDFromCloud, result:false")
            return false
        }
        // 默认策略
        val gateCD = if (windowTypeFromCloud == 0 && ageLimitFromCloud == 0 && gateCDFromCloud == 0) {
            AgeGateDefaultStrategy.gateCDDefaultStrategy()
        } else {
            gateCDFromCloud
        }
        val coolingPeriodStartTimestamp = getCoolingPeriodStartTimestamp()

        // A start of 0 or less means no cooldown was ever started, or it was cleared by a true
        // status.
        val result = if (coolingPeriodStartTimestamp <= 0) {
            false
        } else {
            // Example: start 1000 and gateCD 600 give a window ending at 1600, so 1500 is inside
            // (true) and 1600 is outside (false).
            currentTimestamp < coolingPeriodStartTimestamp + gateCD
        }
        AgeGateLogger.d(TAG, "judgeIsInCoolingPeriod -> currentTimestamp:$currentTimestamp, coolingPeriodStartTimestamp:$coolingPeriodStartTimestamp, " +
                "windowTypeFromCloud:$windowTypeFromCloud, " +
                "ageLimitFromCloud:$ageLimitFromCloud, gateCDFromCloud:$gateCDFromCloud, gateCD:$gateCD, result:$result")
        return result
    }



    private fun processAgeGateParams(timestamp: Long, callback: AgeGateCallback?) {
        // Saved before branching so that a later modifyAgeGateNoUI(false) can start the cooldown
        // from this server time.
        serverTimeStamp = timestamp
        val windowType = getWindowTypeWithDefaultStrategy()
        val ageLimit = getAgeLimitWithDefaultStrategy()
        // Both resolved values at -1 mean no confirmation is needed, so the cooldown check is
        // skipped and reported as false.
        if (windowType == -1 && ageLimit == -1) { // 无需确认
            AgeGateLogger.d(TAG, "processAgeGateParams -> 1, windowType:$windowType, ageLimit:$ageLimit, isInCoolingPeriod:false")
            AgeGateReporter.sendAgeGateIsInCD(false)
            callback?.onSuccess(timestamp, windowType, ageLimit, false)
        } else {
            // 需要确认 处理是否处于冷却时间
            val isInCoolingPeriod = isInCoolingPeriod(timestamp)
            AgeGateLogger.d(TAG, "processAgeGateParams -> 2, windowType:$windowType, ageLimit:$ageLimit, isInCoolingPeriod:$isInCoolingPeriod")
            AgeGateReporter.sendAgeGateIsInCD(isInCoolingPeriod)
            callback?.onSuccess(timestamp, windowType, ageLimit, isInCoolingPeriod)
        }
    }

    private fun setCoolingPeriodStartTimestamp(timestamp: Long) {
        // apply writes asynchronously, but later reads in this process see the new value at once.
        sharedPreferences.edit().putLong(COOLING_PERIOD_START_KEY, timestamp).apply()
    }

    private fun getCoolingPeriodStartTimestamp(): Long {
        return sharedPreferences.getLong(COOLING_PERIOD_START_KEY, 0)
    }

    /**
     * 设置重入权限开关
     * 获取重入权限开关
     */
    var ageGateHaveReEnterChance: Boolean
        set(value) {
            sharedPreferences.edit().putBoolean(HAVE_REENTER_CHANCE_KEY, value).apply()
        }
        get() {
            // Defaults to true, so the user keeps a re-enter chance until it is explicitly set to
            // false.
            return sharedPreferences.getBoolean(HAVE_REENTER_CHANCE_KEY, true)
        }

}

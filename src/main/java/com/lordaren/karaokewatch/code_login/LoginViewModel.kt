/*
 * Runs the QR sign-in flow behind LoginQrCodeActivity: it asks ScanCodeService for a scan code,
 * publishes the code URL through scanCodeUrl, and turns a scan result into a QQ or WeChat auth
 * request. Each auth first logs out the current user and authenticates only inside the logout
 * callback, then handleAuthResult sets loginSuccess when the error code is 0. A failed scan
 * request is retried through retryHandler, which onCleared empties while also cancelling the
 * service request. The LiveData fields are written with setValue, which LiveData only allows on
 * the main thread.
 */
package com.lordaren.karaokewatch.code_login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordaren.base.common.a.UserManager
import com.lordaren.lib_log.LogManager
import privinix.component.login.services.scancode.ExtParams
import privinix.component.login.services.scancode.ScanCodeCallback
import privinix.component.login.services.scancode.ScanCodeService
import privinix.component.login.services.scancode.ScanResult
import privinix.support.app.KtvContext
import calnoto.constant.EventCodes
import calnoto.event.EventReporter
import tencent.component.account.login.LoginBasic

class LoginViewModel : ViewModel() {
    private val tag = "LoginViewModel"

    val loading = MutableLiveData<Boolean>()

    val scanCodeUrl = MutableLiveData<String?>()

    val loginFailed = MutableLiveData<Boolean>()

    val scanStarted = MutableLiveData<Boolean>()

    val scanResult = MutableLiveData<ScanResult>()

    val loginSuccess = MutableLiveData<Boolean>()

    /**
     * Main-looper handler that holds the delayed retry posted by onError, so onCleared can drop it
     * in one call.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * Cancels the pending scan request and retry so their callbacks stop writing to this view
     * model once the screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        retryHandler.removeCallbacksAndMessages(null)
        ScanCodeService.getInstance().cancelScanCode2()
    }

    fun startScanCode() {
        // Set back to false by onMessage once the code URL arrives.
        loading.value = true
        ScanCodeService.getInstance().requestScanCode2(object : ScanCodeCallback() {
            override fun onStart() {
                super.onStart()
                Log.d(tag, "onScanCodeStart: ")
            }

            override fun onParams(params: ExtParams?) {
                super.onParams(params)
                // Adds an extra key to the request parameters; a null params object leaves the
                // request unchanged.
                params?.put("isNeedGoControl", "watch")
            }

            override fun onFinish() {
                super.onFinish()
                scanStarted.value = true
            }

            override fun onMessage(message: String?) {
                super.onMessage(message)
                loading.value = false
                Log.d(tag, "onScanCodeUrlPrepared: $message")
                scanCodeUrl.value = message
                EventReporter.createForCode(EventCodes.scan_code_prepared).report2()
            }

            override fun onResult(result: ScanResult?) {
                super.onResult(result)
                Log.d(tag, "onScanCodeSuccess: $result")
                // A null result is only logged, so nothing is published and no login starts.
                if (result != null) {
                    scanResult.value = result
                    handleScanResult(result)
                } else {
                    LogManager.debug(tag,  "login failed param null")
                }
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                Log.d(tag, "onScanCodeFail: ", t)
                EventReporter.createForCode(EventCodes.scan_code_result)
                    .putParam("result", "success").putParam("openType", "-1").report2()
                loginFailed.value = false
                // A failed request starts a new one after a pause, while the screen is shown.
                retryHandler.postDelayed({ startScanCode() }, 5000)
            }

            // The shown code can no longer be used: null clears the displayed URL, and the
            // service starts the fresh request with this callback when this returns true.
            override fun shouldRetry(): Boolean {
                Log.d(tag, "onScanCodeDeprecated: ")
                scanCodeUrl.value = null
                return super.shouldRetry()
            }
        })
    }

    /**
     * Builds QQ auth arguments from the scanned open id and key; expireTime evaluates to 86400 *
     * 90 = 7,776,000.
     */
    private fun loginQq(qqOpenId: String, qqOpenKey: String) {
        val args = LoginBasic.AuthArgs()
        args.type = "qq"
        args.id = qqOpenId
        args.token = qqOpenKey
        args.expireTime = 86400 * 90
        authWithLogout(args)
    }

    /**
     * Reports the open type, then picks the login path: 0 signs in through QQ with openId and
     * openKey, 1 signs in through WeChat with scanCode, and any other value is reported but starts
     * no login.
     */
    fun handleScanResult(result: ScanResult) {
        EventReporter.createForCode(EventCodes.scan_code_result).putParam("result", "success")
            .putParam("openType", result.openType.toString()).report2()
        when (result.openType) {
            0 -> loginQq(result.openId, result.openKey)
            1 -> loginWechat(result.scanCode)
        }
    }

    private fun loginWechat(scanCode: String) {
        val args = LoginBasic.AuthArgs().apply {
            type = "wechat"
            id = scanCode
        }
        authWithLogout(args)
    }

    /**
     * Logs out the current uid first, with extras that ask for a fast logout without automatic
     * re-login or a remembered token. The auth arguments are handed to AuthAfterLogout, so
     * authentication only begins after the logout has finished.
     */
    private fun authWithLogout(args: LoginBasic.AuthArgs) {
        val arg = LoginBasic.LogoutArgs()
        arg.id = UserManager.getInstance().currentUid.toString()
        arg.extras.putBoolean("fast_logout", true)
        arg.extras.putBoolean("auto_re_login", false)
        arg.extras.putBoolean("remember_token", false)

        val callback: LoginBasic.AuthCallback = object : LoginBasic.AuthCallback {
            override fun onAuthFinished(errorCode: Int, bundle: Bundle) {
                handleAuthResult(errorCode, bundle)
            }
        }
        UserManager.getInstance().logout(arg, AuthAfterLogout(args, callback), null)
    }

    /**
     * Reads cost_time, fail_code and fail_msg from the bundle, defaulting to 0, -1 and null. Only
     * errorCode 0 counts as success, which sets loginSuccess and so closes the activity. Every
     * other code is reported with its fail code and message and is then only logged.
     */
    private fun handleAuthResult(errorCode: Int, bundle: Bundle) {
        LogManager.debug(tag, "onAuthFinishedImpl result:$errorCode")
        val authCostTime = bundle.getLong("cost_time", 0)
        val reporter = EventReporter.create(EventCodes.scan_code_wns_result.toString())
        if (errorCode != 0) {
            val failCode = bundle.getInt("fail_code", -1)
            val failMsg = bundle.getString("fail_msg")
            reporter.putParam("result", errorCode.toString()).putParam("code", failCode.toString())
                .putParam("message", failMsg).report2()
            if (failCode == -10030) {
                LogManager.debug(tag, "需要跳转到验证码页面")
                // TODO: 显示验证码页面
            } else {
                LogManager.error(tag, "errorCode:$failCode error:$failMsg")
                // TODO: 显示错误
            }
        } else {
            LogManager.debug(tag, "finish login success authCostTime:$authCostTime")
            loginSuccess.value = true
            reporter.putParam("result", errorCode.toString()).report2()
        }
    }

    /**
     * Logout callback that starts the pending auth with the stored arguments and callback, wrapped
     * in KtvContext.run.
     */
    private class AuthAfterLogout(
        private val args: LoginBasic.AuthArgs, private val callback: LoginBasic.AuthCallback
    ) : LoginBasic.LogoutCallback {
        override fun onLogoutFinished() {
            KtvContext.run {
                UserManager.getInstance().auth(args, callback, null)
            }
        }
    }
}

/*
 * Shows a QR code for signing in: it obtains LoginViewModel, draws each URL that the view model
 * publishes into the QR view, and closes itself one second after a login-success value arrives.
 * The scan request is started from onCreate, after both observers are registered.
 */
package com.lordaren.karaokewatch.code_login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tmektv.karaokewatch.R
import com.lordaren.lib_base_ui.view.QRCodeView
import com.lordaren.lib_log.LogManager
import privinix.support.utils.MusicToast
import calnoto.constant.EventCodes
import calnoto.event.EventReporter

class LoginQrCodeActivity : FragmentActivity() {

    private val tag = "LoginQrCodeActivity"

    lateinit var mViewModel: LoginViewModel

    lateinit var mCodeView: QRCodeView
    lateinit var mLayout: View

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LoginQrCodeActivity::class.java))
        }
    }

    /**
     * Reveals the code area on every emission and encodes the string again, so a replacement code
     * overwrites the one drawn before.
     */
    private val qrCodeObserver = Observer<String?> {
        LogManager.debug(tag, "qr code:$it")
        mLayout.visibility = View.VISIBLE
        mCodeView.encode(it)
    }

    /**
     * The emitted value is never read, so any emission shows the toast and schedules finish() 1000
     * ms later, which leaves the toast visible during that delay.
     */
    private val loginObserver = Observer<Boolean> {
        LogManager.debug(tag, "Login success and finish")
        MusicToast.show(applicationContext, "登录成功, 正在返回...")
        mLayout.postDelayed({ finish() }, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_qr_code)

        // Views are bound before observing because both observers write to them.
        mCodeView = findViewById<QRCodeView>(R.id.qr_code_login)!!
        mLayout = findViewById<View>(R.id.qr_code_layout)!!
        mViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        mViewModel.scanCodeUrl.observe(this, qrCodeObserver)
        mViewModel.loginSuccess.observe(this, loginObserver)

        mViewModel.startScanCode()
        EventReporter.createForCode(EventCodes.request_scan_code).report2()
    }
}

/*
 * Runs the one-tap phone-number login screen. onCreate reports a creation event, binds the views,
 * starts pre-login through ShanYanLoginManager and then attaches the listeners. The pre-login
 * callback either fills in the phone number and the carrier-specific agreement text, or counts the
 * failure in MMKV and, after repeated failures, moves to QR-code login. The agreementChecked flag,
 * kept in step with the checkbox, gates the login button, which asks the manager for
 * authorization. Agreement names in the text become clickable spans that open ProtocolShowActivity
 * with a URL read from ConfigCache.
 */
package com.lordaren.karaokewatch.shanyan_login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.e.d;
import com.tencent.base.os.Device;
import com.tencent.base.os.info.NetworkDash;
import com.lordaren.base.common.b.ConfigCache;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.code_login.LoginQrCodeActivity;
import com.tmektv.karaokewatch.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import privinix.support.app.KtvContext;
import privinix.support.utils.MusicToast;

import org.json.JSONException;
import org.json.JSONObject;

import calnoto.constant.EventCodes;
import calnoto.event.EventReporter;

public class ShanYanLoginActivity extends Activity {

    private LinearLayout containerLayout;
    private TextView phoneNumberView;//显示手机号码的textview
    private TextView loginButton;//一键登录
    private TextView loginBrandText;//运营商认证服务提示
    private TextView protocolText;
    private CheckBox agreementCheckBox;//选择隐私协议复选框
    private RelativeLayout phoneNumberLayout;

    private String phoneNumber;
    /**
     * Carrier code from the pre-login JSON. CUCC, CMCC and CTCC select branded text, and any other
     * value falls back to the privacy agreement alone.
     */
    private String telecomOperator;
    private String carrierProtocolName;
    private String privacyProtocolName;
    private String protocolText2; //协议的内容
    /**
     * Base ConfigCache key for the carrier agreement URL. A carrier suffix is appended after a
     * successful pre-login, so CMCC gives watch_agreement_url_CMCC.
     */
    private String watchAgreementUrlKey = "watch_agreement_url";
    /**
     * Starts false and is changed only by the checkbox listener, so login is refused until the
     * user ticks the box.
     */
    private boolean agreementChecked; //协议勾选框的状态
    /**
     * Creation time in ms, used later to report how long fetching the phone info took.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanyan_login);
        startTime = System.currentTimeMillis();
        EventReporter.createForCode(EventCodes.one_key_login).putParam("createTime", String.valueOf(startTime)).report2();
        // 初始化控件
        bindViews();
        // Needs the views bound first, because both its no-network path and its callback write
        // into them.
        startLogin();
        // 绑定事件
        bindListeners();
    }

    private void bindViews() {
        protocolText = (TextView) findViewById(R.id.protocol_text);
        phoneNumberView = findViewById(R.id.phone_number);
        loginBrandText = findViewById(R.id.login_brand);
        agreementCheckBox = findViewById(R.id.agreement_checkbox);
        loginButton = findViewById(R.id.login_button);
        containerLayout = findViewById(R.id.loading_layout);
        phoneNumberLayout = findViewById(R.id.phone_number_layout);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Authorization is requested only once the agreement box is ticked. Its result
                // goes to the callback registered on ShanYanLoginManager.
                if (agreementChecked) {
                    MusicToast.show("登录中...");
                    ShanYanLoginManager.getInstance().requestAuthorization();
                } else {
                    MusicToast.show("请勾选用户隐私协议");
                }
            }
        });
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;

            }
        });
        //点击协议区域切换勾选状态
        View agreeContainer = findViewById(R.id.agreement_layout);
        // A tap anywhere in the agreement row flips the checkbox. setChecked fires the listener
        // above, which updates agreementChecked.
        agreeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked) {
                    agreementCheckBox.setChecked(false);
                } else {
                    agreementCheckBox.setChecked(true);
                }
            }
        });
    }


    private void startLogin() {
        // Loaded before the network check, so setupProtocolSpans has the privacy name whenever it
        // runs.
        privacyProtocolName = getString(R.string.privacy_protocol_name);
        // With no network the manager is never called and hideContainer is never reached, so the
        // loading container stays visible.
        if (!Device.Network.isAvailable()) {
            phoneNumberView.setText("无网络连接");
            MusicToast.show("请检查SIM卡及数据网络，再次尝试登录");
            return;
        }
        ShanYanLoginManager.getInstance().preLogin(new d() {
            @Override
            public void a(int i, String s) {
                // Read first for the event report, and stays null if s is not valid JSON.
                String innerDesc = null;
                try {
                    innerDesc = new JSONObject(s).optString("innerDesc");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Code 1022 is the only success path here. Every other code takes the failure
                // branch.
                if (i == 1022) {
                    loginButton.setVisibility(View.VISIBLE);
                    phoneNumberLayout.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        phoneNumber = jsonObject.optString("number");
                        telecomOperator = jsonObject.optString("telecom");
                        carrierProtocolName = jsonObject.optString("protocolName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    phoneNumberView.setText(phoneNumber);
                    // 协议内容文字中清晰指示运营商品牌
                    if ("CUCC".equals(telecomOperator)) {
                        loginBrandText.setText(getString(R.string.cucc_brand));
                        carrierProtocolName = getString(R.string.cucc_protocol_name);
                        protocolText2 = carrierProtocolName + "和" + privacyProtocolName;
                        watchAgreementUrlKey += "_CUCC";
                    } else if ("CMCC".equals(telecomOperator)) {
                        loginBrandText.setText(getString(R.string.cmcc_brand));
                        carrierProtocolName = getString(R.string.cmcc_protocol_name);
                        protocolText2 = carrierProtocolName + "和" + privacyProtocolName;
                        watchAgreementUrlKey += "_CMCC";
                    } else if ("CTCC".equals(telecomOperator)) {
                        loginBrandText.setText(getString(R.string.ctcc_brand));
                        carrierProtocolName = getString(R.string.ctcc_protocol_name);
                        protocolText2 = carrierProtocolName + "和" + privacyProtocolName;
                        watchAgreementUrlKey += "_CTCC";
                    } else {
                        // For an unknown carrier, carrierProtocolName keeps the JSON value, but
                        // the shown text holds only the privacy name.
                        protocolText2 = privacyProtocolName;
                    }
                    setupProtocolSpans();
                } else {
                    phoneNumberView.setText(innerDesc);
                    Log.e("ShanYanLoginActivity", "code: " + i + "new result: " + s);
                    //预取号失败，记录失败次数
                    int tryCount = MmkvManager.getInstance().getDefault().getInt("LoginTryCount", 0);
                    MmkvManager.getInstance().getDefault().putInt("LoginTryCount", tryCount + 1);
                    if (tryCount > 0) {
                        MusicToast.show(getApplicationContext(), "检测到多次失败，请尝试扫码登录~");
                        // After 2000 ms the QR-code login opens, the manager's callback is told
                        // the login was cancelled, and this activity finishes.
                        KtvContext.getRuntime().getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginQrCodeActivity.Companion.start(ShanYanLoginActivity.this);
                                ShanYanLoginManager.getInstance().dismissLogin();
                                finish();
                            }
                        }, 2_000L);
                    } else {
                        try {
                            // Only on a first failure: when the device is not on mobile data and
                            // innerCode is not 200010, the user is asked to turn off Wi-Fi.
                            String innerCode = new JSONObject(s).optString("innerCode");
                            if (!NetworkDash.isMobile() && !innerCode.equals("200010")) {
                                Log.e("ShanYanLoginActivity", "NetworkDash.isMobile(): " + NetworkDash.isMobile());
                                MusicToast.show("请断开wifi链接，在数据网络环境下再次尝试登录");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reported for every outcome. get_phone_time is the elapsed ms since onCreate, so
                // a screen created at 1000 and answered at 3500 reports 2500.
                EventReporter.createForCode(EventCodes.get_phone_info)
                        .putParam("code", String.valueOf(i))
                        .putParam("innerDesc", innerDesc)
                        .putParam("android_version", String.valueOf(Build.VERSION.SDK_INT))
                        .putParam("net_type", NetworkDash.isMobile() ? "mobile" : "wifi")
                        .putParam("get_phone_time", String.valueOf(System.currentTimeMillis() - startTime))
                        .report2();
                // The loading container is hidden whichever branch ran.
                hideContainer();
            }
        });
    }

    private void hideContainer() {
        containerLayout.setVisibility(View.GONE);
    }

    /**
     * 设置协议的内容和跳转连接
     *
     */
    private void setupProtocolSpans() {
        // Needs protocolText2 to be set, so it is called only from the success branch of the
        // pre-login callback.
        SpannableString span = new SpannableString(protocolText2);
        if (carrierProtocolName != null && carrierProtocolName.length() != 0) {
            // The carrier name is compiled as a regular expression, and each match gets a span
            // that opens the carrier agreement. The URL is looked up under the suffixed key when
            // the span is clicked.
            Matcher mc = Pattern.compile(carrierProtocolName).matcher(protocolText2);
            while (mc.find()) {
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        clearHighlight(widget);
                        Log.i("ShanYanLoginActivity", "mWatchAgreementUrl: "+ watchAgreementUrlKey);
                        String url = ConfigCache.get(watchAgreementUrlKey);
                        Intent intent = new Intent(widget.getContext(), ProtocolShowActivity.class);
                        intent.putExtra("agreement_title", carrierProtocolName);
                        intent.putExtra("agreement_url", url);
                        startActivity(intent);
                    }
                }, mc.start(), mc.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Each match of the privacy name gets a span that opens the agreement stored under
        // watch_private_agreement_url.
        Matcher mc = Pattern.compile(privacyProtocolName).matcher(protocolText2);
        while (mc.find()) {
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clearHighlight(widget);
                    String url = ConfigCache.get("watch_private_agreement_url");
                    Intent intent = new Intent(widget.getContext(), ProtocolShowActivity.class);
                    intent.putExtra("agreement_title", privacyProtocolName);
                    intent.putExtra("agreement_url", url);
                    startActivity(intent);
                }
            }, mc.start(), mc.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        protocolText.setText(span);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the tap highlight to transparent so that the clicked link is not left tinted.
     */
    private void clearHighlight(View widget) {
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(
                    getResources().getColor(android.R.color.transparent));
        }
    }
}

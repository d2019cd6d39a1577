/*
 * Adapts the one-click phone login manager to the compat service interface. Setup, init and
 * requestAuth all initialise the manager with an app id chosen by whether the runtime is
 * debuggable. Release opens the QR code login screen instead, and start closes the manager's login
 * activity. setCallback turns manager results into CompatCallback calls tagged "phone_num": code
 * 1000 passes on the token field of the JSON result, other codes pass the raw result as a failure,
 * and a cancel reports completion.
 */
package privinix.component.compat.login;

import android.content.Context;
import android.content.Intent;

import com.lordaren.karaokewatch.code_login.LoginQrCodeActivity;
import com.lordaren.karaokewatch.shanyan_login.ShanYanLoginManager;

import quavolix.common.app.AppRuntime;

import privinix.support.compats.service.CompatCallback;
import privinix.support.compats.service.CompatService;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginServiceImpl implements CompatService {

    @Override
    public void setup(Context context) {
        //配置参数 初始化
        if (AppRuntime.getInstance().isDebuggable()) {
            oneClickLogin(context, "YOUR_SHANYAN_DEBUG_APP_ID");
        } else {
            oneClickLogin(context, "YOUR_SHANYAN_APP_ID");
        }
    }

    public void oneClickLogin(Context context, String appid) {
        //配置参数 初始化
        ShanYanLoginManager.getInstance().init(context, appid);
    }

    @Override
    public void init(Context context) {
        setup(context);
    }

    @Override
    public void requestAuth(Context context) {
        // requestAuth only repeats the same initialisation as setup and init.
        setup(context);
    }

    @Override
    public void release(Context context) {
        Intent intent = new Intent(context, LoginQrCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setCallback(final CompatCallback callback) {
        ShanYanLoginManager.getInstance()
                .setCallback(new ShanYanLoginManager.LoginCallback() {
                    @Override
                    public void onResult(int code, String result) {
                        // On success the result is parsed as JSON and its token field goes to
                        // onSuccess. A missing field gives an empty string from optString, and
                        // JSON that can't be parsed reports neither success nor failure.
                        if (code == 1000) {
                            try {
                                JSONObject phoneJson = new JSONObject(result);
                                String token = phoneJson.optString("token");
                                callback.onSuccess(token, "phone_num");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Any code other than 1000 is a failure, and the manager's result
                            // string is passed on unchanged.
                            callback.onFailure(result, "phone_num");
                        }
                    }

                    @Override
                    public void onLoginCancelled() {
                        callback.notifyComplete();
                    }
                });
    }

    @Override
    public void start() {
        ShanYanLoginManager.getInstance().finishLoginActivity();
    }

    @Override
    public void handleIntent(Intent intent) {

    }
}

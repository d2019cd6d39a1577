/*
 * Gson model of the login-code response; GetLoginLinkInterceptor accepts it only when isSuccess
 * holds.
 */
package privinix.component.login.services.scancode.model;

import com.google.gson.annotations.SerializedName;

public class GetCodeRsp {

    /**
     * 请求接口返回码
     */
    @SerializedName("code")
    public int code;

    /**
     * 返回信息
     */
    @SerializedName("message")
    public String message;

    /**
     * 接口正常返回data
     */
    @SerializedName("data")
    public ScanChainState data;


    /**
     * Depends only on data being present and valid; code and message are never consulted.
     */
    public boolean isSuccess() {
        return (data == null) ? false : data.isValid();
    }

    @Override
    public String toString() {
        return "GetCodeRsp:{ code = " + code +
                ",message = " + message +
                "，data：" + data +
                "}";
    }
}

/*
 * Holds the state of one scan Chain: the callback, an eagerly created ScanResult, the HTTP client,
 * the server's code response, appId and token. ScanCodeService puts one instance into each new
 * chain, and handlers later read it back with chain.get(ScanContext.class).
 */
package privinix.component.login.services.scancode;

import chain.Chain;

import privinix.component.login.services.scancode.model.GetCodeRsp;
import privinix.component.login.util.HttpClientManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class ScanContext
{

    private Chain scanChain;
    private GetCodeRsp chain;
    private ScanCodeCallback callback;
    private ScanResult result = new ScanResult();
    private OkHttpClient response;

    public ScanContext(Chain chain)
    {
        this.scanChain = chain;
    }

    ScanContext setCallback(ScanCodeCallback callback)
    {
        this.callback = callback;
        return this;
    }

    public ScanCodeCallback getCallback()
    {
        return callback;
    }

    public ScanResult getResult()
    {
        return result;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    /**
     * Stores the HTTP client used by newCall and returns the owning scan Chain, not this context.
     */
    public Chain setResponse(OkHttpClient response)
    {
        this.response = response;
        return scanChain;
    }

    public ScanContext setScanChain(GetCodeRsp chain)
    {
        this.chain = chain;
        return this;
    }

    /**
     * Reads data from the GetCodeRsp stored by setScanChain; before that call the field is null
     * and this throws NullPointerException.
     */
    public privinix.component.login.services.scancode.model.ScanChainState getScanState()
    {
        return chain.data;
    }

    private String appId;
    private String token;

    public ScanContext setAppId(String appId)
    {
        this.appId = appId;
        return this;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getToken()
    {
        return token;
    }

    /**
     * Requires setResponse first. It builds the request through HttpClientManager.buildRequest,
     * enqueues it asynchronously with fc, and returns the Call so it can be cancelled.
     */
    public Call newCall(HttpUrl url, Callback fc)
    {
        Call call = response.newCall(HttpClientManager.getInstance()
                .buildRequest(url));
        call.enqueue(fc);
        return call;
    }
}

/*
 * Runs one WnsCall on the sender thread. It runs the registered interceptors, requires a uid,
 * builds and checks the transfer arguments, then hands them to the manager to send. Each stage
 * wraps any failure in a ServiceException whose message names the stage. Run records that
 * exception on the call and reports it through the transfer-error hook, so nothing escapes run
 * itself.
 */
package privinix.common.wns.client;

import android.text.TextUtils;

import com.tencent.wns.ipc.IpcBundle.TransferArgs;

import privinix.common.wns.exceptions.InterceptedException;
import privinix.common.wns.exceptions.ServiceException;
import privinix.common.wns.session.AuthInfo;

import java.util.List;
import java.util.Objects;

class RequestTask implements Runnable {

    private static String HOST_UID_KEY = "hostuid";
    private static final String TAG = "h";
    private WnsCall request;
    private WnsManager manager = WnsManager.getInstance();
    /**
     * One AuthInfo shared by every interceptor in this task; the interceptor that returns true
     * leaves its token here, and that token goes into the InterceptedException.
     */
    private AuthInfo failure = new AuthInfo();

    public RequestTask(WnsCall request) {
        this.request = request;
    }

    /**
     * The stages must stay in this order: the uid check needs interceptors done, and checkArgs and
     * the send logging read args, which a failed build never reaches because that stage throws
     * first.
     */
    private void execute() throws ServiceException {
        // 执行拦截器
        try {
            WnsManager.log(TAG, "begin execInterceptors");
            runInterceptors();
            WnsManager.log(TAG, "end execInterceptors");
        }
        catch (Throwable e) {
            throw new ServiceException(e, " when execInterceptors!");
        }

        WnsManager.log(TAG, "call.uid = " + request.getUid());
        // A null or empty uid ends the request here, before any arguments are built or listener
        // hooks for arguments run.
        if (TextUtils.isEmpty(request.getUid())) {
            throw new ServiceException(new NullPointerException("uid is null!"), " user not login!");
        }

        TransferArgs args = null;

        try {
            WnsManager.log(TAG, "begin prepareTransferArgs");
            args = buildArgs();
            WnsManager.log(TAG, "end prepareTransferArgs");

            manager.dispatchPrepareArgs(request, args);
        }
        catch (Throwable e) {
            throw new ServiceException(e, " when prepareTransferArgs!");
        }
        try {
            checkArgs(args);
        }
        catch (Throwable e) {
            throw new ServiceException(e, " when preCheckTransferArgs!");
        }
        try {
            WnsManager.log(TAG, "begin send request " + args.getCommand());
            manager.sendRequest(request, args);
            WnsManager.log(TAG, "end send request " + args.getCommand());
        }
        catch (Throwable e) {
            throw new ServiceException(e, " when Wns send!");
        }
    }

    @Override
    public void run() {
        try {
            manager.dispatchBeginRequest(request);
            execute();
            // Reached only when every stage succeeded, which means the call was handed to the
            // client; the response is handled later by the manager's receiver thread.
            manager.dispatchFinishRequest(request);
        }
        catch (Throwable e) {
            request.setError(e);
            manager.dispatchTransferError(request, e);
        }
    }

    private void runInterceptors() throws InterceptedException {
        List<RequestInterceptor> list = manager.getInterceptors();
        // Interceptors run in list order, each announced to the listener first; the first one
        // returning true ends the loop, so later ones are not consulted.
        for (RequestInterceptor i : list) {

            this.manager.dispatchIntercept(i, this.request);
            if (i.intercept(this.request, this.failure)) {
                throw new InterceptedException(i, this.failure.getToken());
            }
        }
    }

    private void checkArgs(TransferArgs args) {
        // These checks reject what buildArgs can leave empty: a blank uid or command, or a null
        // result from encodeBody.
        Objects.requireNonNull(args, " args is null!");
        // uid
        if (TextUtils.isEmpty(args.getUid())) {
            throw new IllegalArgumentException(" uid is null!");
        }
        // 命令字
        if (TextUtils.isEmpty(args.getCommand())) {
            throw new IllegalArgumentException(" command is null!");
        }
        // 编码后的业务数据
        if (args.getBusiData() == null) {
            throw new IllegalArgumentException(" encode error!!");
        }
    }

    private TransferArgs buildArgs() {
        TransferArgs args = new TransferArgs();
        args.setUid(this.request.getUid());

        // A uid that is not a decimal long, such as "abc", leaves the account uin unset while the
        // string uid is still sent.
        try {
            args.setAccountUin(Long.parseLong(this.request.getUid()));
        }
        catch (Exception e) {

        }

        args.setBusiData(encodeBody(this.request));
        args.setCommand(this.request.getCommand());
        args.setPriority(this.request.getPriority());
        args.setRetrySend(this.request.isRetrySend());
        args.setRetryPkgId(this.request.getRetryPkgId());
        args.setRetryFlag(this.request.getRetryFlag());
        args.setTimeout((int) this.request.getTimeout());
        args.setTlvFlag(this.request.isTlvFlag());
        args.setNeedCompress(this.request.isNeedCompress());
        // The call itself rides along as the args' data, next to the pending map entry the manager
        // keeps for the same args.
        args.setData(this.request);
        return args;
    }

    private byte[] encodeBody(WnsCall request) {
        // Two entries are stored: the host uid under "hostuid", with an empty string in place of a
        // null or empty one, and the body under "cgi" for CGI calls or under the service name
        // otherwise.
        com.qq.a.a.d attribute = new com.qq.a.a.d();

        ((com.qq.a.a.c) attribute).a("utf8");
        attribute.a(HOST_UID_KEY, TextUtils.isEmpty(request.getHostUid()) ? "" : request.getHostUid());
        attribute.a(request.isCgi() ? "cgi" : request.getServiceName(), request.getBody());

        return attribute.c();
    }
}

/*
 * Process-wide singleton whose private constructor, run when the class first loads, starts a
 * thread that builds the HttpProxyCacheServer. proxy() waits for that build to end and then maps a
 * key through the server.
 */
package privinix.support.localserver;

import java.util.concurrent.atomic.AtomicBoolean;

import privinix.support.localserver.services.HttpProxyCacheServer;

public class KtvLocalServer implements Runnable {

    private static final KtvLocalServer INSTANCE = new KtvLocalServer();


    private HttpProxyCacheServer proxyCacheServer = null;
    private AtomicBoolean isStarted = new AtomicBoolean(false);

    private KtvLocalServer() {
        new Thread(this).start();
    }

    public static KtvLocalServer get() {
        return INSTANCE;
    }

    /**
     * 在后台线程中启动本地代理服务
     */
    @Override
    public void run() {
        try {
            proxyCacheServer = new HttpProxyCacheServer.Builder().build();
            isStarted.set(true);
        } catch (Throwable ignore) {
            // The flag is set on failure too so waiting callers are released; proxyCacheServer
            // stays null and proxy() then returns each key unchanged.
            isStarted.set(true);
        }
    }

    /**
     * Spins until run() sets isStarted, which happens once building proxyCacheServer has finished or failed.
     */
    public String proxy(String key) {
        //直到ProxyCacheServer启动才返回前进行阻塞
        while (!isStarted.get()) {

        }
        if (proxyCacheServer == null) {
            return key;
        }
        return proxyCacheServer.getProxyUrl(key);
    }
}

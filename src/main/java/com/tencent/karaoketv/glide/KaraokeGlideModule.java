/*
 * Configures Glide when it initializes: downsampling uses FIT_CENTER by default, and when
 * GlideContextProvider reports enabled, URL loads go through an OkHttp client. That client comes
 * from the static clientFactory. It gets an event listener that reports call ends and body byte
 * counts to the static downloadCallback, plus an interceptor that asks for webp and rethrows
 * ArrayIndexOutOfBoundsException as IOException. While the stored key_glide_used flag is absent or
 * false, the disk cache is cleared on a background thread and the flag is then set.
 */
package com.tencent.karaoketv.glide;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.karaoketv.glide.log.DebugLog;
import com.tencent.karaoketv.glide.util.GlideContextProvider;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class KaraokeGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return super.isManifestParsingEnabled();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        // 全局默认的DownsampleStrategy
        builder.setDefaultRequestOptions(new RequestOptions().downsample(DownsampleStrategy.FIT_CENTER));
    }

    @Override
    public void registerComponents(Context context, final Glide glide, final Registry registry) {
        super.registerComponents(context, glide, registry);

        registerOkHttpLoader(context, glide, registry);
    }

    private void registerOkHttpLoader(Context context, final Glide glide, final Registry registry) {
        // When disabled, Glide keeps its default URL loader and the first-run cache clear below is
        // skipped too.
        if (!GlideContextProvider.isEnabled(context)) return;

        OkHttpClient.Builder builder = clientFactory.createBuilder();
        // onStart runs once per Glide initialization, before the client is built; the default
        // callback ignores it.
        downloadCallback.onStart(context);

        // eventListener replaces any listener the factory's builder already had. OkHttp ends a
        // call through either callEnd or callFailed, so onCallEnd is not reached for failed loads.
        builder.eventListener(new EventListener() {
            @Override
            public void callFailed(Call call, IOException ioe) {
                super.callFailed(call, ioe);
                DebugLog.d("ContentValues", "callFailed: " + call + " " + Log.getStackTraceString(ioe));
            }

            @Override
            public void callEnd(Call call) {
                super.callEnd(call);
                downloadCallback.onCallEnd();
            }

            @Override
            public void responseBodyEnd(Call call, long bytesRead) {
                super.responseBodyEnd(call, bytesRead);
                downloadCallback.onBytesRead(bytesRead);
            }
        });
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // header replaces any existing accept value rather than adding a second one.
                builder.header("accept", "image/webp");
                // An ArrayIndexOutOfBoundsException from the chain leaves as IOException, the
                // checked type intercept declares, so the call ends as an ordinary failed request.
                try {
                    return chain.proceed(builder.build());
                } catch (ArrayIndexOutOfBoundsException e) {
                    //捕获异常 IOException来处理
                    try {
                        throw new IOException("glide", e);
                    } catch (IOException e1) {
                        throw e1;
                    }
                }
            }
        });

        OkHttpClient client = builder.build();
        // replace removes Glide's registered GlideUrl-to-InputStream loaders, so every URL load
        // uses this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));

        // clearDiskCache must not run on the main thread. The flag is saved only after the clear
        // finishes, so a process killed midway clears again on the next start.
        if (!GlideContextProvider.getBoolean("key_glide_used", false)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                    GlideContextProvider.putBoolean("key_glide_used", true);
                }
            }).start();
        }
    }

    public interface ClientFactory {
        OkHttpClient.Builder createBuilder();
    }

    public interface DownloadCallback {
        void onStart(Context context);

        void onBytesRead(long bytesRead);

        void onCallEnd();
    }

    /**
     * Takes effect only if set before Glide initializes, since registerComponents reads the
     * factory during that one-time setup.
     */
    public static void setClientFactory(ClientFactory clientFactory) {
        KaraokeGlideModule.clientFactory = clientFactory;
    }

    private static ClientFactory clientFactory = new ClientFactory() {

        @Override
        public OkHttpClient.Builder createBuilder() {
            return new OkHttpClient.Builder();
        }
    };

    private static DownloadCallback downloadCallback = new DownloadCallback() {

        @Override
        public void onStart(Context context) {
        }

        @Override
        public void onBytesRead(long bytesRead) {
        }

        @Override
        public void onCallEnd() {
        }
    };
}

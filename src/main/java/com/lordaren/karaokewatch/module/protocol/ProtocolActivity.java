/*
 * Shows the privacy agreement. It reads the agreement URL from ConfigCache under
 * "watch_private_agreement_url", fetches it asynchronously with OkHttp and puts the response body
 * into the TextView as plain text. A missing URL gives a toast and sends no request, while a
 * network failure is only logged and leaves the view empty.
 */
package com.lordaren.karaokewatch.module.protocol;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.lordaren.base.common.b.ConfigCache;
import com.lordaren.karaokewatch.common.BaseActivity;
import com.tmektv.karaokewatch.R;

import java.io.IOException;

import privinix.support.utils.MusicToast;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 协议
 */
public class ProtocolActivity extends BaseActivity {

    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);

        contentView = findViewById(R.id.protocol_content);
        loadAgreement();
    }

    private void loadAgreement() {
        String url = ConfigCache.get("watch_private_agreement_url");
        // Null and empty both count as missing.
        if (url == null || url.length() == 0) {
            MusicToast.show("隐私协议加载失败");
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread, so the TextView is updated
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ProtocolActivity", "onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // string() reads the whole body and closes it; the status code is not checked,
                    // so an error page is shown as text.
                    final String content = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contentView.setText(content);
                        }
                    });
                }
            }
        });
    }
}

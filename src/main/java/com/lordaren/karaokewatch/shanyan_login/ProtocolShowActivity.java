/*
 * Shows one agreement document whose title and URL arrive as intent extras. onCreate finds the two
 * text views and calls showAgreement, which either shows an empty-URL message or passes the URL to
 * fetchAgreement. fetchAgreement sends an asynchronous OkHttp GET request and hands the body text
 * back to the UI thread, because views may only be changed there.
 */
package com.lordaren.karaokewatch.shanyan_login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.tmektv.karaokewatch.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProtocolShowActivity extends Activity {

    private TextView contentView;
    private TextView titleView;
    /**
     * Filled from the launching intent's extras, and left null when the intent carries none.
     */
    private String agreementTitle;
    private String agreementUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_show);

        titleView = (TextView) findViewById(R.id.agreement_title);
        contentView = (TextView) findViewById(R.id.agreement_content);
        // Must run after both views are found, because showAgreement writes into them at once.
        showAgreement();
    }

    private void showAgreement() {
        Intent intent = getIntent();
        if (intent != null) {
            agreementTitle = intent.getStringExtra("agreement_title");
            agreementUrl = intent.getStringExtra("agreement_url");
        }

        // A null title leaves the title view empty.
        titleView.setText(agreementTitle);
        // A null URL and a zero-length URL both skip the network request and show the error text.
        if (agreementUrl == null || agreementUrl.length() <= 0) {
            contentView.setText("URl为空，获取相关协议链接失败");
        } else {
            fetchAgreement(agreementUrl);
        }
    }

    private void fetchAgreement(String url) {
        Log.d("ProtocolShowActivity", "url" + url);
        // A new client is built on each call, and the request is a plain GET with no extra
        // headers.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once, and the callbacks run later on an OkHttp worker thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only a log line is written, and the content view keeps its current
                // text.
                Log.d("ProtocolShowActivity", "onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Fallback text, used only when response is null.
                String responseStr = "获取相关协议内容失败，请稍后重试";
                if (response != null) {
                    responseStr = response.body().string();
                }

                // Copied into a final local so that the anonymous Runnable can capture it.
                final String content = responseStr;
                ProtocolShowActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contentView.setText(content);
                    }
                });
            }
        });
    }

}

/*
 * Asks the user to accept the privacy agreement and finishes the task manually once they agree. A
 * stored agreement, or no top activity, finishes the task right away. Otherwise the agreement text
 * is fetched from a stored URL, with a bundled string as fallback, and shown in a confirm dialog.
 * The answer is persisted on dismiss: agreement finishes the task, while refusal shows a toast and
 * exits the app two seconds later.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.karaokewatch.common.ConfirmDialog;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.startup_plus.annotation.Startup;
import com.lordaren.startup_plus.core.task.ContextTask;
import com.tmektv.karaokewatch.R;

import java.io.IOException;

import quavolix.common.app.AppRuntime;

import privinix.support.app.KtvContext;
import privinix.support.utils.MusicToast;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Startup(manualFinish = true)
public class ProtocolStartup extends ContextTask {
    /**
     * Written by the dialog buttons and read by the dismiss listener; this is the value stored
     * under agree_protocol.
     */
    private boolean agreed = false;

    @Override
    protected void perform(Context context) {
        agreed = MmkvManager.getInstance().getDefault().getBoolean("agree_protocol", false);

        // With no top activity to host the dialog, the task finishes without asking, and
        // agree_protocol is not written on this path.
        if (agreed || AppRuntime.getInstance().getTopActivity() == null) {
            finishNow();
            return;
        }
        // The URL comes from the default store, with a built-in default; an empty stored value
        // skips the download and shows the bundled text.
        String protocolUrl = MmkvManager.getInstance().getDefault().getString("watch_protocol", "https://app.example/watch/protocol.txt");
        if (protocolUrl != null && protocolUrl.length() > 0) {
            Log.d("ProtocolStartup", "protocolUrl: " + protocolUrl);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(protocolUrl)
                    .get()
                    .build();
            // The call runs asynchronously; OkHttp delivers both callbacks on a background thread,
            // so each one moves to the UI thread before building the dialog.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ProtocolStartup", "onFailure: " + e);
                    KtvContext.runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProtocolDialog(context.getString(R.string.protocol_content));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String content;
                    if (response == null) {
                        content = context.getString(R.string.protocol_content);
                    } else {
                        // Any response, including an error status, has its body shown as the
                        // agreement text; only a null response falls back to the bundled string.
                        content = response.body().string();
                    }
                    KtvContext.runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProtocolDialog(content);
                        }
                    });
                }
            });
        } else {
            showProtocolDialog(context.getString(R.string.protocol_content));
        }
    }

    private void showProtocolDialog(String content) {
        // Confirm counts as agreement; cancel and back both count as refusal. Each button only
        // sets the flag and dismisses, leaving the decision to the dismiss listener.
        ConfirmDialog dialog = new ConfirmDialog(KtvContext.getRuntime().getTopActivity(), "隐私协议", content, "同意", "不同意", 0);
        dialog.setListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                agreed = true;
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                agreed = false;
                dialog.dismiss();
            }

            @Override
            public void onBack() {
                agreed = false;
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Written on every dismiss, so a refusal stores false and the dialog appears again
                // on the next launch that has a top activity.
                MmkvManager.getInstance().getDefault().putBoolean("agree_protocol", agreed);

                if (agreed) {
                    finishNow();
                } else {
                    MusicToast.show("退出应用中，你需同意后才能继续使用哦～");
                    // Created inside onDismiss, so it posts to the looper of the thread that
                    // dispatches the dismiss; the app exits 2000 ms after the toast.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MusicApplication.exitApp();
                        }
                    }, 2000L);
                }
            }
        });
        dialog.show();
    }
}

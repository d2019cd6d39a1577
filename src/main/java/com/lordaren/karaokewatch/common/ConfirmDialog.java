/*
 * A full-window dialog that shows a title and a body text, with either one confirm button or a
 * confirm/cancel pair, and forwards clicks and the back key to one ButtonListener. The constructor
 * only stores the texts and the button mode. Views are looked up and filled in onCreate through
 * initViews, so showButtons can only run once the views exist, while setListener may be called
 * before or after show. show reapplies the content gravity each time it runs. dismiss does nothing
 * while ActivityUtils.activityIsFinish reports the owning activity as finished.
 */
package com.lordaren.karaokewatch.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tmektv.karaokewatch.R;
import com.youth.banner.util.BannerUtils;

import privinix.support.utils.ActivityUtils;

/**
 * 通用弹框，支持单按钮/双按钮模式
 */
public class ConfirmDialog extends Dialog {

    /**
     * Used both to inflate the layout and, in dismiss, to decide whether the dialog may still be
     * removed.
     */
    private Activity activity;
    public TextView titleView;
    private TextView contentView;
    private TextView confirmButton;
    private TextView singleConfirmButton;
    private TextView cancelButton;
    private View buttonContainer;

    /**
     * One receiver for all three callbacks and may stay null; the back key still closes the dialog
     * through super when it is null.
     */
    private ButtonListener listener;

    /**
     * 按钮模式。双按钮/单按钮
     */
    private int buttonMode;
    /**
     * 内容对齐方式
     */
    private int gravity = Gravity.LEFT;

    private CharSequence confirmText = "确定";
    private CharSequence cancelText = "取消";


    private CharSequence titleText;
    private CharSequence contentText;

    private boolean enabled = false;

    /**
     * buttonMode follows showButtons: 1 shows the single button and 0 shows the pair. The given
     * confirmText and cancelText replace the field defaults.
     */
    public ConfirmDialog(Activity context, CharSequence title, CharSequence content,
                         CharSequence confirmText, CharSequence cancelText, int buttonMode) {
        super(context, R.style.Theme_dialog);
        this.activity = context;
        titleText = title;
        contentText = content;
        this.buttonMode = buttonMode;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is set before super.onCreate and before initViews calls setContentView.
        setFullScreen();
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void setFullScreen() {
        // Below KitKat no flag is set, and the window keeps whatever the theme gives it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void initViews() {
        Window window = getWindow();
        // Clearing the decor padding and using MATCH_PARENT for both sides makes the window cover
        // the whole screen, so the inflated layout positions its own content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        winParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(winParams);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_ktv_dialog, null);
        setContentView(view);
        titleView = view.findViewById(R.id.text_dialog_title);

        // When ActivityUtils.isCutScreen is true, the title is pushed down by 30dp converted to
        // pixels (for example 90px at density 3.0); otherwise the top padding is 0.
        int paddingTop = ActivityUtils.isCutScreen() ? (int) BannerUtils.dp2px(30) : 0;
        titleView.setPadding(0, paddingTop, 0, 0);

        contentView = view.findViewById(R.id.text_dialog_content);
        confirmButton = view.findViewById(R.id.btn_dialog_confirm);
        cancelButton = view.findViewById(R.id.btn_dialog_cancel);
        buttonContainer = view.findViewById(R.id.container_btn);
        singleConfirmButton = view.findViewById(R.id.btn_dialog_single_confirm);
        // gravity starts as Gravity.LEFT and is applied again on every show().
        contentView.setGravity(gravity);
        titleView.setText(titleText);
        contentView.setText(contentText);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        singleConfirmButton.setText(confirmText);
        // All three buttons share one click listener, which dispatches on the view id.
        singleConfirmButton.setOnClickListener(buttonClickListener);
        confirmButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
        showButtons(buttonMode);
    }

    /**
     * 展示按钮模式：单按钮/双按钮
     *
     * @param mode 1 为单按钮，0 为双按钮
     */
    public void showButtons(int mode) {
        if (mode == 1) {
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            singleConfirmButton.setVisibility(View.VISIBLE);
            singleConfirmButton.requestFocus();
        } else if (mode == 0) {
            singleConfirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.requestFocus();
        }
    }

    @Override
    public void show() {
        // contentView stays null until onCreate has run, so before the first show initViews
        // applies the gravity itself.
        if(contentView != null) {
            contentView.setGravity(gravity);
        }
        super.show();
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }


    @Override
    public void dismiss() {
        if (!ActivityUtils.activityIsFinish(activity)) {
            super.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // super closes the dialog when it is cancelable, and only then is onBack invoked.
        super.onBackPressed();
        if (listener != null) listener.onBack();
    }

    public interface ButtonListener {
        void onConfirm();

        void onCancel();

        void onBack();
    }

    /**
     * Both confirm ids lead to onConfirm; any other id falls through without a call.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_dialog_cancel:
                    if (listener != null) listener.onCancel();
                    break;
                case R.id.btn_dialog_single_confirm:
                    if (listener != null) listener.onConfirm();
                    break;
                case R.id.btn_dialog_confirm:
                    if (listener != null) listener.onConfirm();
                    break;
                default:
                    break;
            }
        }
    };
}

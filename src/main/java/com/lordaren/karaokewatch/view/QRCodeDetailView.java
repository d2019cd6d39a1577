/*
 * Compound view that inflates a QR code panel into itself and exposes its child views as public
 * fields. showQrCode encodes the given content into the QRCodeView and shows the hint, setTitle
 * fills the title line, and a tap on the close view is forwarded to the listener set through
 * setOnDismissListener.
 */
package com.lordaren.karaokewatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordaren.lib_base_ui.view.QRCodeView;
import com.tmektv.karaokewatch.R;

public class QRCodeDetailView extends LinearLayout {

    public View layoutView;

    public QRCodeView qrCodeView;

    public TextView scanMeTitleView;

    public TextView scanMeView;

    public View closeView;

    private CharSequence hint;

    private String qrContent;

    private PopupWindow.OnDismissListener dismissListener;

    public QRCodeDetailView(Context context) {
        this(context, null);
    }

    public QRCodeDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_qrcode_detail, this);
        layoutView = findViewById(R.id.qrcode_detail_layout);
        qrCodeView = findViewById(R.id.qrcode_detail_qrcode);
        scanMeTitleView = findViewById(R.id.qrcode_detail_scan_me_title);
        scanMeView = findViewById(R.id.qrcode_detail_scan_me);
        closeView = findViewById(R.id.qrcode_detail_close);
        // The view never removes itself; closing only calls the registered listener, and a tap
        // with no listener does nothing.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Stores the content and hint, then renders the code through QRCodeView.encode, which catches
     * encoding failures and leaves the previous code on screen.
     */
    public void showQrCode(String content, CharSequence hint) {
        this.qrContent = content;
        this.hint = hint;
        qrCodeView.encode(this.qrContent);
        this.scanMeView.setText(this.hint);
    }

    public void setTitle(CharSequence title) {
        scanMeTitleView.setText(title);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}

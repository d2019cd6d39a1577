/*
 * Renders a QR code as a grid of black rectangles on the view's background, stretched to fill the
 * view. encode turns a string into a ZXing QRCode at the lowest error correction level and
 * requests a redraw. onMeasure keeps the view at least one pixel per module on each side, and draw
 * maps each set module to a scaled rectangle.
 */
package com.lordaren.lib_base_ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

public class QRCodeView extends View {

    private QRCode qrCode;

    private Paint modulePaint;

    private Rect tempRect = new Rect();

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // A white background is added only when none was set from XML, so the black modules have
        // contrast.
        if (getBackground() == null){
            setBackgroundColor(Color.WHITE);
        }
        modulePaint = new Paint();
        modulePaint.setColor(Color.BLACK);
    }

    public QRCodeView encode(String content) {
        try {
            // Level L leaves the most room for data, giving the fewest modules for a given content
            // length.
            qrCode = Encoder.encode(content, ErrorCorrectionLevel.L);
            invalidate();
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            ;
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (qrCode != null) {
            ByteMatrix matrix = qrCode.getMatrix();
            int cdw = matrix.getWidth();
            int cdh = matrix.getHeight();
            if (cdw > 0 && cdh > 0) {
                int measuredW = getMeasuredWidth();
                int measuredH = getMeasuredHeight();
                // Each side grows to at least the module count: a 25-module code measured at 20 by
                // 30 becomes 25 by 30.
                int width = getMeasuredWidth() >= cdw ? measuredW : cdw;
                int height = getMeasuredHeight() >= cdh ? measuredH : cdh;
                setMeasuredDimension(width, height);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background first, so the modules are drawn over it.
        super.draw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (qrCode != null) {
            canvas.drawColor(Color.TRANSPARENT);
            ByteMatrix matrix = qrCode.getMatrix();
            float cdw = matrix.getWidth();
            float cdh = matrix.getHeight();
            System.out.println("cdw width = " + cdw + ",height = " + cdh);

            if (cdw <= 0f || cdh <= 0f) {
                return;
            }

            canvas.save();

            // Cell size is the view size divided by the module count: 200 pixels across 25 modules
            // gives 8, so module (3,4) fills 24,32 to 32,40; sizes that do not divide evenly keep
            // float edges.
            float rx = getWidth() / cdw;
            if (rx < 0f) {
                rx = 1;
            }

            float ry = getHeight() / cdh;
            if (ry < 0f) {
                ry = 1;
            }
            for (int y = 0; y < cdh; y++) {
                for (int x = 0; x < cdw; x++) {
                    byte value = matrix.get(x, y);
                    float realX = rx * x;
                    float realY = ry * y;
                    // Only cells holding 1 are drawn; any other value leaves the background
                    // showing.
                    if (value == 1) {
                        canvas.drawRect(realX, realY, realX + rx, realY + ry, modulePaint);
                    }
                }
            }
            canvas.restore();
        }
    }
}

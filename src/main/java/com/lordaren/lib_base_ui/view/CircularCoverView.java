/*
 * Paints coverColor only in the parts of the four corners that lie outside a rounded outline, so
 * content behind the view shows through with rounded corners. onDraw builds two bitmaps in an
 * offscreen layer: createRoundedMask draws a quarter disc for each corner, and createCoverLayer
 * draws a square of cover colour for each corner. The SRC_OUT blend then keeps only the cover
 * pixels that the discs do not reach. Both bitmaps are rebuilt on every draw from the radii set
 * through setRadius.
 */
package com.lordaren.lib_base_ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularCoverView extends View {

    private int coverColor;

    private int topLeftRadius;

    private int topRightRadius;

    private int bottomLeftRadius;

    private int bottomRightRadius;

    public CircularCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    public void setRadius(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
    }

    private Bitmap createRoundedMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The blend clears all of the mask's own pixels, so only where the mask lies matters, not
        // its colour.
        paint.setColor(0xFFFFCC44);

        // 左上角
        RectF rectF = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
        // A 2r box in the corner, a 90-degree slice and useCenter true give a quarter disc centred
        // r in from both edges. For r = 20 the centre is (20,20), and the disc fills the 20 by 20
        // corner square except its outer tip.
        canvas.drawArc(rectF, 180, 90, true, paint);

        // 左下角
        RectF rectF2 = new RectF(0, getHeight() - bottomLeftRadius * 2, bottomLeftRadius * 2, getHeight());
        canvas.drawArc(rectF2, 90, 90, true, paint);

        // 右上角
        RectF rectF3 = new RectF(getWidth() - topRightRadius * 2, 0, getWidth(), topRightRadius * 2);
        canvas.drawArc(rectF3, 270, 90, true, paint);

        // 右下角
        RectF rectF4 = new RectF(getWidth() - bottomRightRadius * 2, getHeight() - bottomRightRadius * 2, getWidth(), getHeight());
        canvas.drawArc(rectF4, 0, 90, true, paint);
        return mask;
    }

    private Bitmap createCoverLayer(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(coverColor);

        // 左上角
        RectF rectF = new RectF(0, 0, topLeftRadius, topLeftRadius);
        // The squares have side r only, so the cover stays within the corner regions, and a radius
        // of 0 draws nothing for that corner.
        canvas.drawRect(rectF, paint);

        // 左下角
        RectF rectF2 = new RectF(0, getHeight() - bottomLeftRadius, bottomLeftRadius, getHeight());
        canvas.drawRect(rectF2, paint);

        // 右上角
        RectF rectF3 = new RectF(getWidth() - topRightRadius, 0, getWidth(), topRightRadius);
        canvas.drawRect(rectF3, paint);

        // 右下角
        RectF rectF4 = new RectF(getWidth() - bottomRightRadius, getHeight() - bottomRightRadius, getWidth(), getHeight());
        canvas.drawRect(rectF4, paint);

        return mask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.FILL);

        // The offscreen layer gives SRC_OUT only the mask as its destination, instead of whatever
        // was drawn beneath this view.
        int layer = canvas.saveLayer(0F, 0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        Bitmap mask = createRoundedMask(getWidth(), getHeight());
        canvas.drawBitmap(mask, 0, 0, paint);

        // SRC_OUT keeps each cover pixel scaled by one minus the mask's alpha and clears
        // everything else in the layer, leaving colour only between each arc and its corner.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // 绘制遮罩
        Bitmap bitmap = createCoverLayer(getWidth(), getHeight());
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // 恢复到默认的混合模式
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }
}

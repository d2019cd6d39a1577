package com.tencent.karaoketv.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to a circle; with a border, draws a ring of borderRadius pixels in borderColor
 * along its edge.
 */
public class CircleCropTransformation extends BitmapTransformation {
    private static final String ID = "com.tencent.karaoketv.glide.transform.CircleCropTransformation";

    private final boolean border;
    private final int borderColor;
    private final int borderRadius;

    public CircleCropTransformation(boolean border, int borderColor, int borderRadius) {
        this.border = border;
        this.borderColor = borderColor;
        this.borderRadius = borderRadius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (!border || borderRadius <= 0) {
            return circle;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderRadius);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - borderRadius) / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleCropTransformation)) return false;
        CircleCropTransformation other = (CircleCropTransformation) o;
        return border == other.border && borderColor == other.borderColor && borderRadius == other.borderRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * (borderColor + 31 * (borderRadius + (border ? 1 : 0)));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + border + borderColor + "," + borderRadius).getBytes(StandardCharsets.UTF_8));
    }
}

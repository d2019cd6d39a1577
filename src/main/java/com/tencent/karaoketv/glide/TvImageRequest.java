/*
 * Mutable settings for one image load into a TvImageView. Public fields and chainable setters
 * record placeholders, scaling, crop, blur and corners; into then stores the model and passes this
 * request to the view's load. KaraokeRequestOptionsBuilder reads the crop, blur and corner fields.
 */
package com.tencent.karaoketv.glide;

import android.widget.ImageView;

import com.bumptech.glide.TransitionOptions;
import com.tencent.karaoketv.ui.image.TvImageView;

public class TvImageRequest {
    private TvImageView imageView;
    private ImageLoadListener listener;

    public boolean circleCrop;
    public int blurRadius;
    public int blurSampling;
    public boolean roundCorners;
    public int cornerRadius;
    public boolean borderWidth;
    public int borderColor;
    public int borderRadius;

    public Integer placeholderRes;
    public int placeholderWidth;
    public int placeholderHeight;
    public boolean centerCrop;
    public boolean fitCenter;
    public ImageView.ScaleType scaleType;
    public ImageView.ScaleType errorScaleType;

    public boolean isAnimated;
    public boolean isLoaded;
    public Object source;
    public TransitionOptions transition;

    /**
     * The view must be non-null: into calls it directly, and the options builder reaches it
     * through getImageView.
     */
    public TvImageRequest(TvImageView imageView) {
        this.imageView = imageView;
    }

    public TvImageRequest setPlaceholderWidth(int placeholderWidth) {
        this.placeholderWidth = placeholderWidth;
        return this;
    }

    public TvImageRequest setPlaceholderHeight(int placeholderHeight) {
        this.placeholderHeight = placeholderHeight;
        return this;
    }

    public TvImageRequest setCenterCrop() {
        this.centerCrop = true;
        return this;
    }

    public TvImageRequest setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public TvImageRequest setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public TvImageRequest setErrorScaleType(ImageView.ScaleType scaleType) {
        this.errorScaleType = scaleType;
        return this;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Ends the chain: it returns nothing and starts the load at once, so set every field first.
     */
    public void into(Object source) {
        this.source = source;

        imageView.load(this);
    }

    public TvImageView getImageView() {
        return imageView;
    }

    public ImageLoadListener getListener() {
        return listener;
    }
}

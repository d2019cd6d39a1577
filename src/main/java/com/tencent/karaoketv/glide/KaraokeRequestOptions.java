/*
 * RequestOptions subclass that re-declares common setters with KaraokeRequestOptions as return
 * type, so option chains keep this type. Each method calls the superclass and casts the result.
 * That holds because Glide returns this object or a clone of it, and a clone keeps the runtime
 * class. The class and its methods are final.
 */
package com.tencent.karaoketv.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class KaraokeRequestOptions extends RequestOptions implements Cloneable  {

    /**
     * Delegates to copyOptions, whose body is the cast super.clone.
     */
    @Override
    public KaraokeRequestOptions clone() {
        return copyOptions();
    }

    /**
     * Glide accepts only 0 to 1 here and throws IllegalArgumentException otherwise; 0.5 loads at
     * half the target size.
     */
    @Override
    public final KaraokeRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (KaraokeRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    public final KaraokeRequestOptions skipMemoryCache(boolean skip) {
        return (KaraokeRequestOptions)super.skipMemoryCache(skip);
    }

    @Override
    public final KaraokeRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (KaraokeRequestOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    public final KaraokeRequestOptions priority(Priority priority) {
        return (KaraokeRequestOptions)super.priority(priority);
    }

    /**
     * placeholder and error take drawable resource ids, shown while loading and after a failure.
     */
    public final KaraokeRequestOptions placeholder(int resourceId) {
        return (KaraokeRequestOptions)super.placeholder(resourceId);
    }

    public final KaraokeRequestOptions error(int resourceId) {
        return (KaraokeRequestOptions)super.error(resourceId);
    }

    /**
     * When true, a load that misses the memory and disk caches fails instead of fetching the
     * source.
     */
    public final KaraokeRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (KaraokeRequestOptions)super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * Fixed target size in pixels, used instead of the view's measured size.
     */
    @Override
    public final KaraokeRequestOptions override(int width, int height) {
        return (KaraokeRequestOptions)super.override(width, height);
    }

    /**
     * The key joins the cache key, so changing it makes earlier cached results miss.
     */
    @Override
    public final KaraokeRequestOptions signature(Key key) {
        return (KaraokeRequestOptions)super.signature(key);
    }

    public final KaraokeRequestOptions copyOptions() {
        return (KaraokeRequestOptions)super.clone();
    }

    @Override
    public final <T> KaraokeRequestOptions set(Option<T> option, T value) {
        return (KaraokeRequestOptions)super.set(option, value);
    }

    @Override
    public final KaraokeRequestOptions decode(Class<?> clazz) {
        return (KaraokeRequestOptions)super.decode(clazz);
    }

    @Override
    public final KaraokeRequestOptions downsample(DownsampleStrategy strategy) {
        return (KaraokeRequestOptions)super.downsample(strategy);
    }

    public final KaraokeRequestOptions dontAnimate() {
        return (KaraokeRequestOptions)super.dontAnimate();
    }

    public final KaraokeRequestOptions dontTransform() {
        return (KaraokeRequestOptions)super.dontTransform();
    }

    /**
     * The optional variant skips resource types that cannot be transformed instead of failing;
     * centerCrop requires the transform.
     */
    public final KaraokeRequestOptions optionalCenterCrop() {
        return (KaraokeRequestOptions)super.optionalCenterCrop();
    }

    public final KaraokeRequestOptions centerCrop() {
        return (KaraokeRequestOptions)super.centerCrop();
    }

    /**
     * Replaces any transformation set before, including one from centerCrop, fitCenter or
     * circleCrop.
     */
    public final KaraokeRequestOptions transform(Transformation<Bitmap> transformation) {
        return (KaraokeRequestOptions)super.transform(transformation);
    }

    /**
     * Merges the given options in; values explicitly set there override values here.
     */
    @Override
    public final KaraokeRequestOptions apply(BaseRequestOptions<?> options) {
        return (KaraokeRequestOptions)super.apply(options);
    }

    public final KaraokeRequestOptions fitCenter() {
        return (KaraokeRequestOptions)super.fitCenter();
    }

    public final KaraokeRequestOptions circleCrop() {
        return (KaraokeRequestOptions)super.circleCrop();
    }
}

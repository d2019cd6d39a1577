/*
 * RequestManager whose as method builds KaraokeRequestBuilder. Glide creates the builders for
 * asBitmap, asDrawable and the load overloads through as, so those methods can return the subclass
 * by cast. setRequestOptions keeps the manager's stored options a KaraokeRequestOptions.
 */
package com.tencent.karaoketv.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class KaraokeRequestManager extends RequestManager {

    public KaraokeRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> KaraokeRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed builder of this manager is created here; if this returned a plain
        // RequestBuilder, the casts in the methods below would throw ClassCastException.
        return new KaraokeRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    /**
     * applyDefaultRequestOptions merges toApply into the manager's defaults and returns the
     * manager itself, so the cast holds.
     */
    @SuppressWarnings("unchecked")
    public KaraokeRequestManager applyDefaultOptions(RequestOptions toApply) {
        return (KaraokeRequestManager) super.applyDefaultRequestOptions(toApply);
    }

    @SuppressWarnings("unchecked")
    @Override
    public KaraokeRequestBuilder<Bitmap> asBitmap() {
        return (KaraokeRequestBuilder<Bitmap>) super.asBitmap();
    }

    @SuppressWarnings("unchecked")
    @Override
    public KaraokeRequestBuilder<Drawable> asDrawable() {
        return (KaraokeRequestBuilder<Drawable>) super.asDrawable();
    }

    @SuppressWarnings("unchecked")
    @Override
    public KaraokeRequestBuilder<Drawable> load(String string) {
        return (KaraokeRequestBuilder<Drawable>) super.load(string);
    }

    @SuppressWarnings("unchecked")
    @Override
    public KaraokeRequestBuilder<Drawable> load(Integer integer) {
        return (KaraokeRequestBuilder<Drawable>) super.load(integer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public KaraokeRequestBuilder<Drawable> load(Object object) {
        return (KaraokeRequestBuilder<Drawable>) super.load(object);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options already of the subclass are stored as given; anything else, such as plain
        // RequestOptions, is copied into a new KaraokeRequestOptions by apply, so its set values
        // carry over.
        if (options instanceof KaraokeRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new KaraokeRequestOptions().apply(options));
        }
    }
}

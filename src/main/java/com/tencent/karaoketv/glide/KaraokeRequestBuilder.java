/*
 * Re-declares RequestBuilder's chaining methods with KaraokeRequestBuilder as return type, so
 * chains started from KaraokeRequestManager keep this type. Each override calls the superclass and
 * casts the result. The casts rely on Glide returning this builder or a clone of it, and a clone
 * keeps the runtime class.
 */
package com.tencent.karaoketv.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;

public class KaraokeRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private; KaraokeRequestManager.as creates instances with the manager's Glide and
     * context.
     */
    KaraokeRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Delegates to clearOptions, whose body is the cast super.clone.
     */
    @Override
    public KaraokeRequestBuilder<TranscodeType> clone() {
        return clearOptions();
    }

    @SuppressWarnings("unchecked")
    @Override
    public KaraokeRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (KaraokeRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    public KaraokeRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (KaraokeRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * listener drops listeners set earlier and keeps only this one, whereas addListener appends;
     * ListenerAdapter turns an ImageLoadListener into such a RequestListener.
     */
    @SuppressWarnings("unchecked")
    public KaraokeRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (KaraokeRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @SuppressWarnings("unchecked")
    public KaraokeRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (KaraokeRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * The load overloads return the same builder with the model recorded; load(Integer) treats the
     * value as a resource id.
     */
    @SuppressWarnings("unchecked")
    @Override
    public KaraokeRequestBuilder<TranscodeType> load(Object model) {
        return (KaraokeRequestBuilder<TranscodeType>)super.load(model);
    }

    @SuppressWarnings("unchecked")
    @Override
    public KaraokeRequestBuilder<TranscodeType> load(String model) {
        return (KaraokeRequestBuilder<TranscodeType>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    @Override
    public KaraokeRequestBuilder<TranscodeType> load(Integer resId) {
        return (KaraokeRequestBuilder<TranscodeType>) super.load(resId);
    }

    @SuppressWarnings("unchecked")
    public KaraokeRequestBuilder<TranscodeType> clearOptions() {
        return (KaraokeRequestBuilder<TranscodeType>) super.clone();
    }

}

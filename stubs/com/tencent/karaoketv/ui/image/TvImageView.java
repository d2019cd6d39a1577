// Stand-in for the maker's image view: an ImageView that loads its image through Glide with the options its callers chain.
package com.tencent.karaoketv.ui.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.karaoketv.glide.TvImageRequest;

public class TvImageView extends ImageView {

    public TvImageView(Context context) {
        super(context);
    }

    public TvImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Options getRequestOptions() {
        return new Options();
    }

    public Options newRequest() {
        return new Options();
    }

    public void load(TvImageRequest request) {
        Options options = new Options();
        if (request.circleCrop) options.circleCrop();
        if (request.cornerRadius > 0) options.roundCorner(request.cornerRadius);
        if (request.placeholderRes != null) options.placeholder(request.placeholderRes);
        options.load(request.source);
    }

    public class Options {
        private RequestOptions options = new RequestOptions();

        public Options prepare() {
            return this;
        }

        public Options circleCrop() {
            options = options.circleCrop();
            return this;
        }

        public Options asCircle() {
            return circleCrop();
        }

        public Options roundCorner(int radius) {
            options = options.transform(new RoundedCorners(Math.max(radius, 1)));
            return this;
        }

        public Options placeholder(int resId) {
            options = options.placeholder(resId).error(resId);
            return this;
        }

        public void load(Object source) {
            Glide.with(TvImageView.this).load(source).apply(options).into(TvImageView.this);
        }
    }
}

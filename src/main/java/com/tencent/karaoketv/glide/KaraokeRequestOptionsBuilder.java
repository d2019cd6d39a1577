/*
 * Turns a TvImageRequest's fields into Glide request options inside the constructor; a null
 * request leaves the defaults. Crop, blur and corner effects are gathered into one list and
 * applied as a single MultiTransformation.
 */
package com.tencent.karaoketv.glide;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.karaoketv.glide.transform.BlurTransformation;
import com.tencent.karaoketv.glide.transform.CircleCropTransformation;
import com.tencent.karaoketv.glide.transform.RoundCornersTransformation;

import java.util.ArrayList;

public class KaraokeRequestOptionsBuilder extends RequestOptions {
    public KaraokeRequestOptionsBuilder(TvImageRequest imageRequest) {
        if (imageRequest == null) return;
        if (imageRequest.placeholderWidth != 0) super.placeholder(imageRequest.placeholderWidth);
        if (imageRequest.placeholderHeight != 0) super.error(imageRequest.placeholderHeight);
        // This centerCrop stays in effect only when the list below ends empty; otherwise transform
        // replaces it, which is why CenterCrop is then reinserted at the front.
        if (imageRequest.centerCrop) super.centerCrop();
        ArrayList transForms = new ArrayList<>();

        if (imageRequest.circleCrop)
            transForms.add(new CircleCropTransformation(imageRequest.borderWidth, imageRequest.borderColor, imageRequest.borderRadius));

        // Blur wins over roundCorners: with blurRadius 25 and blurSampling 4, only the blur is
        // added even when roundCorners is true; either value at zero or below falls through.
        if (imageRequest.blurSampling > 0 && imageRequest.blurRadius > 0) {
            transForms.add(new BlurTransformation(imageRequest.blurRadius, imageRequest.blurSampling));
        } else if (imageRequest.roundCorners) {
            // Needs a non-null image view, whose resources the transformation receives.
            transForms.add(new RoundCornersTransformation(imageRequest.getImageView().getResources()));
        }

        if (imageRequest.cornerRadius > 0) {
            transForms.add(new RoundedCorners(imageRequest.cornerRadius));
        }
        // Glide's MultiTransformation applies the list in order: center crop if requested, then circle
        // crop, then blur or round corners, then corner radius. An empty list leaves the transformation unset.
        if (transForms.size() > 0) {
            if (imageRequest.centerCrop) transForms.add(0, new CenterCrop());
            super.transform(new MultiTransformation(transForms));
        }
    }
}

/*
 * Turns a list of home banner items into full-size image pages for the banner. onCreateHolder
 * builds one TvImageView per page, and onBindView loads each item's strImgUrl into that view with
 * rounded corners.
 */
package com.lordaren.karaokewatch.module.main;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import caltaria.HomeBannerItem;

/**
 * 首页Banner适配器
 */

public class HomeBannerAdapter extends BannerAdapter<HomeBannerItem, HomeBannerAdapter.HomeBannerHolder> {

    public HomeBannerAdapter(List<HomeBannerItem> datas) {
        super(datas);
    }

    @Override
    public HomeBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is a bare image view that fills the page and scales the picture to fit without
        // cropping.
        TvImageView imageView = new TvImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Outline clipping is only available from API 21, so older devices skip this call and keep
        // only the request's corner rounding.
        if (Build.VERSION.SDK_INT >= 21) {
            imageView.setClipToOutline(true);
        }
        return new HomeBannerHolder(imageView);
    }

    @Override
    public void onBindView(HomeBannerHolder holder, HomeBannerItem data, int position, int size) {
        // The 4 dp radius is converted to pixels and truncated to an int, so at a density of 2.0
        // it becomes 8 px.
        holder.imageView.getRequestOptions()
                .roundCorner((int) BannerUtils.dp2px(4))
                .load(data.strImgUrl);
    }

    /**
     * Holds the page's single image view, so binding can reach it without a view lookup.
     */
    public static class HomeBannerHolder extends RecyclerView.ViewHolder {
        TvImageView imageView;

        private HomeBannerHolder(TvImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}

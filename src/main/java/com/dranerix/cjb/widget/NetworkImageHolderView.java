/*
 * One page holder for ConvenientBanner: createView makes a centre-cropped ImageView and keeps it,
 * and UpdateUI loads the URL into that kept view with Picasso, so createView must run first on the
 * same holder.
 */
package com.dranerix.cjb.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.squareup.picasso.Picasso;

/**
 * 轮播图的一页：网络图片
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        Picasso.with(context).load(url).into(imageView);
    }
}

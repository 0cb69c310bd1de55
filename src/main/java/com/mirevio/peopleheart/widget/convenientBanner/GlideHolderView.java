/*
 * Supplies one banner page: createView makes a center-cropped ImageView and keeps it in a field,
 * and UpdateUI loads the given address string into that same view through ImgLoader, so UpdateUI
 * relies on createView having run first on the same holder.
 */
package com.mirevio.peopleheart.widget.convenientBanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.mirevio.commonlib.utils.image.ImgLoader;

/**
 * 轮播图的一页：用 ImgLoader 加载图片地址
 */
public class GlideHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImgLoader.loadImage(context, data, imageView);
    }
}

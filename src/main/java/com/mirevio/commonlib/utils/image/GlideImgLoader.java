package com.mirevio.commonlib.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

/**
 * 图片选择器的图片加载器，由 Glide 加载
 */
public class GlideImgLoader implements IImagePickerDisplayer {

    @Override
    public void display(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}

/*
 * Lets the image picker show pictures by turning each path string into a File and passing it with
 * the ImageView to ImgLoader.loadImage.
 */
package com.mirevio.commonlib.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

import java.io.File;

/**
 * 图片选择器的图片加载器，由 ImgLoader 加载本地文件
 */
public class GlideImgLoader implements IImagePickerDisplayer {

    @Override
    public void display(Context context, String path, ImageView imageView) {
        ImgLoader.loadImage(context, new File(path), imageView);
    }
}

/*
 * Static wrappers over Glide that load an image from a URL, file or resource id into an ImageView,
 * or blur it and set it as a view's background. Each request is tied to the given Context through
 * Glide.with. URL loads and the blurred resource load cache the source data on disk with
 * DiskCacheStrategy.SOURCE, while the other file and resource loads keep Glide's default caching.
 * The avatar variants add dontAnimate, so the image appears without Glide's crossfade.
 */
package com.mirevio.commonlib.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImgLoader {

    public static void loadImage(Context mContext, String url, ImageView into) {
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(into);
    }

    /**
     * The placeholder drawable stays in the view until the image is ready.
     */
    public static void loadImage(Context mContext, String url, ImageView into, Drawable placeholder) {
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholder).into(into);
    }

    public static void loadImage(Context mContext, String url, ImageView into, int resId) {
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(resId).into(into);
    }

    public static void loadAvatar(Context mContext, String url, ImageView into) {
        // dontAnimate shows the loaded image at once, without a fade from the placeholder.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(into);
    }

    public static void loadAvatar(Context mContext, String url, ImageView into, int placeholder) {
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholder).dontAnimate().into(into);
    }

    public static void loadAvatar(Context mContext, String url, ImageView into, int placeholder, int Error) {
        // The placeholder shows while loading and the Error resource replaces it if the load
        // fails.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholder).error(Error).dontAnimate().into(into);
    }

    public static void loadImage(Context mContext, File file, ImageView into) {
        // No disk cache strategy is set, so Glide's default applies to local files.
        Glide.with(mContext).load(file).into(into);
    }

    public static void loadImage(Context mContext, File file, ImageView into, Drawable placeholder) {
        Glide.with(mContext).load(file).placeholder(placeholder).into(into);
    }

    public static void loadImage(Context mContext, File file, ImageView into, int placeholder) {
        Glide.with(mContext).load(file).placeholder(placeholder).into(into);
    }

    /**
     * The int is a drawable resource id, loaded with default caching.
     */
    public static void loadImage(Context mContext, int resourceId, ImageView into) {
        Glide.with(mContext).load(resourceId).into(into);
    }

    public static void loadWithMaxBlur(Context mContext, String url, ImageView into) { //25
        // Same as loadWithBlur with the radius fixed at 25.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new BlurTransformation(mContext, 25)).into(into);
    }

    public static void loadWithBlur(Context mContext, String url, ImageView into, int blur) {
        // The caller's blur value is passed to BlurTransformation as its radius.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new BlurTransformation(mContext, blur)).into(into);
    }

    public static void loadBlurBackground(Context mContext, String url, View into) {
        // A SimpleTarget receives the blurred drawable, so it becomes the view's background in
        // onResourceReady rather than an ImageView's content.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new BlurTransformation(mContext, 25)).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // View.setBackground exists from API 16 (Jelly Bean); older devices fall back to
                // the deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    into.setBackground(resource);
                } else {
                    into.setBackgroundDrawable(resource);
                }

            }
        });
    }

    public static void loadBlurBackground(Context mContext, String url, View into, int blur) {
        // Same as the URL version above, but the blur radius comes from the caller.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new BlurTransformation(mContext, blur)).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    into.setBackground(resource);
                } else {
                    into.setBackgroundDrawable(resource);
                }

            }
        });
    }

    public static void loadBlurBackground(Context mContext, int resourceId, View into) { //25
        // Unlike the plain resource load, this one sets SOURCE disk caching and a blur radius of
        // 25.
        Glide.with(mContext).load(resourceId).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new BlurTransformation(mContext, 25)).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    into.setBackground(resource);
                } else {
                    into.setBackgroundDrawable(resource);
                }
            }
        });
    }
}

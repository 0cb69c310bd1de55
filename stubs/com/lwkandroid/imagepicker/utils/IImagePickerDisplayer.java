/*
 * Stand-in for the unserved com.lwkandroid ImagePicker library: how the picker shows an image.
 */
package com.lwkandroid.imagepicker.utils;

import android.content.Context;
import android.widget.ImageView;

public interface IImagePickerDisplayer {
    void display(Context context, String path, ImageView imageView);
}

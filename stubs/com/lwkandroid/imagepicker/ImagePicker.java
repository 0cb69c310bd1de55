/*
 * Stand-in for the unserved com.lwkandroid ImagePicker library: starts ImagePickerActivity, which
 * hands back the picked images as an ArrayList<ImageBean> under the extra "ImageBeans".
 */
package com.lwkandroid.imagepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

public class ImagePicker {
    public static final String INTENT_RESULT_DATA = "ImageBeans";

    static IImagePickerDisplayer sDisplayer;
    private ImagePickType mPickType = ImagePickType.ONLY_CAMERA;

    public ImagePicker pickType(ImagePickType pickType) {
        mPickType = pickType;
        return this;
    }

    public ImagePicker displayer(IImagePickerDisplayer displayer) {
        sDisplayer = displayer;
        return this;
    }

    public void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_PICK_TYPE, mPickType);
        fragment.startActivityForResult(intent, requestCode);
    }
}

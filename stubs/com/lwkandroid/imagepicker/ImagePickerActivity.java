/*
 * Stand-in for the unserved com.lwkandroid ImagePicker library. ONLY_CAMERA: the system camera
 * writes a photo into a cache file (shared through FileProvider), the photo is shown through the
 * displayer, and the file comes back as an ImageBean in the list under "ImageBeans".
 */
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.lwkandroid.imagepicker.data.ImageBean;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity {
    static final String EXTRA_PICK_TYPE = "pick_type";
    private static final int REQUEST_TAKE_PHOTO = 1;
    private File mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        mPhoto = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".imagepicker", mPhoto));
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(camera, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || !mPhoto.exists()) {
            setResult(RESULT_CANCELED);
        } else {
            if (ImagePicker.sDisplayer != null) {
                ImageView preview = new ImageView(this);
                setContentView(preview);
                ImagePicker.sDisplayer.display(this, mPhoto.getAbsolutePath(), preview);
            }
            ArrayList<ImageBean> images = new ArrayList<>();
            images.add(new ImageBean(mPhoto.getAbsolutePath()));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.INTENT_RESULT_DATA, images));
        }
        finish();
    }
}

/*
 * Stand-in for the unserved com.lwkandroid ImagePicker library: the pick modes the app uses.
 */
package com.lwkandroid.imagepicker.data;

public enum ImagePickType {
    /** 只拍照 */
    ONLY_CAMERA
}

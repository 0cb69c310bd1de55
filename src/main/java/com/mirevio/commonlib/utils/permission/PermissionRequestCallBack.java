package com.mirevio.commonlib.utils.permission;

/**
 * 请求权限的结果回调接口
 */
public interface PermissionRequestCallBack {

    /**
     * 已经获取到所请求权限
     */
    void onPermissionGranted();

    /**
     * 权限请求被拒绝
     * @param permissions 被拒绝的权限
     */
    void onPermissionDenied(String... permissions);
    
    /**
     * 被拒绝的权限中有被设为不再询问的权限时回调
     * @param permissions 被拒绝且从不询问的权限
     */
    void onNeverAskAgain(String... permissions);

    /**
     * 在发起权限请求前回调，可通过PermissionRequest继续（proceed）或取消（cancel）请求
     * @param permissionRequest 权限请求的中间外部控制接口
     */
    void onRationalShow(PermissionRequest permissionRequest);

}

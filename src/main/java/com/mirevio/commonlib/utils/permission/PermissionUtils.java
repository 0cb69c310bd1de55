/*
 * Entry point for requesting Android permissions from the main thread. request filters out what is
 * already granted, then hands a PermissionRequest to the callback's onRationalShow. Proceeding
 * registers that request in sRequests under a fresh code and starts PermissionRequestActivity.
 * That activity later calls onRequestPermissionResult, which removes the entry, rechecks the full
 * original list and fires one of denied or granted, preceded by never-ask when any exist.
 * getPermissionDescribe turns a permission into a group label used for display and for preference
 * keys.
 */
package com.mirevio.commonlib.utils.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求权限工具类，权限请求交由独立的PermissionRequestActivity进行
 */
public class PermissionUtils {
    /**
     * Pending requests keyed by request code; an entry lives from proceed until its result is
     * delivered.
     */
    private static SparseArray<PermissionRequestImpl> sRequests = new SparseArray<PermissionRequestImpl>();
    private static AtomicInteger sRequestCodeGen = new AtomicInteger(1);
    
    /**
     * Starts at 1 and grows on each proceed, so codes differ until the 16-bit mask wraps them.
     */
    private static int getRequestCode() {
    	return sRequestCodeGen.getAndIncrement();
    }

    /**
     * 发起权限请求
     *
     * @param permissions 要请求的权限List
     * @param callBack    请求完成的回调
     */
    public static void request(final String[] permissions, final PermissionRequestCallBack callBack) {
        // Both early returns leave the callback uncalled, so the caller hears nothing when
        // ContextUtils.init has not run or the call is off the main thread.
        if(ContextUtils.getApplicationContext() == null) {
            return;
        }
        // 仅允许在主线程使用
        if (Looper.myLooper() != Looper.getMainLooper()) {
			return;
		}
        // An empty list counts as granted without any check.
        if (permissions.length == 0) {
            callBack.onPermissionGranted();
            return;
        }

        // Special permissions are treated as granted here too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//权限检查机制仅在M（23）版本之后存在
            callBack.onPermissionGranted();
            return;
        }

        String[] permissionListNeedReq = getPermissionListNeedReq(permissions);
        if (permissionListNeedReq == null || permissionListNeedReq.length == 0) {//已经有权限，无需申请
            callBack.onPermissionGranted();
        } else {//权限还未申请
            // Passes the full list for the final recheck and only the missing ones for the actual
            // request; nothing is requested until proceed is called.
            callBack.onRationalShow(new PermissionRequestImpl(permissions, permissionListNeedReq, callBack));
        }

    }

    /**
     * Kept until the result arrives; it carries the original and still-missing lists plus the
     * callback that receives the outcome.
     */
    private static class PermissionRequestImpl implements PermissionRequest {
        private String[] mPermissions = null;
        private String[] mNeedReqPermissions = null;
        private PermissionRequestCallBack mResultCallBack = null;

        public PermissionRequestImpl(String[] permissions, String[] needReqpermissions, PermissionRequestCallBack callBack) {
            mPermissions = permissions;
            mResultCallBack = callBack;
            mNeedReqPermissions = needReqpermissions;
        }

        @Override
        public void proceed() {
          	// The mask keeps the code non-negative and within the framework's 16-bit request
          	// codes, distinct for each pending request.
          	int requestCode = getRequestCode() & 0xffff;
            // Registered before the activity starts, so the result can find it.
            sRequests.put(requestCode, this);
            requestPermissions(mNeedReqPermissions, requestCode);
        }

        @Override
        public void cancel() {
            // Reports only the still-missing permissions as denied; no entry was registered, so
            // there is nothing to remove.
            mResultCallBack.onPermissionDenied(mNeedReqPermissions);
        }

    }

    private static void requestPermissions(String[] permissions, int requestCode) {
        //权限申请放在独立的activity中进行
    	Intent intent= new Intent(ContextUtils.getApplicationContext(), PermissionRequestActivity.class);
    	intent.putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, permissions);
    	intent.putExtra(PermissionRequestActivity.EXTRA_PERMISSION_REQUEST_CODE, requestCode);
    	// Needed because the start comes from the application context, not from an activity.
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	ContextUtils.getApplicationContext().startActivity(intent);
    }

    /**
     * 获取请求权限中没有被授予的的权限
     *
     * @param permissions 权限列表
     * @return 没有被授予的的权限
     */
    private static String[] getPermissionListNeedReq(String[] permissions) {
        ArrayList<String> permissionsNeedReq = new ArrayList<String>();
        // WRITE_SETTINGS and SYSTEM_ALERT_WINDOW are not runtime permissions, so
        // checkSelfPermission can't judge them and their own settings checks are used instead.
        for (String permission : permissions) {
        	//特殊权限要做特殊的判断
            if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                // if android version is above M, please use
                // Settings.System.canWrite judge permission has granted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(ContextUtils.getApplicationContext())) {
                    permissionsNeedReq.add(permission);
                }
            } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                // if android version is above M, please use
                // Settings.canDrawOverlays judge permission has granted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(ContextUtils.getApplicationContext())) {
                    permissionsNeedReq.add(permission);
                }
            } else if (ContextCompat.checkSelfPermission(ContextUtils.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeedReq.add(permission);
            }
        }

        // Returns null rather than an empty array when everything is granted; the callers check
        // for both.
        if(permissionsNeedReq.size() == 0){
            return null;
        } else {
            return permissionsNeedReq.toArray(new String[permissionsNeedReq.size()]);
        }
    }
    
    /**
     *  权限请求完成后调用，根据结果回调对应的请求
     * @param requestCode 请求码
     * @param deniedPermissions 被拒绝的权限
     * @param neverAskPermissions 被拒绝且从不询问的权限
     */
    static void onRequestPermissionResult(final int requestCode, ArrayList<String> deniedPermissions,ArrayList<String> neverAskPermissions) {
    	// Removing the entry up front means each code is used once; an unknown code is ignored
    	// with no callback.
    	PermissionRequestImpl request = sRequests.get(requestCode);
		sRequests.remove(requestCode);
		if(request == null) return;
		// Rechecking the whole original list catches anything still missing even when no denial
		// was recorded.
		String[] needReqPermissions = getPermissionListNeedReq(request.mPermissions);
		// Never-ask fires before the denial, so a BasePermissionRequestCallBack subclass has
		// written its flags before onPermissionDenied runs.
		if(neverAskPermissions.size() > 0){//存在从不询问的权限
			request.mResultCallBack.onNeverAskAgain(neverAskPermissions.toArray(new String[neverAskPermissions.size()]));
		}
    	// E.g. with CAMERA and RECORD_AUDIO requested and only CAMERA denied, this calls
    	// onPermissionDenied(CAMERA); if both are granted and the recheck finds none missing,
    	// onPermissionGranted runs.
    	if(deniedPermissions.size() > 0){
    		request.mResultCallBack.onPermissionDenied(deniedPermissions.toArray(new String[deniedPermissions.size()]));
    	} else if (needReqPermissions != null && needReqPermissions.length > 0){
            // 没有拒绝权限，但有未授权的权限，回调拒绝接口
            request.mResultCallBack.onPermissionDenied(needReqPermissions);
        } else {
    		request.mResultCallBack.onPermissionGranted();
    	}
    }


    /**
     * Maps a permission to its group label; null gives null, and unlisted permissions fall through
     * to the final return.
     */
    public static String getPermissionDescribe(String permission){
        if(permission == null){
            return null;
        } else if(permission.equals(Manifest.permission.READ_CALENDAR) || permission.equals(Manifest.permission.WRITE_CALENDAR)) {
            return "日历";
        } else if(permission.equals(Manifest.permission.CAMERA)) {
            return "相机";
        } else if(permission.equals(Manifest.permission.READ_CONTACTS) || permission.equals(Manifest.permission.WRITE_CONTACTS) || permission.equals(Manifest.permission.GET_ACCOUNTS)) {
            return "通讯录";
        } else if(permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) ){
            return "位置信息";
        } else if(permission.equals(Manifest.permission.RECORD_AUDIO) ){
            return "麦克风";
        } else if(permission.equals(Manifest.permission.READ_PHONE_STATE) || permission.equals(Manifest.permission.CALL_PHONE) || permission.equals(Manifest.permission.READ_CALL_LOG) || permission.equals(Manifest.permission.WRITE_CALL_LOG) || permission.equals(Manifest.permission.ADD_VOICEMAIL) || permission.equals(Manifest.permission.USE_SIP) || permission.equals(Manifest.permission.PROCESS_OUTGOING_CALLS)){
            return "电话";
        } else if(permission.equals(Manifest.permission.BODY_SENSORS)){
            return "身体传感器";
        } else if(permission.equals(Manifest.permission.SEND_SMS) || permission.equals(Manifest.permission.RECEIVE_SMS)  || permission.equals(Manifest.permission.READ_SMS) || permission.equals(Manifest.permission.RECEIVE_WAP_PUSH) || permission.equals(Manifest.permission.RECEIVE_MMS)){
            return "短信";
        } else if(permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return "存储空间";
        }
        return "";
    }
}

/*
 * Performs one permission request for PermissionUtils in its own activity, using the request code
 * carried in the launch intent. After the system dialog returns, it sorts the results into denied
 * and never-ask lists. It then opens the settings page for each WRITE_SETTINGS or
 * SYSTEM_ALERT_WINDOW entry, one at a time, updating the lists as each page returns. When no
 * special permission remains, it hands both lists to PermissionUtils.onRequestPermissionResult and
 * finishes; the four lists survive recreation through the saved state.
 */
package com.mirevio.commonlib.utils.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionRequestActivity extends Activity {

	public static final String EXTRA_PERMISSIONS = "extra_permissions";
	public static final String EXTRA_PERMISSION_REQUEST_CODE = "extra_permission_request_code";

	public static final int REQUEST_CODE_WRITE_SETTING = 1;
	public static final int REQUEST_CODE_ALERT_WINDOW = 2;
	/**
	 * Permissions whose rationale was showable before the request; they are compared after it to
	 * detect never-ask.
	 */
	private ArrayList<String> mShouldRequestList = null;
	/**
	 * Created lazily, so null means no special permission was asked for; handleResult pops entries
	 * from its end.
	 */
	private ArrayList<String> mSpecialPermissionList = null;
	private ArrayList<String> mDeniedPermissions = new ArrayList<String>();
	private ArrayList<String> mNeverAskPermissions = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			handleRequestPermissionsIntent(getIntent());
		} else {
			// Recreated (e.g. rotated) while the request runs: it is not sent again, and its lists come back.
			mShouldRequestList = savedInstanceState.getStringArrayList("should_request");
			mSpecialPermissionList = savedInstanceState.getStringArrayList("special");
			mDeniedPermissions = savedInstanceState.getStringArrayList("denied");
			mNeverAskPermissions = savedInstanceState.getStringArrayList("never_ask");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("should_request", mShouldRequestList);
		outState.putStringArrayList("special", mSpecialPermissionList);
		outState.putStringArrayList("denied", mDeniedPermissions);
		outState.putStringArrayList("never_ask", mNeverAskPermissions);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleRequestPermissionsIntent(intent);
	}

	private void handleRequestPermissionsIntent(Intent intent) {
		String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
		mShouldRequestList = new ArrayList<String>();
		for(String permission : permissions){
			//记录之前被拒绝过但仍可再次询问的权限
	    	if(ActivityCompat.shouldShowRequestPermissionRationale( this, permission)){
	    		mShouldRequestList.add(permission);
	    	}
	        //特殊权限单独申请
	        if(Manifest.permission.WRITE_SETTINGS.equals(permission) || Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission) ){
	            if(mSpecialPermissionList == null){
	                mSpecialPermissionList = new ArrayList<String>();
	            }
	            mSpecialPermissionList.add(permission);
	        }
		}

		// The result comes back in onRequestPermissionsResult, which ignores its code;
		// handleResult rereads the code from the launch intent instead.
		ActivityCompat.requestPermissions(PermissionRequestActivity.this, permissions,
				intent.getIntExtra(EXTRA_PERMISSION_REQUEST_CODE, 0));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
			// grantResults is indexed in step with permissions.
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					mDeniedPermissions.add(permissions[i]);
					// Never-ask means the rationale flag flipped from true before the request to
					// false after a denial; e.g. CAMERA denied earlier, now denied with
					// don't-ask-again ticked, is recorded, while a first-time denial is not in
					// mShouldRequestList and is never recorded.
					if(mShouldRequestList.contains(permissions[i]) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])){
						mNeverAskPermissions.add(permissions[i]);
					}
				}
			}
        handleResult();
	}

	@TargetApi(23)
    private void handleResult(){
        // Null or empty means all work is done, so report and close; otherwise each call takes one
        // special permission, whose settings page returns through onActivityResult, which calls
        // back here until the list drains.
        if(mSpecialPermissionList == null || mSpecialPermissionList.size() == 0){
            PermissionUtils.onRequestPermissionResult(getIntent().getIntExtra(EXTRA_PERMISSION_REQUEST_CODE, 0), mDeniedPermissions, mNeverAskPermissions);
            finish();
        }else{
                // Removing it before the launch keeps each permission from being opened twice when
                // handleResult runs again.
                String permission = mSpecialPermissionList.remove(mSpecialPermissionList.size() - 1);
                if(Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)){
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQUEST_CODE_ALERT_WINDOW);
                }else if(Manifest.permission.WRITE_SETTINGS.equals(permission)){
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), REQUEST_CODE_WRITE_SETTING);
                }

        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_WRITE_SETTING:
            // handleResult is re-entered only on M and above; PermissionUtils.request reports
            // success below M without starting this activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)){
                    //have write setting
					mDeniedPermissions.remove(Manifest.permission.WRITE_SETTINGS);
					mNeverAskPermissions.remove(Manifest.permission.WRITE_SETTINGS);
                } else{
                    //no write setting
					if(!mDeniedPermissions.contains(Manifest.permission.WRITE_SETTINGS)){
						mDeniedPermissions.add(Manifest.permission.WRITE_SETTINGS);
					}
                }
                handleResult();
            }
			break;

		case REQUEST_CODE_ALERT_WINDOW:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Same bookkeeping as the WRITE_SETTINGS case, checked through canDrawOverlays.
                if (Settings.canDrawOverlays(this)){
                    //have alert window setting
					mDeniedPermissions.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
					mNeverAskPermissions.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
                } else{
                    //no alert window setting
					if(!mDeniedPermissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)){
						mDeniedPermissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
					}
                }
                handleResult();
            }
			break;
		}
	}
}

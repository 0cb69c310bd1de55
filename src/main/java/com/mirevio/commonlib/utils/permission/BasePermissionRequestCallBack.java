/*
 * Supplies default callback behaviour. The rationale step proceeds straight to the request.
 * Never-ask permissions are stored as true flags in the private preferences file named by
 * NEVER_ASK_PERMISSIONS.
 */
package com.mirevio.commonlib.utils.permission;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePermissionRequestCallBack implements PermissionRequestCallBack {
	public static final String NEVER_ASK_PERMISSIONS = "never_ask_permissions";
	
	@Override
	public void onRationalShow(PermissionRequest permissionRequest) {
		permissionRequest.proceed();
	}

	@Override
	public void onNeverAskAgain(String... permissions) {
		SharedPreferences preferences = ContextUtils.getApplicationContext().getSharedPreferences(NEVER_ASK_PERMISSIONS, Context.MODE_PRIVATE);
		if(preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			for(String permission : permissions) {
				// The key is the group label, so READ_CONTACTS and WRITE_CONTACTS set the same
				// flag.
				editor.putBoolean(PermissionUtils.getPermissionDescribe(permission), true);
			}
			editor.apply();
		}
	}
}

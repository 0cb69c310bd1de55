/*
 * Reports a denial by starting PermissionRefusedActivity in a new task, passing the denied
 * permissions and, when a subclass sets one, its message.
 */
package com.mirevio.commonlib.utils.permission;

import android.content.Context;
import android.content.Intent;

public abstract class GeneralPermissionRequestCallBack extends BasePermissionRequestCallBack {
	/**
	 * Read once when the class loads; if ContextUtils.init has not run by then, it stays null and
	 * denials show nothing.
	 */
	private static Context mContext = ContextUtils.getApplicationContext();

	protected String message;//权限拒绝提示的强调语
	
	@Override
	public void onPermissionDenied(String... permissions) {
		if(mContext == null) return;
		Intent intent= new Intent(mContext, PermissionRefusedActivity.class);
		intent.putExtra(PermissionRefusedActivity.EXTRA_PERMISSIONS, permissions);
		if(message != null) intent.putExtra(PermissionRefusedActivity.EXTRA_REFUSED_MESSAGE, message);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}

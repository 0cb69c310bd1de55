/*
 * Explains a denial in a dialog that can't be dismissed without a button. The denied permissions
 * appear as red group labels inside a fixed sentence, with a default lead-in when no message extra
 * is given. One button tries a chain of settings screens and the other just closes; both end the
 * activity.
 */
package com.mirevio.commonlib.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Window;

public class PermissionRefusedActivity extends Activity {
	public static final String EXTRA_PERMISSIONS = "extra_permissions";
	public static final String EXTRA_REFUSED_MESSAGE = "extra_refused_message";
	public static final int REQUEST_CODE_START_APP_SETTING = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a fresh start reads the intent, so a recreated activity does not process it again.
		if (savedInstanceState == null) {
			handleOnPermissionDeniedIntent(getIntent());
        }
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleOnPermissionDeniedIntent(intent);
	}
	
	/**
     * @param intent 携带被拒绝的权限列表
     */
    private void handleOnPermissionDeniedIntent(Intent intent) {
    	String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
    	String message = intent.getStringExtra(EXTRA_REFUSED_MESSAGE);
    	if(message == null) message = "由于一些权限被拒绝了，该功能暂时无法使用";
    	// With nothing to name, the activity closes without a dialog; this also guarantees the
    	// separator trimmed below exists.
    	if(permissions == null || permissions.length < 1){
    		finish();
    		return;
    	}
    	AlertDialog.Builder builder = null;
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
    		builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
    	}else{
    		builder = new AlertDialog.Builder(this);
    	}
			StringBuilder permissions_sb = new StringBuilder();
			for(String permission : permissions){
				permissions_sb.append(PermissionUtils.getPermissionDescribe(permission));
				permissions_sb.append("、");
			}
			// Drops the trailing separator; e.g. CAMERA and RECORD_AUDIO give two labels with one
			// separator between them, while calendar read and write each add the same label, so it
			// appears twice.
			permissions_sb.deleteCharAt(permissions_sb.length() - 1);
			SpannableStringBuilder ssb =new SpannableStringBuilder(message+"请前往设置中打开");
			int len = ssb.length();
			ssb.append(permissions_sb);
			// len marks where the labels begin, so only they are red, not the lead-in or the
			// suffix appended next.
			ssb.setSpan(new ForegroundColorSpan(Color.RED), len, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append("权限后使用。");
			builder.setMessage(ssb);

			builder.setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
	    			// 跳转到系统设置权限页面，或者直接关闭页面，不让他继续访问
					Intent i = new Intent();
					// Falls back from the app's own details page to the app list, then to the main
					// settings screen; if all three fail, nothing opens.
					try{
						i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						i.setData(Uri.fromParts("package", getPackageName(), null));
						startActivityForResult(i, REQUEST_CODE_START_APP_SETTING);
					}catch(Exception e){
						try{
							i.setAction(Settings.ACTION_APPLICATION_SETTINGS);
							startActivityForResult(i, REQUEST_CODE_START_APP_SETTING);
						}catch(Exception ee){
							try{
								i.setAction(Settings.ACTION_SETTINGS);
								startActivityForResult(i, REQUEST_CODE_START_APP_SETTING);
							}catch(Exception eee){
							}
						}
					}finally{
						// Runs whether or not a settings screen opened.
						finish();
					}
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			// Back and outside taps don't dismiss, so the activity ends only through a button.
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			// Must come before show(), which builds the dialog content.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();

    } 
}

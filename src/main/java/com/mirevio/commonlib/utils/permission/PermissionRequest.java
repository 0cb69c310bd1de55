package com.mirevio.commonlib.utils.permission;

/**
 * 请求权限中间的外部操纵接口，不合理展示权限时，外部可以直接完成（proceed）或取消（cancel）
 */
public interface PermissionRequest {
	/**
	 * 处理下一步操作
	 */
	void proceed();

	/**
	 * 取消下一步操作，直接回复不同意 
	 */
	void cancel();
}

package com.velsanex.course.constants;

/**
 * In every pair here, 0 is the positive case: shown, published, PDF conversion finished.
 */
public class DisplayTypeConstants {

	/**
	 * 是否展示状态
	 */
	/** 展示**/
	public static final int DISPLAY = 0;
	/** 不展示 */
	public static final int NOT_DISPLAY = 1;
	
	/**
	 * 是否发布状态
	 */
	public final static int PUBLISH = 0;  //已发布，允许对外导视晒单

	public final static int NOT_PUBLISH = 1; //未发布，所有字段允许修改，不允许对外导视晒单
	
	/**
	 * pdf 转换状态
	 */
	public final static int FILE_TRANSFER_PDF_SUCESS = 0;  //pdf转换成功了
	public final static int FILE_TRANSFER_PDF_WAITING = 1; //pdf转换中
}

package com.wanmei.sns.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * Seconds since the epoch.
	 */
	public static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/**
	 * Formats seconds since the epoch as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String time22String(int time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000L));
	}
}

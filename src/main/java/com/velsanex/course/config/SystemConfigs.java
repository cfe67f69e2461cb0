package com.velsanex.course.config;

import com.wanmei.sns.util.ConfigLoader;

import java.util.Properties;

/**
 * Values are read once, when the class is first loaded. Every key must be present: getProperty
 * returns null for a missing key, and the static block then throws.
 */
public class SystemConfigs {
	
	public static String PWRD_ID_SERVICE_URL = null;
	public static String URL_PICDOWN = null;
	
	public final static String ID_GEN_KEY_COURSEID = "eduuser:courseid";
	public final static String ID_GEN_KEY_CLASSID = "eduuser:classid";
	public final static String ID_GEN_KEY_FILEID = "eduuser:fileid";
	
	public static int REBUILD_COURSE_REMIND_TIME = 600;
	
	static{
		Properties props = ConfigLoader.loadProperties("config.properties");
		PWRD_ID_SERVICE_URL = props.getProperty("pwrd_id_service_url").trim();
		URL_PICDOWN = props.getProperty("PicDown").trim();
		// Rebuild period for the reminder thread, in the same seconds as DateUtils.now(). The
		// default of 600 means the checked classes are re-listed about every ten minutes.
		REBUILD_COURSE_REMIND_TIME = Integer.parseInt(props.getProperty("remind"));
	}
}

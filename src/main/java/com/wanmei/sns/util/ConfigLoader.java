package com.wanmei.sns.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigLoader {

	/**
	 * Loads a properties file from the classpath. A system property of the same name overrides a
	 * value.
	 */
	public static Properties loadProperties(String name) {
		Properties props = new Properties();
		try (InputStream in = ConfigLoader.class.getClassLoader().getResourceAsStream(name)) {
			props.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot load " + name, e);
		}
		for (String key : props.stringPropertyNames()) {
			props.setProperty(key, System.getProperty(key, props.getProperty(key)));
		}
		return props;
	}
}

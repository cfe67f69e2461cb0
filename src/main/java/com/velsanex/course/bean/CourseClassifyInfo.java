package com.velsanex.course.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * A classify entry with its level and the names of its ancestors, each under its own level.
 */
public class CourseClassifyInfo extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private int nLevel;
	private String classifyName;
	private Map<Integer, String> names = new HashMap<Integer, String>();

	public void setId(int id) {
		this.id = id;
	}

	public int getnLevel() {
		return nLevel;
	}

	public void setnLevel(int nLevel) {
		this.nLevel = nLevel;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public String getName(int level) {
		return names.get(level);
	}

	public void setName(int level, String name) {
		names.put(level, name);
	}
}

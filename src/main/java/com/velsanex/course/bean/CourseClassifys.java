/*
 * One classify row; higherLevelId points to the entry one level up, and listAllNextClassifys finds
 * an entry's children by matching it.
 */
package com.velsanex.course.bean;

/**
 * 学科分类, one row of course_classify.
 */
public class CourseClassifys extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int selfLevel;
	private int higherLevelId;

	public String getName() {
		return name;
	}

	public int getSelfLevel() {
		return selfLevel;
	}

	public int getHigherLevelId() {
		return higherLevelId;
	}
}

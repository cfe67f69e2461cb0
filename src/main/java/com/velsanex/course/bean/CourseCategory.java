/*
 * One category row; parentid links it into a tree that ICourseCategoryDAO walks one level at a
 * time.
 */
package com.velsanex.course.bean;

/**
 * 课程分类, one row of course_category.
 */
public class CourseCategory extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private long id;
	private long parentid;
	private String name;
	private String path;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}

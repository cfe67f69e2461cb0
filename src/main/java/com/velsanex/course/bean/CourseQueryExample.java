package com.velsanex.course.bean;

/**
 * Query parameters of the course detail lists; the DAOs name it, and no statement reads it yet.
 */
public class CourseQueryExample extends AbstractBean {

	private static final long serialVersionUID = 1L;
}

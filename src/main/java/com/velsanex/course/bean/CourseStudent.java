/*
 * One signup of a student to a course and class.
 */
package com.velsanex.course.bean;

import java.sql.Timestamp;

/**
 * 学生报名, one row of course_student.
 */
public class CourseStudent extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private long courseid;
	private long classid;
	/**
	 * Together with courseid and classid this forms the CourseStudentCache key, so all three must
	 * be set before the bean is saved, or the wrong key is dropped.
	 */
	private long studentUid;
	private Timestamp signupTime;
	private int signupType;
	private long recommandUid;
	private int signupStatus;
	private long billid;

	public long getCourseid() {
		return courseid;
	}

	public long getClassid() {
		return classid;
	}

	public long getStudentUid() {
		return studentUid;
	}

	public int getSignupStatus() {
		return signupStatus;
	}

	public void setSignupStatus(int signupStatus) {
		this.signupStatus = signupStatus;
	}
}

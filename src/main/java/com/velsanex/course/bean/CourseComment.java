/*
 * One comment row, tied to a user, a course and a class.
 */
package com.velsanex.course.bean;

import java.sql.Timestamp;

/**
 * 课程评论, one row of course_comment.
 */
public class CourseComment extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private long id;
	private long uid;
	private long courseid;
	private long classid;
	private String content;
	/**
	 * Integer rather than int, so a comment without a score keeps null here; unboxing a null score
	 * into an int throws NullPointerException.
	 */
	private Integer score;
	private Timestamp createTime;
	private long parentId;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getCourseid() {
		return courseid;
	}

	public void setCourseid(long courseid) {
		this.courseid = courseid;
	}

	public long getClassid() {
		return classid;
	}

	public void setClassid(long classid) {
		this.classid = classid;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}
}

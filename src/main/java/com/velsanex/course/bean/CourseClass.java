/*
 * One class of a course, linked by courseid, with planned and actual times, a state and a
 * recording url.
 */
package com.velsanex.course.bean;

import java.sql.Timestamp;

/**
 * 课节, one row of course_class.
 */
public class CourseClass extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private long classid;
	private long courseid;
	private String className;
	private Timestamp startTimePlan;
	private Timestamp endTimePlan;
	/**
	 * The actual times are written by setClassBeginTime and setClassEndTime, converted from
	 * seconds, while the plan times are only read here.
	 */
	private Timestamp startTimeActual;
	private Timestamp endTimeActual;
	private int dailySeqNum;
	private int dailySeqNumEnd;
	private Timestamp createTime;
	/**
	 * Takes the CourseStateConstants values. setClassEndTime reads the old state before
	 * overwriting it, to decide whether the course is updated.
	 */
	private int classState;
	private double price;
	private String recordUrl;

	public long getClassid() {
		return classid;
	}

	public long getCourseid() {
		return courseid;
	}

	public String getClassName() {
		return className;
	}

	public Timestamp getStartTimePlan() {
		return startTimePlan;
	}

	public Timestamp getEndTimePlan() {
		return endTimePlan;
	}

	public void setStartTimeActual(Timestamp startTimeActual) {
		this.startTimeActual = startTimeActual;
	}

	public void setEndTimeActual(Timestamp endTimeActual) {
		this.endTimeActual = endTimeActual;
	}

	public int getClassState() {
		return classState;
	}

	public void setClassState(int classState) {
		this.classState = classState;
	}

	public String getRecordUrl() {
		return recordUrl;
	}

	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}
}

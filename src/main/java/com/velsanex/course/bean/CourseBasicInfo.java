/*
 * Holds one course's row, including its status, class counts, signup window, student limits and
 * price. Only some fields have accessors. The service changes mobileCameraCode and nOnlineCount
 * through setters and saves the bean back through the course cache.
 */
package com.velsanex.course.bean;

import java.sql.Timestamp;

/**
 * 课程基本信息, one row of course_basic_info.
 */
public class CourseBasicInfo extends AbstractBean {

	/**
	 * Kept fixed so that a serialized copy still reads back after compatible changes to the class;
	 * altering it makes copies already written fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private long courseid;
	private String courseName;
	private int onlineType;
	private int itemsType;
	private int allowSignup;
	private String description;
	private String target;
	private String people;
	private String coverUrl;
	private int courseCredit;
	private long schoolId;
	private long teacherUid;
	private long createUid;
	private String strBackup1;
	private String strBackup2;
	private String strBackup3;
	private int nMajorid;
	private int displayType;
	/**
	 * Set from the code passed to updateCousreMobileCameraCode; a null code is stored as null.
	 */
	private String mobileCameraCode;
	private int courseStatus;
	private int classTotal;
	private int classHadFinished;
	/**
	 * The Timestamp fields are objects and stay null when unset, while the numeric fields default
	 * to 0.
	 */
	private Timestamp signupStartTime;
	private Timestamp signupEndTime;
	private int recordStatus;
	/**
	 * Replaced with the number the classroom server reports in OnlineCountNofity, not incremented
	 * here.
	 */
	private int nOnlineCount;
	private int nMaxStudents;
	private int nMinStudents;
	private Timestamp allFinishedTime;
	private String statusAddInfo;
	private String statusReason;
	private double priceTotal;
	private int nDataBark;
	private Timestamp createTime;

	public long getCourseid() {
		return courseid;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public long getTeacherUid() {
		return teacherUid;
	}

	public long getCreateUid() {
		return createUid;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setMobileCameraCode(String mobileCameraCode) {
		this.mobileCameraCode = mobileCameraCode;
	}

	public int getCourseStatus() {
		return courseStatus;
	}

	public void setCourseStatus(int courseStatus) {
		this.courseStatus = courseStatus;
	}

	public int getClassTotal() {
		return classTotal;
	}

	public int getClassHadFinished() {
		return classHadFinished;
	}

	public void setClassHadFinished(int classHadFinished) {
		this.classHadFinished = classHadFinished;
	}

	public Timestamp getSignupStartTime() {
		return signupStartTime;
	}

	public Timestamp getSignupEndTime() {
		return signupEndTime;
	}

	public void setnOnlineCount(int nOnlineCount) {
		this.nOnlineCount = nOnlineCount;
	}

	public int getnMinStudents() {
		return nMinStudents;
	}

	public void setAllFinishedTime(Timestamp allFinishedTime) {
		this.allFinishedTime = allFinishedTime;
	}
}

/*
 * One file attached to a course, with the result of its PDF conversion and a display flag.
 */
package com.velsanex.course.bean;

/**
 * 课程文件, one row of course_file.
 */
public class CourseFile extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private long fileid;
	private long courseid;
	private String filename;
	private int pdfConversionType;
	private String pdfConversionUrl;
	/**
	 * The DAO's displayed list keeps only rows where this is 0; any other value hides the file
	 * from that list, while listCourseFileByCourseid still returns it.
	 */
	private int displayType;

	public long getFileid() {
		return fileid;
	}

	public void setFileid(long fileid) {
		this.fileid = fileid;
	}

	public long getCourseid() {
		return courseid;
	}

	public void setCourseid(long courseid) {
		this.courseid = courseid;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getPdfConversionType() {
		return pdfConversionType;
	}

	public String getPdfConversionUrl() {
		return pdfConversionUrl;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}
}

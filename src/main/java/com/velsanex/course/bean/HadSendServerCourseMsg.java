package com.velsanex.course.bean;

/**
 * A reminder already sent to the classroom server, one row of had_send_server_course_msg.
 */
public class HadSendServerCourseMsg extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private long classid;
	private long courseid;
	private int messagetype;

	public void setClassid(long classid) {
		this.classid = classid;
	}

	public void setCourseid(long courseid) {
		this.courseid = courseid;
	}

	public void setMessagetype(int messagetype) {
		this.messagetype = messagetype;
	}
}

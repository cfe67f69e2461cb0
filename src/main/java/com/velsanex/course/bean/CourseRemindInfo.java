/*
 * Serializable bean pairing a user id with a remind time in seconds; the no-argument constructor
 * sets both to zero, while the other constructor and the setters store values as given, unchecked.
 */
package com.velsanex.course.bean;

import java.io.Serializable;

public class CourseRemindInfo extends AbstractBean implements Serializable{

	private static final long serialVersionUID = 20150908001L;
	
	private long uid;
	private int remindSecond;
	
	public CourseRemindInfo(){
		this.uid = 0;
		this.remindSecond = 0;
	}
	
	public CourseRemindInfo(long uid,int remindSecond){
		this.uid = uid;
		this.remindSecond = remindSecond;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getRemindSecond() {
		return remindSecond;
	}

	public void setRemindSecond(int remindSecond) {
		this.remindSecond = remindSecond;
	}

}

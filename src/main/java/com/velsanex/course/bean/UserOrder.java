/*
 * One order row for a user, course and class, with a status and the time by which it must be paid.
 */
package com.velsanex.course.bean;

import java.sql.Timestamp;

/**
 * 订单, one row of user_order.
 */
public class UserOrder extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private long orderId;
	private long userid;
	private long courseId;
	private long classId;
	/**
	 * Status 1 with a passed payEndTime is what listOrdersPassTimeNotPay selects.
	 */
	private int status;
	private Timestamp payEndTime;

	public long getOrderId() {
		return orderId;
	}

	public long getUserid() {
		return userid;
	}

	public long getCourseId() {
		return courseId;
	}

	public long getClassId() {
		return classId;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

package com.velsanex.course.controller;

import com.velsanex.course.bean.CourseBasicInfo;
import com.velsanex.course.bean.CourseStudent;
import com.velsanex.course.bean.UserOrder;
import com.velsanex.course.cache.CourseBasicInfoCache;
import com.velsanex.course.cache.CourseStudentCache;
import com.velsanex.course.cache.UserOrderCache;
import com.velsanex.course.constants.CourseStateConstants;
import com.velsanex.course.constants.DisplayTypeConstants;
import com.wanmei.sns.util.DateUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Runs one background thread that, once a minute, cancels unpaid orders past their deadline and
 * moves courses through the sign-up states by their times.
 */
@Service
public class CheckOrderThreadTask implements Runnable{

	private static CheckOrderThreadTask  instance = null;
	
	@Autowired
	private UserOrderCache userOrderCache;
	
	@Autowired
	private CourseStudentCache courseStudentCache;
	
	@Autowired
	private CourseBasicInfoCache courseBasicInfoCache;
	
	private Thread thread;
	
	private List<UserOrder> theCheckList;
	
	@Override
	public void run() {
		// An exception thrown by a check is printed and ends that pass; the next pass runs a
		// minute later. The loop ends when destroy() interrupts the thread.
		while(true)
		{
			try {
				//检查订单状态
				CheckOrderStatus();

				
				//核查即将到报名时间的课程
				CheckCourseToSignUp();
				
				//核查到了截至报名时间的课程
				CheckCourseEndSignUp();
				
				//核查需要取消的课程
				CheckCourseShouldCancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			try {
				// One pass a minute, so a state change can lag its due time by up to about a
				// minute plus the pass time.
				Thread.sleep(1000*60);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
	
	/**
	 * 超时未付款的订单，全部自动取消
	 */
	private void CheckOrderStatus()
	{
		if( theCheckList != null )
		{
			theCheckList.clear();
		}
		//检查订单状态
		Timestamp now = new Timestamp(System.currentTimeMillis());
		theCheckList = userOrderCache.listOrdersPassTimeNotPay(now);
		if( theCheckList != null )
		{
			for( UserOrder userOrder : theCheckList )
			{
				// Status 4 is what this pass writes for an order cancelled for non-payment. The
				// matching student record gets sign-up status 4 as well, so enrollment follows the
				// order.
				userOrder.setStatus(4);
				userOrderCache.insertOrUpdateOrder(userOrder);
				System.out.println(DateUtils.time22String(DateUtils.now()) + "  auto cancel order:"+userOrder.getOrderId());
				// 取消订单的同时，要更新学生的报名状态  ！！！
				CourseStudent courseStudent = courseStudentCache.getMySimpleCourse(userOrder.getUserid(), userOrder.getCourseId(), userOrder.getClassId());
				if( courseStudent != null )
				{
					courseStudent.setSignupStatus(4);
					courseStudentCache.insertOrUpdateCourseStudent(courseStudent);
				}
			}
		}
	}
	
	/**
	 * 到开放报名时间，可以开始报名了
	 */
	private void CheckCourseToSignUp()
	{
		//核查即将到报名时间的课程
		List<Long> list = courseBasicInfoCache.listAllCourseidByStatus(CourseStateConstants.had_created);
		if( list != null )
		{
			Timestamp now = new Timestamp(System.currentTimeMillis());
			for( Long courseid : list )
			{
				CourseBasicInfo courseBasicInfo = courseBasicInfoCache.getCourseBasicInfo(courseid);
				// A course with no sign-up start time, or one marked NOT_DISPLAY, stays in
				// had_created on every pass.
				if( courseBasicInfo != null 
						&& courseBasicInfo.getSignupStartTime() != null 
						&& courseBasicInfo.getDisplayType() != DisplayTypeConstants.NOT_DISPLAY 
						&& now.compareTo(courseBasicInfo.getSignupStartTime()) >= 0 )
				{
					System.out.println(DateUtils.time22String(DateUtils.now())+" 课程到报名时间， 可以开始报名了，课程号："+courseid);
					courseBasicInfo.setCourseStatus(CourseStateConstants.besignuping);
					courseBasicInfoCache.insertOrUpdateCourseBasicInfo(courseBasicInfo);
				}
			}
		}
	}
	/**
	 * 到停止报名时间，
	 */
	private void CheckCourseEndSignUp()
	{
		//核查到了截至报名时间的课程
		List<Long> list = courseBasicInfoCache.listAllCourseidByStatus(CourseStateConstants.besignuping);
		if( list != null )
		{
			Timestamp now = new Timestamp(System.currentTimeMillis());
			for( Long courseid : list )
			{
				CourseBasicInfo courseBasicInfo = courseBasicInfoCache.getCourseBasicInfo(courseid);
				// A null sign-up end time keeps the course in besignuping indefinitely.
				if( courseBasicInfo != null && courseBasicInfo.getSignupEndTime() != null 
						&&  now.compareTo(courseBasicInfo.getSignupEndTime()) >= 0 )
				{
					System.out.println(DateUtils.time22String(DateUtils.now())+" 课程到报名截止时间， 禁止报名，课程号："+courseid);
					courseBasicInfo.setCourseStatus(CourseStateConstants.endsignup);
					courseBasicInfoCache.insertOrUpdateCourseBasicInfo(courseBasicInfo);
				}
			}
		}
	}
	
	/**
	 * 截至报名半小时后，没有满足开课条件，就自动取消
	 */
	private void CheckCourseShouldCancel()
	{
		//核查需要取消的课程
		List<Long> list = courseBasicInfoCache.listAllCourseidByStatus(CourseStateConstants.endsignup);
		if( list != null )
		{
			// The cutoff is moved back 30 minutes, so sign-up must have been closed that long.
			// With an end at 10:00, the course qualifies from the first pass at or after 10:30.
			Timestamp now = new Timestamp(System.currentTimeMillis()-1000*60*30);
			for( Long courseid : list )
			{
				CourseBasicInfo courseBasicInfo = courseBasicInfoCache.getCourseBasicInfo(courseid);
				if( courseBasicInfo != null && courseBasicInfo.getSignupEndTime() != null 
						&&  now.compareTo(courseBasicInfo.getSignupEndTime()) >= 0 )
				{
					// Courses that reach the minimum are left in endsignup, and this pass checks
					// them again every minute.
					int nHadSign = courseStudentCache.countCourseStudentStatus(courseid,0L,2);// 报名状态为 2 的学生数量
					if( nHadSign < courseBasicInfo.getnMinStudents() )
					{
						System.out.println(DateUtils.time22String(DateUtils.now())+" 课程报名人数没达到最低人数，课程自动取消,课程号："+courseid+" 报名人数:"+nHadSign);
						courseBasicInfo.setCourseStatus(CourseStateConstants.autocancel);
						courseBasicInfoCache.insertOrUpdateCourseBasicInfo(courseBasicInfo);
					}
				}
			}
		}
	}
	
	private CheckOrderThreadTask()
	{
		
	}
	
	@PostConstruct
	public void init()
	{
		// Only the first initialized instance starts a thread. Any later one returns here with no
		// thread and no list, unless destroy() has stopped that thread.
		if( instance != null )
		{
			System.out.println("CheckOrderThreadTask had begined");
			return ;
		}
		System.out.println("CheckOrderThreadTask to begin thread");
		instance = this;
		theCheckList = new ArrayList<UserOrder>();
		try {
			thread = new Thread(this);
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops the thread of the bean that started it, so that a new context starts its own.
	 */
	@PreDestroy
	public void destroy()
	{
		if( thread != null )
		{
			instance = null;
			thread.interrupt();
		}
	}
	
}

package com.velsanex.course.controller;

import com.velsanex.course.bean.CourseBasicInfo;
import com.velsanex.course.bean.CourseClass;
import com.velsanex.course.bean.HadSendServerCourseMsg;
import com.velsanex.course.cache.CourseBasicInfoCache;
import com.velsanex.course.cache.CourseClassCache;
import com.velsanex.course.cache.HadSendServerCourseMsgCache;
import com.velsanex.course.config.SystemConfigs;
import com.velsanex.course.constants.CourseStateConstants;
import com.wanmei.sns.util.DateUtils;
import com.wanmei.sns.util.ProtocalUtils;

import dbserver.CRServer;

import gnet.MesgReminder;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Runs one background thread. It lists classes starting in the next hour or up to ten minutes ago,
 * then polls them every ten seconds to advance their state and send reminder types 1 to 4, each
 * once per class.
 */
@Service
public class CourseMessageRemind implements Runnable{

	private static CourseMessageRemind  instance = null;
	
	@Autowired
	private CourseClassCache courseClassCache;
	
	@Autowired
	private HadSendServerCourseMsgCache hadSendServerCourseMsgCache;
	
	@Autowired
	private CourseBasicInfoCache courseBasicInfoCache;
	

	private Thread thread;
	
	private Map<Long, List<CourseClass>> theCheckMap;
	
	@Override
	public void run() 
	{
		int nGetLastTime = DateUtils.now();
		int now = nGetLastTime;
		while(true)
		{
			System.out.println("CourseMessageRemind runing");
			// Marks when the map was last built. The inner loop polls until
			// REBUILD_COURSE_REMIND_TIME seconds have passed since then: with 600, that is about
			// 60 polls of 10 seconds.
			nGetLastTime = DateUtils.now();
			now = nGetLastTime;
			//核查即将到上课时间的课节
			
			theCheckMap.clear();
			BuildCheckMap();
			// With nothing to watch, it waits a minute and rebuilds, so new classes entering the
			// window are picked up within about a minute.
			if( theCheckMap.size() == 0 )
			{
				try {
					Thread.sleep(1000*60);   // 没有课程时，每分钟检查一次
				} catch (InterruptedException e) {// 也可以放到  while 处理
					return;
				}
			}else
			{
				do
				{

					// A failed poll is printed and the next one runs as usual.
					try {
						CheckClassList();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						Thread.sleep(1000*10);  //有课程是，十秒钟检查一次
					} catch (InterruptedException e) {// 也可以放到  while 处理
						return;
					}
					
					now = DateUtils.now();
				}while( (now - nGetLastTime) < SystemConfigs.REBUILD_COURSE_REMIND_TIME  );
			}
		}
	}
	
	/**
	 * 检测当前课节的状态
	 * @param now
	 * @param courseClass
	 * @return
	 */
	private int CheckClassState(Timestamp now,CourseClass courseClass )
	{
		// 15 becomes 16 at the planned start. Either 15 or 16 becomes 20 once the planned end has
		// passed, even when coming straight from 15. Other states come back unchanged, and every
		// change is saved at once. A class with state 15 or 16 must have non-null planned start
		// and end times.
		int nState = courseClass.getClassState();
		if( nState == CourseStateConstants.COURSE_NOT_BEGIN )
		{
			if( now.compareTo(courseClass.getStartTimePlan()) >= 0 )  //未开始状态，如果时间到了，自动置为进行中的状态
			{
				if( now.compareTo(courseClass.getEndTimePlan()) > 0 )// 看看是否过了计划该结束的时间，如果是。就该置为超时取消状态
				{
					System.out.println("Thread courseCardClassfic set class state to cancel "+courseClass.getClassid()+"  ----> "+nState);
					nState = CourseStateConstants.COURSE_CLASS_CANCEL;
					courseClass.setClassState(nState);
					courseClassCache.insertOrUpdateCourseClass(courseClass);
					
					// A class leaves 15/16 when cancelled, so for a given object the course's
					// finished count is bumped only once.
					CancelClassToUpdateCourseState(courseClass);
					
				}else
				{
					nState = CourseStateConstants.COURSE_IS_PROCESSING;
					courseClass.setClassState(nState);
					courseClassCache.insertOrUpdateCourseClass(courseClass);
				}
			}
		}else if( nState == CourseStateConstants.COURSE_IS_PROCESSING )
		{
			if( now.compareTo(courseClass.getEndTimePlan()) > 0 )// 看看是否过了计划该结束的时间，如果是。就该置为超时取消状态
			{
				System.out.println("Thread courseCardClassfic set class state to cancel "+courseClass.getClassid()+"  ----> "+nState);
				nState = CourseStateConstants.COURSE_CLASS_CANCEL;
				courseClass.setClassState(nState);
				courseClassCache.insertOrUpdateCourseClass(courseClass);
				
				CancelClassToUpdateCourseState(courseClass);
			}
		}
		
		return nState;
	}
	
	/**
	 * 构造需要提醒的班级列表
	 */
	private void BuildCheckMap()
	{
		try {
			long now = System.currentTimeMillis();
			// The window runs from ten minutes back to sixty minutes ahead. States here are judged
			// at the window start, ten minutes ago, not at the current time.
			Timestamp theBeginTime = new Timestamp(now - 1000*60*10);  // 前十分钟的类节
			Timestamp theEndTime = new Timestamp(now + 1000*60*60);
			int nCount = 0;
			List<Long> classidList  = courseClassCache.listCourseClassToRemind(theBeginTime, theEndTime);
			if( classidList != null )
			{
				
				System.out.println(DateUtils.time22String((int)(now/1000))+" Remind Thread get classlist size: "+classidList.size()+"  from:"+theBeginTime.toLocaleString()+" to "+theEndTime.toLocaleString());
				
				if( classidList.size() > 0 )
				{
					for( Long classid : classidList )
					{
						CourseClass courseClass = courseClassCache.getCourseClassSingle(classid);
						if( courseClass == null )
						{
							System.out.println("Remind Thread get courseclass is null, id:"+classid);
						}else
						{
							// Only classes still 15 or 16 are kept. Cancelled or other classes are
							// not watched.
							int nState = CheckClassState(theBeginTime,courseClass);
							if( nState == CourseStateConstants.COURSE_NOT_BEGIN || nState == CourseStateConstants.COURSE_IS_PROCESSING )
							{
								List<CourseClass> toCheckClasses = theCheckMap.get(courseClass.getCourseid());
								if( toCheckClasses == null )
								{
									toCheckClasses = new ArrayList<CourseClass>();
									theCheckMap.put(courseClass.getCourseid(), toCheckClasses);
								}
								toCheckClasses.add(courseClass);
								nCount ++;
							}
						}
					}
				}
				System.out.println("共有    "+nCount+"  课节需要检测");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 检查一组已经挑出来的班级列表（十分钟前开始，一小时后结束）
	 * 然后按照如下的逻辑进行检查发送
	 * 查下 hadSendServerCourseMsgCache

		1	课节十分钟后将开始上课，发上课提醒消息
		2	课节已到上课时间，发送上课消息
		3	课节五分钟后将下课，发下课提醒消息
		4	课程已被设置为：取消

	 * @return
	 */
	private int CheckClassList()
	{
		Timestamp now = new Timestamp(System.currentTimeMillis());
		long nNowS = now.getTime();

		Iterator <Entry<Long,List<CourseClass>>> iter = theCheckMap.entrySet().iterator();
		while (iter.hasNext()) 
		{   
			Entry <Long,List<CourseClass>> entry = iter.next();
			List<CourseClass> courseClasses = entry.getValue();
			for( CourseClass courseClass : courseClasses )
			{
				// Read anew on each poll, so that a state or time stored meanwhile, e.g. by
				// SetClassState, is not overwritten with the copy read when the map was built.
				courseClass = courseClassCache.getCourseClassSingle(courseClass.getClassid());
				if( courseClass == null )
				{
					continue;
				}
				// Rechecked with the real time on each poll, so a class changes state within about
				// ten seconds of its planned start or end.
				int nState = CheckClassState(now,courseClass);
				courseBasicInfoCache.getCourseBasicInfo(courseClass.getCourseid());

				if( nState == CourseStateConstants.COURSE_NOT_BEGIN )
				{
					
					// Start reminder: with a start at 10:00, it goes out from the first poll at or
					// after 9:50.
					if( (courseClass.getStartTimePlan().getTime() - nNowS) <= 1000*60*10  ) // 十分钟提前量
					{

						// The sent record is written only when send() succeeds. A message that
						// failed to send is tried again on the next poll, and one that succeeded
						// is never repeated.
						HadSendServerCourseMsg msg = hadSendServerCourseMsgCache.getHadSendServerCourseMsg(courseClass.getClassid(), MesgReminder.SIGN);
						if( msg == null )
						{
		            		MesgReminder msgReminder = new MesgReminder();
		            		msgReminder.classid = courseClass.getClassid();
		            		msgReminder.courseid = courseClass.getCourseid();
		            		msgReminder.msgtype = MesgReminder.SIGN;  // 课节十分钟后将开始上课
		            		msgReminder.receiver = 0;
		            		msgReminder.record = 1;
		            		
		            		msgReminder.cname = ProtocalUtils.stringToOctets(courseClass.getClassName());
		            		
		            		boolean bSend = CRServer.GetInstance().send(msgReminder);
		            		if( bSend )
		            		{
		            			msg = new HadSendServerCourseMsg();
		            			msg.setClassid(courseClass.getClassid());
		            			msg.setCourseid(courseClass.getCourseid());
		            			msg.setMessagetype(MesgReminder.SIGN);
		            			hadSendServerCourseMsgCache.insertHadSendCourseRemind(msg);
		            		}
		            		System.out.println(now.toLocaleString()+" 课节十分钟后将开始上课，发上课提醒消息，classid: "+courseClass.getClassid()+" time:"+now+" send to server: "+bSend);
						}
					}
				}else if( nState == CourseStateConstants.COURSE_IS_PROCESSING )
				{  // 已经上课了，发送上课消息
					HadSendServerCourseMsg msg = hadSendServerCourseMsgCache.getHadSendServerCourseMsg(courseClass.getClassid(), MesgReminder.CLASS_ON);
					if( msg == null )
					{
	            		MesgReminder msgReminder = new MesgReminder();
	            		msgReminder.classid = courseClass.getClassid();
	            		msgReminder.courseid = courseClass.getCourseid();
	            		msgReminder.msgtype = MesgReminder.CLASS_ON;  // 课节已到上课时间，发送上课消息
	            		msgReminder.cname = ProtocalUtils.stringToOctets(courseClass.getClassName());
	            		msgReminder.receiver = 0;
	            		msgReminder.record = 1;
	            		boolean bSend = CRServer.GetInstance().send(msgReminder);
	            		if( bSend )
	            		{
	            			msg = new HadSendServerCourseMsg();
	            			msg.setClassid(courseClass.getClassid());
	            			msg.setCourseid(courseClass.getCourseid());
	            			msg.setMessagetype(MesgReminder.CLASS_ON);
	            			hadSendServerCourseMsgCache.insertHadSendCourseRemind(msg);
	            		}
	            		System.out.println(now.toLocaleString()+" 课节已到上课时间，发送上课消息，classid: "+courseClass.getClassid()+" send to server: "+bSend);
					}
					
					//快下课了，五分钟后下课，发一个下课提醒
					if( (courseClass.getEndTimePlan().getTime() - nNowS) <= 1000*60*5  ) // 五分钟提前量
					{
						msg = hadSendServerCourseMsgCache.getHadSendServerCourseMsg(courseClass.getClassid(), MesgReminder.CLASS_DELAY);
						if( msg == null )
						{
		            		MesgReminder msgReminder = new MesgReminder();
		            		msgReminder.classid = courseClass.getClassid();
		            		msgReminder.courseid = courseClass.getCourseid();
		            		msgReminder.msgtype = MesgReminder.CLASS_DELAY;  // 课节五分钟后将下课，发下课提醒消息
		            		msgReminder.cname = ProtocalUtils.stringToOctets(courseClass.getClassName());
		            		msgReminder.receiver = 0;
		            		boolean bSend = CRServer.GetInstance().send(msgReminder);
		            		if( bSend )
		            		{
		            			msg = new HadSendServerCourseMsg();
		            			msg.setClassid(courseClass.getClassid());
		            			msg.setCourseid(courseClass.getCourseid());
		            			msg.setMessagetype(MesgReminder.CLASS_DELAY);
		            			hadSendServerCourseMsgCache.insertHadSendCourseRemind(msg);
		            		}
		            		System.out.println(now.toLocaleString()+" 课节十分钟后将下课，发下课提醒消息，classid: "+courseClass.getClassid()+" time:"+now+" send to server: "+bSend);
						}
					}

				}else if( nState ==  CourseStateConstants.COURSE_CLASS_CANCEL )
				{ // 课节已经被设置为取消状态了，发下课消息
					// Reached on the poll after CheckClassState has set 20, once the planned end
					// has passed.
					HadSendServerCourseMsg msg = hadSendServerCourseMsgCache.getHadSendServerCourseMsg(courseClass.getClassid(), MesgReminder.CLASS_END);
					if( msg == null )
					{
	            		MesgReminder msgReminder = new MesgReminder();
	            		msgReminder.classid = courseClass.getClassid();
	            		msgReminder.courseid = courseClass.getCourseid();
	            		msgReminder.msgtype = MesgReminder.CLASS_END;  // 课节已经被设置为 取消，发下课提醒消息
	            		msgReminder.cname = ProtocalUtils.stringToOctets(courseClass.getClassName());
	            		msgReminder.receiver = 0;
	            		boolean bSend = CRServer.GetInstance().send(msgReminder);
	            		if( bSend )
	            		{
	            			msg = new HadSendServerCourseMsg();
	            			msg.setClassid(courseClass.getClassid());
	            			msg.setCourseid(courseClass.getCourseid());
	            			msg.setMessagetype(MesgReminder.CLASS_END);
	            			hadSendServerCourseMsgCache.insertHadSendCourseRemind(msg);
	            		}
	            		System.out.println(now.toLocaleString()+" 课程已被设置为：取消。 发送下课消息，因为只有时间过了计划下课时间，老师未点下课才会设置取消状态，classid: "+courseClass.getClassid()+" time:"+now+" send to server: "+bSend);
					}
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * 课节取消后累加课程已完成课节数，如果全部课节都已完成，就把课程状态设置为已完成（但是钱还未打款）
	 * @param courseClass
	 */
	public void CancelClassToUpdateCourseState(CourseClass courseClass)
	{
		// The course record must exist; a null here throws. With classTotal 8, the eighth finished
		// or cancelled class sets COURSE_FINISH and stamps the finish time.
		CourseBasicInfo courseBasicInfo = courseBasicInfoCache.getCourseBasicInfo(courseClass.getCourseid());
		
		courseBasicInfo.setClassHadFinished(courseBasicInfo.getClassHadFinished() + 1);
		
		if( courseBasicInfo.getClassHadFinished() >= courseBasicInfo.getClassTotal() )
		{  // 到整个课程的所有课节都完成了该结束，因为被取消
			System.out.println(DateUtils.time22String(DateUtils.now())+ " 全部课程完成或者取消，设置课程完成状态，学生打款给老师, courseid:  "+courseBasicInfo.getCourseid());
			courseBasicInfo.setCourseStatus(CourseStateConstants.COURSE_FINISH);
			courseBasicInfo.setAllFinishedTime(new Timestamp(System.currentTimeMillis()));
		}
		courseBasicInfoCache.insertOrUpdateCourseBasicInfo(courseBasicInfo);
	}
	
	private CourseMessageRemind()
	{
		
	}
	
	@PostConstruct
	public void init()
	{
		if( instance != null )
		{
			System.out.println("CourseMessageRemind had start, do not need to create thread");
			return ;
		}
		System.out.println("CourseMessageRemind to begin thread");
		instance = this;
		// Created before the thread starts, so run() always finds the map in place.
		theCheckMap = new HashMap<Long, List<CourseClass>>();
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

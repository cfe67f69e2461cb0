/*
 * Serves the classroom server's course calls through the caches: it reads courses and files, pages
 * a course's student uids, and records class start, class end and course updates. Each update
 * loads the bean, changes fields and saves the whole bean back through the same cache; an unknown
 * id returns without saving. Ending a class also passes it to CourseMessageRemind to update its
 * course.
 */
package com.velsanex.course.webservice.impl;

import com.velsanex.course.bean.CourseBasicInfo;
import com.velsanex.course.bean.CourseClass;
import com.velsanex.course.bean.CourseFile;
import com.velsanex.course.cache.CourseBasicInfoCache;
import com.velsanex.course.cache.CourseClassCache;
import com.velsanex.course.cache.CourseFileCache;
import com.velsanex.course.constants.CourseStateConstants;
import com.velsanex.course.controller.CourseMessageRemind;
import com.velsanex.course.dao.ICourseStudentDAO;
import com.velsanex.course.webservice.intf.IEduCourseService;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EduCourseServiceImpl implements IEduCourseService {

	@Autowired
	private CourseBasicInfoCache courseBasicInfoCache;

	@Autowired
	private CourseClassCache courseClassCache;

	@Autowired
	private CourseFileCache courseFileCache;

	@Autowired
	private ICourseStudentDAO courseStudentDAO;

	@Autowired
	private CourseMessageRemind courseMessageRemind;

	public CourseBasicInfo getCourseBasicInfo(long courseid) {
		return courseBasicInfoCache.getCourseBasicInfo(courseid);
	}

	public List<Long> listCourseStudent(long courseid, int start, int rows) {
		// Loads every uid of the course and slices in memory, so the cost grows with the course
		// size rather than with rows.
		List<Long> uids = courseStudentDAO.listCourseStudentId(courseid);
		// With 5 uids, start 3 and rows 10 give subList(3, 5), two uids; start 8 gives subList(5,
		// 5), which is empty. The result is a view of the loaded list. A negative start, or a
		// start plus rows that overflows int, makes subList throw.
		return uids.subList(Math.min(start, uids.size()), Math.min(start + rows, uids.size()));
	}

	public void setClassBeginTime(long classid, int time) {
		CourseClass courseClass = courseClassCache.getCourseClassSingle(classid);
		if (courseClass != null) {
			// The 1000L makes the multiplication long, so seconds become milliseconds without int
			// overflow; time 90 gives 90000 ms.
			courseClass.setStartTimeActual(new Timestamp(time * 1000L));
			courseClass.setClassState(CourseStateConstants.COURSE_IS_PROCESSING);
			courseClassCache.insertOrUpdateCourseClass(courseClass);
		}
	}

	public void setClassEndTime(long classid, int time) {
		CourseClass courseClass = courseClassCache.getCourseClassSingle(classid);
		if (courseClass == null) {
			return;
		}
		// A class already ended, or cancelled by the reminder thread, was counted on its course.
		int oldState = courseClass.getClassState();
		courseClass.setEndTimeActual(new Timestamp(time * 1000L));
		courseClass.setClassState(CourseStateConstants.COURSE_END);
		courseClassCache.insertOrUpdateCourseClass(courseClass);
		// Only the first move into the ended state updates the course; calling again for an ended
		// class stores the new end time without counting it twice.
		if (oldState != CourseStateConstants.COURSE_END && oldState != CourseStateConstants.COURSE_CLASS_CANCEL) {
			courseMessageRemind.CancelClassToUpdateCourseState(courseClass);
		}
	}

	public void updateCousreMobileCameraCode(long tid, long cid, String code) {
		CourseBasicInfo courseBasicInfo = courseBasicInfoCache.getCourseBasicInfo(cid);
		if (courseBasicInfo != null) {
			courseBasicInfo.setMobileCameraCode(code);
			courseBasicInfoCache.insertOrUpdateCourseBasicInfo(courseBasicInfo);
		}
	}

	public List<CourseFile> listCourseFileByCourseid(long cid) {
		return courseFileCache.listCourseAllFile(cid);
	}

	public void OnlineCountNofity(long courseid, int number) {
		CourseBasicInfo courseBasicInfo = courseBasicInfoCache.getCourseBasicInfo(courseid);
		if (courseBasicInfo != null) {
			courseBasicInfo.setnOnlineCount(number);
			courseBasicInfoCache.insertOrUpdateCourseBasicInfo(courseBasicInfo);
		}
	}
}

package com.velsanex.course.webservice.intf;

import com.velsanex.course.bean.CourseBasicInfo;
import com.velsanex.course.bean.CourseFile;

import java.util.List;

/**
 * The course service that the protocol handlers call. Times are DateUtils seconds; an unknown
 * class or course changes nothing.
 */
public interface IEduCourseService {

	CourseBasicInfo getCourseBasicInfo(long courseid);

	/**
	 * The course's distinct student uids from offset start, at most rows of them.
	 */
	List<Long> listCourseStudent(long courseid, int start, int rows);

	/**
	 * Stores the class's actual start and sets it running.
	 */
	void setClassBeginTime(long classid, int time);

	/**
	 * Stores the class's actual end, sets it ended and counts it once as finished on its course.
	 */
	void setClassEndTime(long classid, int time);

	void updateCousreMobileCameraCode(long tid, long cid, String code);

	List<CourseFile> listCourseFileByCourseid(long cid);

	void OnlineCountNofity(long courseid, int number);
}

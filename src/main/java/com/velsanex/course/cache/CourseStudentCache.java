package com.velsanex.course.cache;

import com.velsanex.course.bean.CourseStudent;
import com.velsanex.course.dao.ICourseStudentDAO;
import com.wanmei.sns.memcache.IMemcachedCache;
import com.wanmei.sns.memcache.impl.MemcachedCacheManager;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CourseStudentCache {

	@Autowired
	private ICourseStudentDAO dao;

	/**
	 * key_postfix=s_userid_courseid_classid
	 */
	private static final String CACHE_NAME = "educourse2c_course_student_cache";

	private IMemcachedCache memcache = null;

	@PostConstruct
	public void init() {
		memcache = MemcachedCacheManager.getInstance().getCache(CACHE_NAME);
	}

	private static String key(long userid, long courseid, long classid) {
		return new StringBuilder("s_").append(userid).append("_").append(courseid).append("_").append(classid).toString();
	}

	/**
	 * A student without a row for that course and class gets null, which is not cached.
	 */
	public CourseStudent getMySimpleCourse(long userid, long courseid, long classid) {
		String key = key(userid, courseid, classid);
		CourseStudent courseStudent = (CourseStudent) memcache.get(key);
		if (courseStudent == null) {
			courseStudent = dao.getMySimpleCourse(userid, courseid, classid);
			if (courseStudent != null) {
				memcache.putQuiet(key, courseStudent);
			}
		}
		return courseStudent;
	}

	public boolean insertOrUpdateCourseStudent(CourseStudent courseStudent) {
		// The row's key is dropped rather than rewritten, so the next read takes it from the table.
		if (dao.insertOrUpdateCourseStudent(courseStudent) > 0) {
			memcache.removeQuiet(key(courseStudent.getStudentUid(), courseStudent.getCourseid(), courseStudent.getClassid()));
			return true;
		}
		return false;
	}

	/**
	 * Counts go straight to the DAO and are not cached.
	 */
	public int countCourseStudentStatus(long courseid, long classid, int status) {
		return dao.countCourseStudentStatus(courseid, classid, status);
	}
}

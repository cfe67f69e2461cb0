/*
 * Memcached layer over the course class DAO with keys d_<classid> for one class and
 * lcourse_<courseid> for a course's classes. Both reads check memcache and fall back to the DAO
 * without storing what they load; single classes enter the cache only through
 * insertOrUpdateCourseClass after a successful write. Time-range queries pass straight through to
 * the DAO. Writes and deletes remove keys so later reads go back to the DAO.
 */
package com.velsanex.course.cache;

import com.velsanex.course.bean.CourseClass;
import com.velsanex.course.dao.ICourseClassDAO;
import com.wanmei.sns.memcache.IMemcachedCache;
import com.wanmei.sns.memcache.impl.MemcachedCacheManager;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CourseClassCache {

	@Autowired
	private ICourseClassDAO dao;
	
	/**
	 * key_postfix=d_课程班级ID
	 * key_postfix=lcourse_courseid
	 */
	private static final String CACHE_NAME = "educourse2c_course_class_cache";
	
	private IMemcachedCache memcache = null;
	
	@PostConstruct
	public void init() {
		memcache = MemcachedCacheManager.getInstance().getCache(CACHE_NAME);
	}
	
	public CourseClass getCourseClassSingle(long classid){
		String key = new StringBuilder("d_").append(classid).toString();
		CourseClass courseClass = (CourseClass)memcache.get(key);
		if(courseClass==null){
			// The DAO result, which may be null, is returned as is.
			courseClass = dao.getCourseClassSingle(classid);
			//缓存中此条数据会在insert时加载
		}
		return courseClass;
	}
	
	public List<CourseClass> listCourseClass(long courseid){
		String key = new StringBuilder("lcourse_").append(courseid).toString();
		@SuppressWarnings("unchecked")
		List<CourseClass> list = (List<CourseClass>) memcache.get(key);
		if (list == null) {
			// A null DAO result becomes an empty list; neither the DAO list nor the empty list is
			// put into memcache.
			list = dao.listCourseClass(courseid);
			if(list==null){
				list = new ArrayList<CourseClass>();	
			}
		}
		return list;
	}
	
	public List<Long> listClassByStartTime(Timestamp startTimeMin,Timestamp startTimeMax) {
		return dao.listClassByStartTime(startTimeMin, startTimeMax);
	}
	
	public List<Long> listClassByStudentUidAndTime(long studentUid,Timestamp startTimePlanMin,Timestamp startTimePlanMax) {
		return dao.listClassByStudentUidAndTime(studentUid,startTimePlanMin,startTimePlanMax);
	}
	
	public List<Long> listClassByTeacherUidAndTime(long teacherUid, Timestamp startTimePlanMin, Timestamp startTimePlanMax){
		return dao.listClassByTeacherUidAndTime(teacherUid, startTimePlanMin, startTimePlanMax);
	}
	
	public List<Long> listCourseClassToRemind(Timestamp startTimeMin,Timestamp startTimeMax){
		return dao.listCourseClassToRemind(startTimeMin, startTimeMax);
	}
	
	public boolean insertOrUpdateCourseClass(CourseClass courseClass){
		// The stored version is read first so that its course id is still known after the write.
		CourseClass old = getCourseClassSingle(courseClass.getClassid());
		if(dao.insertOrUpdateCourseClass(courseClass)){
			if(old!=null){
				// On success the old d_ and lcourse_ keys go, then the new course's lcourse_ key,
				// which differs when the class moved to another course. Finally, the saved object
				// is put under d_<classid>. A failed DAO write leaves the cache untouched and
				// returns false.
				removeCache(old.getClassid(),old.getCourseid());
			}
			memcache.removeQuiet(new StringBuilder("lcourse_").append(courseClass.getCourseid()).toString());
			memcache.putQuiet(new StringBuilder("d_").append(courseClass.getClassid()).toString(), courseClass);
			return true;
		}
		return false;
	}
	
	
	public void deleteCourseClassByCourseid(long courseid){
		// The ids of this course's classes are not known here, so the whole cache is cleared
		// instead of single d_ keys, and this happens before the DAO delete.
		removeAllCache();
		
		dao.deleteCourseClassByCourseid(courseid);
	}
	
	public void removeCache(long classid,long courseid){
		memcache.removeQuiet(new StringBuilder("d_").append(classid).toString());
		memcache.removeQuiet(new StringBuilder("lcourse_").append(courseid).toString());
	}

	public void removeAllCache() {
		memcache.removeAllQuiet();
	}

}

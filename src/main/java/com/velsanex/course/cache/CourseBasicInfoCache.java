/*
 * Read-through memcached layer over the course basic-info DAO that uses key prefixes inside one
 * named cache: d_<courseid> for a course, d_<courseid>t_<createUid> for a course by creator,
 * lt_<teacherUid> for a teacher's course ids, lall for all ids and lall_status_<status> for ids by
 * status. init must run before any cache-touching method, since they all use the memcache field it
 * sets. Lookups store DAO results on the way out. insertOrUpdateCourseBasicInfo writes through the
 * DAO first and, only on success, drops the keys the change affects and puts the new record under
 * d_<courseid>. Query, count, code-check and detail methods pass straight to the DAO uncached.
 */
package com.velsanex.course.cache;

import com.velsanex.course.bean.CourseBasicInfo;
import com.velsanex.course.bean.CourseQueryExample;
import com.velsanex.course.dao.ICourseBasicInfoDAO;
import com.wanmei.sns.memcache.IMemcachedCache;
import com.wanmei.sns.memcache.impl.MemcachedCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CourseBasicInfoCache {

	@Autowired
	private ICourseBasicInfoDAO dao;
	/**
	 * key_postfix=d_courseid
	 */
	private static final String CACHE_NAME = "educourse2c_course_basic_info_cache";
	
	/**
	 * Stays null until init runs after bean construction.
	 */
	private IMemcachedCache memcache = null;
	
	@PostConstruct
	public void init() {
		memcache = MemcachedCacheManager.getInstance().getCache(CACHE_NAME);
	}
	
	/**
	 * The local starts as null, so this lookup always reads the DAO rather than memcache. A found
	 * record is stored under d_<courseid>; a miss is printed to standard output and returned as
	 * null.
	 */
	public CourseBasicInfo getCourseBasicInfo(long courseid){
		String key = new StringBuilder("d_").append(courseid).toString();
		CourseBasicInfo courseBasicInfo = null;
		if (courseBasicInfo == null) {
			courseBasicInfo = dao.getCourseBasicInfo(courseid);
			if(courseBasicInfo!=null){
				memcache.putQuiet(key, courseBasicInfo);
			}
		}
		if(courseBasicInfo==null){
			System.out.println(new StringBuilder("CourseBasicInfo getCourseBasicInfo is error id: ").append(courseid).toString());
		}
		return courseBasicInfo;
	}
	
	/**
	 * On a miss, a null DAO result becomes an empty list and is cached too, so a teacher with no
	 * courses is not queried again until lt_<teacherUid> is removed by removeCache, a teacher
	 * change or removeAllCache.
	 */
	public List<Long> listCourseidByTeacherUid(long teacherUid){
		String key = new StringBuilder("lt_").append(teacherUid).toString();
		List<Long> list = (List<Long>) memcache.get(key);
		if (list == null) {
			list = dao.listCourseidByTeacherUid(teacherUid);
			if (list == null) {
				list = new ArrayList<Long>();
			}
			memcache.putQuiet(key, list);
		}
		return list;
	}
	
	/**
	 * Works like the teacher list under the fixed key lall; only removeCache and removeAllCache
	 * clear it.
	 */
	public List<Long> listAllCourseid(){
		String key = "lall";
		List<Long> list = (List<Long>) memcache.get(key);
		if (list == null) {
			list = dao.listAllCourseid();
			if (list == null) {
				list = new ArrayList<Long>();
			}
			memcache.putQuiet(key, list);
		}
		return list;
	}
	
	public boolean insertOrUpdateCourseBasicInfo(CourseBasicInfo courseBasicInfo){
		long courseid = courseBasicInfo.getCourseid();
		// The previous record is read before the write so its status, teacher and creator are
		// still known afterwards; null here means the course is new.
		CourseBasicInfo old = getCourseBasicInfo(courseid);
		if (dao.insertOrUpdateCourseBasicInfo(courseBasicInfo)) {
			if (old == null) {
				// A new course clears its d_ key, the new teacher's lt_ list, lall and
				// lall_not_finsihids.
				removeCache(courseid,courseBasicInfo.getTeacherUid());
			} else {
				// A status change invalidates both lists involved; for example, going from status
				// 1 to 2 removes lall_status_1 and lall_status_2.
				if(old.getCourseStatus()!=courseBasicInfo.getCourseStatus()) {
					String key = new StringBuilder("lall_status_").append(old.getCourseStatus()).toString();
					memcache.removeQuiet(key);
					key = new StringBuilder("lall_status_").append(courseBasicInfo.getCourseStatus()).toString();
					memcache.removeQuiet(key);
				}
				// A teacher change moves the course between the old and the new teacher's lt_ lists.
				if(old.getTeacherUid()!=courseBasicInfo.getTeacherUid()) {
					memcache.removeQuiet(new StringBuilder("lt_").append(old.getTeacherUid()).toString());
					memcache.removeQuiet(new StringBuilder("lt_").append(courseBasicInfo.getTeacherUid()).toString());
				}
				// The key that joins the course and its creator, d_<courseid>t_<createUid>, is dropped.
				memcache.removeQuiet(new StringBuilder("d_").append(courseid).append("t_").append(old.getCreateUid()).toString());
			}
			// The put comes after all removals, so d_<courseid> ends up holding the object just
			// saved.
			String key = new StringBuilder("d_").append(courseBasicInfo.getCourseid()).toString();
			memcache.putQuiet(key, courseBasicInfo);
			return true;
		}
		return false;
	}
	
	public int courseCodeIsExist(String strCode){
		return dao.countCourseCode(strCode);
	}
	
	/**
	 * Removes exactly these four keys; lall_status_ lists and d_<courseid>t_<createUid> keys are
	 * left in place.
	 */
	public void removeCache(long courseid,long teacherUid){
		memcache.removeQuiet(new StringBuilder("d_").append(courseid).toString());
		memcache.removeQuiet(new StringBuilder("lt_").append(teacherUid).toString());
		memcache.removeQuiet("lall");
		memcache.removeQuiet("lall_not_finsihids");
	}
	
	public List<CourseBasicInfo> QueryCourseBasicInfo(Map<String,Object> map){
		
		return dao.QueryCourseBasicInfo(map);		
	}
	
	public long QueryCourseBasicInfoCount(Map<String,Object> map){
		
		return dao.QueryCourseBasicInfoCount(map);
	}
	
	/**
	 * Clears every key in this named cache, not only course keys.
	 */
	public void removeAllCache(){
		memcache.removeAllQuiet();
	}
	
	/**
	 * Like getCourseBasicInfo, always queries the DAO, caches a non-null list under
	 * lall_status_<status> and returns a null result as null.
	 */
	public List<Long> listAllCourseidByStatus(int status){
		String key = new StringBuilder("lall_status_").append(status).toString();
		List<Long> list = null;
		if (list == null) {
			list = dao.listAllCourseidByStatus(status);
			if (list != null) {
				memcache.putQuiet(key, list);
			}
		}
		return list;
	}
	
	/**
	 * Unlike getCourseBasicInfo, this lookup checks memcache first; a miss goes to the DAO, and
	 * only a non-null record is cached.
	 */
	public CourseBasicInfo getCourseBasicInfoByCourseidAndCreateUid(long courseid,long createUid){
		String key = new StringBuilder("d_").append(courseid).append("t_").append(createUid).toString();
		CourseBasicInfo courseBasicInfo = (CourseBasicInfo) memcache.get(key);
		if (courseBasicInfo == null) {
			courseBasicInfo = dao.getCourseBasicInfoByCourseidAndCreateUid(courseid,createUid);
			if(courseBasicInfo!=null){
				memcache.putQuiet(key, courseBasicInfo);
			}
		}
		return courseBasicInfo;
	}
	
	public List<CourseBasicInfo> listCourseBasicInfo(Map<String,Object> param){
		
		return dao.listCourseBasicInfo(param);		
	}
	public List<Map<String,Object>> listTeacherCourseDetail(CourseQueryExample example){
		return dao.listTeacherCourseDetail(example);
}

	public List<Map<String,Object>> listSchoolCourseDetail(CourseQueryExample example){
		return dao.listSchoolCourseDetail(example);
}


			
}

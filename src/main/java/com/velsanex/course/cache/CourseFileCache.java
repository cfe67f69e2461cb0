/*
 * Memcached layer over the course file DAO that caches two lists per course: lall_<courseid> for
 * all files and ldis_<courseid> for displayed files. Reads cache whatever the DAO returns, with
 * null turned into an empty list. Writes and deletes go to the DAO first and, when it reports
 * success, remove both list keys of the affected course so the next read reloads them. New files
 * get their id from the id service that ServiceManager supplies.
 */
package com.velsanex.course.cache;

import com.velsanex.course.bean.CourseFile;
import com.velsanex.course.config.SystemConfigs;
import com.velsanex.course.dao.ICourseFileDAO;
import com.velsanex.course.rmi.ServiceManager;
import com.wanmei.sns.memcache.IMemcachedCache;
import com.wanmei.sns.memcache.impl.MemcachedCacheManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pwrd.id.webservice.intf.IPwrdID;

@Service
public class CourseFileCache {

	@Autowired
	private ICourseFileDAO dao;
	
	/**
	 * key_prefix=lall_courseid, ldis_courseid
	 */
	private static final String CACHE_NAME = "educourse_course_file_cache";
	
	private IMemcachedCache memcache = null;
	
	/**
	 * Assigned when the bean is constructed, before field injection and init.
	 */
	private IPwrdID idService = ServiceManager.getIdService();
	
	@PostConstruct
	public void init() {
		memcache = MemcachedCacheManager.getInstance().getCache(CACHE_NAME);
	}
	
	public List<CourseFile> listCourseAllFile(long courseid){
		String key = new StringBuilder("lall_").append(courseid).toString();
		@SuppressWarnings("unchecked")
		List<CourseFile> list = (List<CourseFile>) memcache.get(key);

		if(list==null){
			list = dao.listCourseFileByCourseid(courseid);
			if(list==null){
				list = new ArrayList<CourseFile>();
			}
			memcache.putQuiet(key, list);
		}		
		return list;
	}
	
	public List<CourseFile> listCourseAllDisplayedFile(long courseid){
		String key = new StringBuilder("ldis_").append(courseid).toString();
		@SuppressWarnings("unchecked")
		List<CourseFile> list = (List<CourseFile>) memcache.get(key);
		if(list==null){
			list = dao.listCourseDisplayedFileByCourseid(courseid);
			if(list==null){
				list = new ArrayList<CourseFile>();
			}
			memcache.putQuiet(key, list);
		}		
		return list;
	}
	
	public boolean insertOrUpdateCourseFile(CourseFile courseFile){
		// A file id of 0 marks a new file: an id is drawn under the file-id key and set on the
		// passed object before saving.
		if(courseFile.getFileid()==0){
			courseFile.setFileid(idService.getNewID(SystemConfigs.ID_GEN_KEY_FILEID));
		}
		if(dao.insertOrUpdateCourseFile(courseFile)){
			removeCache(courseFile.getCourseid());
			return true;
		}
		return false;
		
	}
	
	public boolean deleteCourseFile(List<Long> fileids){
		boolean deleted = false;
		try{
			// Each file is looked up before its delete so its course id is known for clearing. The
			// result is true if at least one delete succeeded, and false for an empty list. Any
			// exception logs a stack trace and returns false, even if earlier deletions already
			// went through and cleared their caches.
			for(Long fileid : fileids){
				CourseFile courseFile = dao.getCourseFileById(fileid);
				if(dao.deleteCourseFile(fileid)){
					removeCache(courseFile.getCourseid());
					deleted = true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return deleted;
	}
	
	/**
	 * Clears both per-course lists together, since a change to any file can affect either list.
	 */
	public void removeCache(long courseid){
		memcache.removeQuiet(new StringBuilder("lall_").append(courseid).toString());
		memcache.removeQuiet(new StringBuilder("ldis_").append(courseid).toString());
	}

	public void removeAllCache() {
		memcache.removeAllQuiet();
	}
		

}

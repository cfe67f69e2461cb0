/*
 * Read-side memcached access to course classifications under the keys higher_level_<id>, id_<id>
 * and classifyinfoid_<id>. Only getCourseClassifyInfo stores anything: it builds a
 * CourseClassifyInfo from a classification and the names of its ancestors, walking up one level at
 * a time through getCourseClassifys. The other two methods read memcache and fall back to the DAO
 * without storing.
 */
package com.velsanex.course.cache;

import com.velsanex.course.bean.CourseClassifyInfo;
import com.velsanex.course.bean.CourseClassifys;
import com.velsanex.course.dao.ICourseClassifyDAO;
import com.wanmei.sns.memcache.IMemcachedCache;
import com.wanmei.sns.memcache.impl.MemcachedCacheManager;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CourseClassifyCache {

	@Autowired
	private ICourseClassifyDAO dao;
	
	private static final String CACHE_NAME = "educourse2c_courseclassify_cache";
	
	private IMemcachedCache memcache = null;
	
	@PostConstruct
	public void init() {
		memcache = MemcachedCacheManager.getInstance().getCache(CACHE_NAME);
	}
	
	public List<CourseClassifys> listNextCourseClassify(int myId){
		List<CourseClassifys> list = null;
		String key = new StringBuilder("higher_level_").append(myId).toString();

		@SuppressWarnings("unchecked")
		List<CourseClassifys> value = (List<CourseClassifys>)memcache.get(key);
		
		// On a miss the DAO list is returned without being cached.
		if (value == null) {
			list = dao.listAllNextClassifys(myId);
		}else{
			list = value;
		}
		return list;
	}
	
	private CourseClassifys getCourseClassifys(int id){
		String keyString = new StringBuilder("id_").append(id).toString();
		
		CourseClassifys info = (CourseClassifys)memcache.get(keyString);
		
		// Same miss handling: the DAO record, possibly null, is returned uncached.
		if (info == null) {
			info = dao.getCourseClassify(id);
		}
		
		return info;
	}
	
	public CourseClassifyInfo getCourseClassifyInfo(int id){
		String keyString = new StringBuilder("classifyinfoid_").append(id).toString();
		
		CourseClassifyInfo info = (CourseClassifyInfo)memcache.get(keyString);
		if (info == null) {
			// An unknown id returns null before anything is cached, so it reaches the DAO again
			// next time.
			CourseClassifys courseClassifys = dao.getCourseClassify(id);
			if (courseClassifys != null) {
				info = new CourseClassifyInfo();
			} else {
				return info;
			}
			
			info.setId(id);
			info.setnLevel(courseClassifys.getSelfLevel());
			info.setClassifyName(courseClassifys.getName());
			
			// Walks up through parents while the level is above 1, recording each ancestor's name
			// at that ancestor's level; for example, a level-3 classification records names for
			// levels 2 and 1, then stops. A missing parent ends the walk early, and the partly
			// filled info is still cached.
			while(courseClassifys.getSelfLevel() > 1){
				courseClassifys = getCourseClassifys(courseClassifys.getHigherLevelId());
				if(courseClassifys == null){
					break;
				}
				info.setName(courseClassifys.getSelfLevel(), courseClassifys.getName());
			}
			memcache.putQuiet(keyString, info);
		}
		return info;
	}
	
		

}

/*
 * Memcached cache for course categories under the keys category_<id>, subcategorys_<parentid>,
 * subcategoryids_<parentid>, firstcategorys and categorytree. Each read checks memcache, falls
 * back to the category DAO on a miss and stores the result only when it is non-null, and for lists
 * only when non-empty, so empty results are queried again on every call. listCourseCategoryTree
 * builds a nested list of maps from the top-level categories down through listSubCourseCategory,
 * so the child lists it uses are cached on their own keys too. Nothing here writes to the DAO or
 * removes keys, so cached entries change only by expiry or outside clearing.
 */
package com.velsanex.course.cache;

import com.velsanex.course.bean.CourseCategory;
import com.velsanex.course.dao.ICourseCategoryDAO;
import com.wanmei.sns.memcache.IMemcachedCache;
import com.wanmei.sns.memcache.impl.MemcachedCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CourseCategoryCache {

	private static final String CACHE_NAME = "educourse2c_course_category_cache";// memcache
	
	private IMemcachedCache memcache = null;
	
	@Autowired
	private ICourseCategoryDAO courseCategoryDAO;
	
	@PostConstruct
	public void init() {
		memcache = MemcachedCacheManager.getInstance().getCache(CACHE_NAME);
	}
	
	/**
	 * 详情
	 * @param id
	 * @return
	 */
	public CourseCategory getCourseCategory(long id) {
		String key = new StringBuilder("category_").append(id).toString();
		CourseCategory courseCategory = (CourseCategory) memcache.get(key);
		if (courseCategory == null) {
			courseCategory = courseCategoryDAO.getCourseCategory(id);
			if (courseCategory != null) {
				memcache.putQuiet(key, courseCategory);
			}
		}
		return courseCategory;
	}
	
	/**
	 * 获取下级分类
	 * @param parentid
	 * @return
	 */
	public List<CourseCategory> listSubCourseCategory(long parentid) {
		String key = new StringBuilder("subcategorys_").append(parentid).toString();
		@SuppressWarnings("unchecked")
		List<CourseCategory> courseCategorys = (List<CourseCategory>) memcache.get(key);
		if (courseCategorys == null) {
			courseCategorys = courseCategoryDAO.listChildrenCourseCategory(parentid);
			// An empty child list is not cached, so a leaf category queries the DAO every time it
			// is listed; a null list reaches the caller as null.
			if (courseCategorys != null && courseCategorys.size() > 0) {
				memcache.putQuiet(key, courseCategorys);
			}
		}
		return courseCategorys;
	}
	
	/**
	 * 获取下级分类id
	 * @param parentid
	 * @return
	 */
	public List<Long> listSubCourseCategoryId(long parentid) {
		String key = new StringBuilder("subcategoryids_").append(parentid).toString();
		@SuppressWarnings("unchecked")
		List<Long> courseCategoryids = (List<Long>) memcache.get(key);
		if (courseCategoryids == null) {
			courseCategoryids = courseCategoryDAO.listSubCourseCategoryId(parentid);
			// Same rule as the child category list: only a non-empty id list is stored under
			// subcategoryids_<parentid>.
			if (courseCategoryids != null && courseCategoryids.size() > 0) {
				memcache.putQuiet(key, courseCategoryids);
			}
		}
		return courseCategoryids;
	}
	
	/**
	 * 获取一级分类
	 * @return
	 */
	public List<CourseCategory> listFirstCourseCategory() {
		String key = "firstcategorys";
		@SuppressWarnings("unchecked")
		List<CourseCategory> courseCategorys = (List<CourseCategory>) memcache.get(key);
		if (courseCategorys == null) {
			// Top-level categories are the children of parent 0; they are cached under
			// firstcategorys, apart from any subcategorys_0 entry holding the same query.
			courseCategorys = courseCategoryDAO.listChildrenCourseCategory(0L);
			if (courseCategorys != null && courseCategorys.size() > 0) {
				memcache.putQuiet(key, courseCategorys);
			}
		}
		return courseCategorys;
	}
	
	/**
	 * 课程分类树
	 * @return List<Map<id:xx,name:xx,'cat':xx,sub:[{{id:xx,name:xx},{id:xx,name:xx},..}]}>
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> listCourseCategoryTree() {
		String key = "categorytree";
		List<Map<String, Object>> categoryTree = (List<Map<String, Object>>) memcache.get(key);
		if (categoryTree == null) {
			// A tree with no top-level categories comes back empty and is not cached, so it is
			// rebuilt on the next call.
			categoryTree = buildCategoryTree(listFirstCourseCategory());
			if (categoryTree != null && categoryTree.size() > 0) {
				memcache.putQuiet(key, categoryTree);
			}
		}
		return categoryTree;
	}
	
	/**
	 * 生成课程分类树
	 * @param courseCategorys
	 * @return List<Map<id:xx,name:xx,'cat':xx,sub:[{{id:xx,name:xx},{id:xx,name:xx},..}]}>
	 */
	private List<Map<String, Object>> buildCategoryTree(List<CourseCategory> courseCategorys) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		if (courseCategorys != null && courseCategorys.size() > 0) {
			for (CourseCategory courseCategory : courseCategorys) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", courseCategory.getId());
				map.put("name", courseCategory.getName());
				map.put("cat", courseCategory.getPath());
				map.put("sub", buildCategoryTree(listSubCourseCategory(courseCategory.getId())));
				result.add(map);
			}
			return result;
		} else {
			return result;
		}
	}
}

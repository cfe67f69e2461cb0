/*
 * Keeps per-course comment totals in memcached beside the comment DAO: sumscore_<courseid> holds
 * the score sum, countcomm_<courseid> the comment count and uid_<uid>c_<classid> one user's
 * comments in a class. insertCourseComment loads both totals before writing, so they sit in the
 * cache, and after a successful insert it replaces them with incremented values instead of
 * reloading from the DAO. The user's comment list for that class is dropped so it reloads.
 */
package com.velsanex.course.cache;

import com.velsanex.course.bean.CourseComment;
import com.velsanex.course.dao.ICourseCommentDAO;
import com.wanmei.sns.memcache.IMemcachedCache;
import com.wanmei.sns.memcache.impl.MemcachedCacheManager;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 课程评论
 */
@Service
public class CourseCommentCache {

	private static final String CACHE_NAME = "educourse2c_course_comment_cache";// memcache
	
	private IMemcachedCache memcache = null;
	
	@Autowired
	private ICourseCommentDAO courseCommentDAO;
	
	@PostConstruct
	public void init() {
		memcache = MemcachedCacheManager.getInstance().getCache(CACHE_NAME);
	}
	
	
	public int sumCourseScore(long courseid) {
		String key = new StringBuilder("sumscore_").append(courseid).toString();
		// The DAO value is cached without a null check and unboxed on return, so the DAO must give
		// a non-null Integer.
		Integer sumCourseScore = (Integer) memcache.get(key);
		if (sumCourseScore == null) {
			sumCourseScore = courseCommentDAO.sumCourseScore(courseid);
			memcache.putQuiet(key, sumCourseScore);
		}
		return sumCourseScore;
	}
	
	public int countCourseComment(long courseid) {
		String key = new StringBuilder("countcomm_").append(courseid).toString();
		Integer countCourseComment = (Integer) memcache.get(key);
		if (countCourseComment == null) {
			countCourseComment = courseCommentDAO.countCourseComment(courseid);
			memcache.putQuiet(key, countCourseComment);
		}
		return countCourseComment;
	}
	
	public boolean insertCourseComment(CourseComment courseComment) {
		long courseid = courseComment.getCourseid();
		String sumscoreKey = new StringBuilder("sumscore_").append(courseid).toString();
		String countcommkey = new StringBuilder("countcomm_").append(courseid).toString();
		// Both totals are fetched before the insert so their keys exist for replaceQuiet
		// afterwards. For example, a sum of 40 over 10 comments plus a new score of 5 becomes 45
		// and 11.
		int sumCourseScore = sumCourseScore(courseid);
		int countCourseComment = countCourseComment(courseid);
		if (courseCommentDAO.insetCourseComment(courseComment)) {
			memcache.replaceQuiet(sumscoreKey, sumCourseScore + courseComment.getScore().intValue());
			memcache.replaceQuiet(countcommkey, countCourseComment + 1);
			String key = new StringBuilder("uid_").append(courseComment.getUid()).append("c_").append(courseComment.getClassid()).toString();
			// Removing this key makes the next listCourseCommentByUid call reload the list
			// including the new comment.
			memcache.removeQuiet(key);
			return true;
		} else {
			return false;
		}
	}
	
	public List<CourseComment> listCourseCommentByUid(long uid,long classid){
		String key = new StringBuilder("uid_").append(uid).append("c_").append(classid).toString();
		@SuppressWarnings("unchecked")
		List<CourseComment> list = (List<CourseComment>) memcache.get(key);
		if (list == null) {
			list = courseCommentDAO.listCourseCommentByUid(uid,classid);
			// Any non-null list, empty ones included, is cached until an insert by that user for
			// that class removes it.
			if (list != null) {
				memcache.putQuiet(key, list);
			}
		}
		return list;
	}
}

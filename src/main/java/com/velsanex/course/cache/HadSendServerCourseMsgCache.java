/*
 * Records which reminder types were already sent for each class and caches only rows that exist,
 * so a class not yet reminded is looked up in the table on every call.
 */
package com.velsanex.course.cache;

import com.velsanex.course.bean.HadSendServerCourseMsg;
import com.velsanex.course.dao.IHadSendServerCourseMsgDAO;
import com.wanmei.sns.memcache.IMemcachedCache;
import com.wanmei.sns.memcache.impl.MemcachedCacheManager;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HadSendServerCourseMsgCache {

	@Autowired
	private IHadSendServerCourseMsgDAO dao;

	/**
	 * key_postfix=c_classid_t_messagetype
	 */
	private static final String CACHE_NAME = "educourse2c_had_send_server_course_msg_cache";

	private IMemcachedCache memcache = null;

	@PostConstruct
	public void init() {
		// Runs after injection; the cache field is null until then, so a call made before init
		// throws.
		memcache = MemcachedCacheManager.getInstance().getCache(CACHE_NAME);
	}

	/**
	 * Null while the message has not been sent; null is not cached.
	 */
	public HadSendServerCourseMsg getHadSendServerCourseMsg(long classid, int messagetype) {
		// For class 42 and message type 3 the key is c_42_t_3.
		String key = new StringBuilder("c_").append(classid).append("_t_").append(messagetype).toString();
		HadSendServerCourseMsg msg = (HadSendServerCourseMsg) memcache.get(key);
		if (msg == null) {
			msg = dao.getHadSendServerCourseMsg(classid, messagetype);
			if (msg != null) {
				memcache.putQuiet(key, msg);
			}
		}
		return msg;
	}

	public boolean insertHadSendCourseRemind(HadSendServerCourseMsg msg) {
		// The cache need not be touched here because a miss was never cached, so the next read
		// loads the new row.
		return dao.insertHadSendCourseRemind(msg);
	}
}

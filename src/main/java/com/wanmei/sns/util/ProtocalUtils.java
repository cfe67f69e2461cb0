/*
 * Converts between strings and Octets as UTF-8 and builds the protocol CourseInfo from a course
 * bean.
 */
package com.wanmei.sns.util;

import com.goldhuman.Common.Octets;
import com.velsanex.course.bean.CourseBasicInfo;

import gnet.CourseInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class ProtocalUtils {

	/**
	 * UTF-8 bytes of the string; null gives an empty Octets.
	 */
	public static Octets stringToOctets(String str) {
		return str == null ? new Octets() : new Octets(str.getBytes(StandardCharsets.UTF_8));
	}

	public static String octetsToStringUtf8(Octets octets) {
		// Decodes with UTF-8; invalid byte sequences become replacement characters rather than
		// throwing.
		return new String(octets.getBytes(), StandardCharsets.UTF_8);
	}

	public static CourseInfo formatCourseBasicInfo(CourseBasicInfo course, List<Long> studentUids) {
		CourseInfo info = new CourseInfo();
		info.courseid = course.getCourseid();
		info.cname = stringToOctets(course.getCourseName());
		info.teacheruid = course.getTeacherUid();
		// Copies the uids into the info's own list; a null list throws NullPointerException.
		info.students.addAll(studentUids);
		return info;
	}
}

/*
 * MyBatis mapper for course_student signup rows, each tying a student uid to a course and class
 * with signup time, type, status, recommender and bill id. It lists and counts a course's
 * students, upserts single signups, inserts them in batches, fetches one student's signup for a
 * class, and deletes every signup of a course.
 */
package com.velsanex.course.dao;

import com.velsanex.course.bean.CourseQueryExample;
import com.velsanex.course.bean.CourseStudent;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface ICourseStudentDAO {
    public static final String TABLE_NAME = "`course_student`";
    /**
     * DISTINCT is needed because one student can hold several rows for a course, one per classid,
     * as the lookup by student, course and class shows.
     */
    @Select("select distinct `student_uid` from "+TABLE_NAME+" where `courseid`=#{courseid}")
    List<Long> listCourseStudentId(@Param("courseid") long courseid);

    /**
     * On a duplicate key, only the signup time, type, recommender, status and bill id are
     * overwritten, while courseid, classid and student_uid keep their stored values. By MySQL's
     * default counting, the returned int is 1 for a new row, 2 for a changed row and 0 for an
     * unchanged one.
     */
    @Insert("insert into " + TABLE_NAME +
            "(`courseid`,`classid`,`student_uid`,`signup_time`,`signup_type`,`recommand_uid`,`signup_status`,billid) values " +
            "(#{courseid},#{classid},#{studentUid},#{signupTime},#{signupType},#{recommandUid},#{signupStatus},#{billid})  " +
            "on duplicate key update `signup_time`=#{signupTime},`signup_type`=#{signupType},`recommand_uid`=#{recommandUid},`signup_status`=#{signupStatus},billid=#{billid}")
    int insertOrUpdateCourseStudent(CourseStudent courseStudent);

    void insetBatchCourseStudnets(List<CourseStudent> courseStudentList);


    List<Map<String, Object>> listCourseStudent(@Param("courseid") long courseid);

    /**
     * This counts rows, not distinct students, so a student with two class rows counts twice here
     * but once in listCourseStudentId.
     */
    @Select("select count(*) from " + TABLE_NAME + " where `courseid`=#{courseid}")
    int countCourseStudent(@Param("courseid") long courseid);

    @Select("select count(*) from " + TABLE_NAME + " where courseid = #{courseid} and signup_type = #{signupType}")
    int countCourseStudentBySignupType(@Param("courseid") long courseid, @Param("signupType") int signupType);

    /**
     * Only rows with signup_type 2 are counted, whatever the other arguments are.
     */
    @Select("select count(*) from " + TABLE_NAME + " where `courseid`=#{courseid} and classid=#{classid} and signup_status=#{status} and signup_type=2")
    int countCourseStudentStatus(@Param("courseid") long courseid, @Param("classid") long classid, @Param("status") int status);


    List<Map<String, Object>> listStudentCourseDetail(CourseQueryExample qe);

    /**
     * Returns null when the student has no signup row for this course and class pair.
     */
    @ResultMap("courseStudentMap")
    @Select("select * from "+TABLE_NAME+" where student_uid=#{userid} and `courseid`=#{courseid} and classid=#{classid}")
    CourseStudent getMySimpleCourse(@Param("userid") long userid, @Param("courseid") long courseid, @Param("classid") long classid);

    List<Map<String,Object>> listMyCourseIdAndName(Map<String, Object> params);

    List<Long> findStudentCourseIdsByStatus(@Param("studentUid") long studentUid, @Param("signupStatus") Integer signupStatus);

    List<Long> listTeacherHotCourseId(@Param("teacherUid") long teacherUid);

    /**
     * 获取状态状态下的课程id
     * @param studentUid
     * @param signupStatus
     * @return
     */
    List<Long> listStudentCourseIdBySignupStatusAndCourseStatus(@Param("studentUid") long studentUid, @Param("signupStatus") int signupStatus);

    /**
     * Deletes all signups of the course, for every class and student; it is a no-op when none
     * exist.
     */
    @Delete("delete from "+TABLE_NAME+" where courseid = #{courseid}")
    void deleteCourseStudentByCourseid(long courseid);

}

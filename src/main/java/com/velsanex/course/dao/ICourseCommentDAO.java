/*
 * MyBatis mapper for course_comment rows. It gives a course's score total and comment count, from
 * which an average can be formed, lists a course's comments newest first, inserts a comment, and
 * fetches one user's comments on a class. Unlike the other mappers here, it carries no @Repository
 * annotation.
 */
package com.velsanex.course.dao;

import com.velsanex.course.bean.CourseComment;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ICourseCommentDAO {
    public static final String TABLE_NAME = "course_comment";

    /**
     * COALESCE turns the NULL that SUM gives for a course without comments into 0. Scores 4 and 5
     * give 9 here and 2 from countCourseComment; a caller averaging the two must handle a count of
     * 0.
     */
    @Select("select COALESCE(SUM(score),0) from " + TABLE_NAME + " where courseid = #{courseid}")
    int sumCourseScore(@Param("courseid") long courseid);

    @Select("select count(1)  from " + TABLE_NAME + " where courseid = #{courseid}")
    int countCourseComment(@Param("courseid") long courseid);

    @Select("select * from " + TABLE_NAME + " where courseid = #{courseid} order by create_time desc")
    List<CourseComment> listCourseCommentByCourseid(@Param("courseid") long courseid);

    /**
     * This is a plain insert, so a duplicate key raises an error instead of updating the row.
     */
    @Insert("insert into " + TABLE_NAME + "(id,uid,courseid,classid,content,score,create_time,parent_id) values" +
            "(#{id},#{uid},#{courseid},#{classid},#{content},#{score},#{createTime},#{parentId})")
    boolean insetCourseComment(CourseComment courseComment);

    @Select("select * from " + TABLE_NAME + " where classid = #{classid} and uid=#{uid}")
    List<CourseComment> listCourseCommentByUid(@Param("uid") long uid,@Param("classid") long classid);
}

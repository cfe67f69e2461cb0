/*
 * MyBatis reads of the classify table: one entry by id, and the entries directly under a given
 * one, in id order.
 */
package com.velsanex.course.dao;

import com.velsanex.course.bean.CourseClassifys;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface ICourseClassifyDAO {
    public static final String TABLE_NAME = "`course_classify`";

    /**
     * Returns null when no entry has the id.
     */
    @Select("select * from " + TABLE_NAME + " where `id`=#{id}")
    CourseClassifys getCourseClassify(int id);

    /**
     * The entries one level below myId.
     */
    @Select("select * from " + TABLE_NAME + " where `higher_level_id`=#{myId} order by `id`")
    List<CourseClassifys> listAllNextClassifys(int myId);
}

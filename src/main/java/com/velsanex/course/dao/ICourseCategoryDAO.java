/*
 * MyBatis queries over the category tree: one node by id, and the nodes or just the ids directly
 * under a parent, in id order.
 */
package com.velsanex.course.dao;

import com.velsanex.course.bean.CourseCategory;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface ICourseCategoryDAO {
    public static final String TABLE_NAME = "`course_category`";

    /**
     * Gives null when no row has the id.
     */
    @Select("select * from " + TABLE_NAME + " where `id`=#{id}")
    CourseCategory getCourseCategory(long id);

    @Select("select * from " + TABLE_NAME + " where `parentid`=#{parentid} order by `id`")
    List<CourseCategory> listChildrenCourseCategory(long parentid);

    @Select("select `id` from " + TABLE_NAME + " where `parentid`=#{parentid} order by `id`")
    List<Long> listSubCourseCategoryId(long parentid);
}

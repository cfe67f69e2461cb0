/*
 * MyBatis access to course files: listing a course's files, either all of them or only the
 * displayed ones, reading one by fileid, deleting one, and saving one with a single upsert.
 */
package com.velsanex.course.dao;

import com.velsanex.course.bean.CourseFile;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface ICourseFileDAO {
    public static final String TABLE_NAME = "`course_file`";

    @Select("select * from " + TABLE_NAME + " where `courseid`=#{courseid} order by `fileid`")
    List<CourseFile> listCourseFileByCourseid(long courseid);

    /**
     * Only files whose display_type is 0 (shown).
     */
    @Select("select * from " + TABLE_NAME + " where `courseid`=#{courseid} and `display_type`=0 order by `fileid`")
    List<CourseFile> listCourseDisplayedFileByCourseid(long courseid);

    /**
     * Inserts the row, or, when it collides with an existing key, updates every column but fileid,
     * so a save works the same for new and existing files; the boolean is true when the reported
     * row count is positive.
     */
    @Insert("insert into " + TABLE_NAME +
            "(`fileid`,`courseid`,`filename`,`pdf_conversion_type`,`pdf_conversion_url`,`display_type`) values " +
            "(#{fileid},#{courseid},#{filename},#{pdfConversionType},#{pdfConversionUrl},#{displayType}) " +
            "on duplicate key update `courseid`=#{courseid},`filename`=#{filename},`pdf_conversion_type`=#{pdfConversionType}," +
            "`pdf_conversion_url`=#{pdfConversionUrl},`display_type`=#{displayType}")
    boolean insertOrUpdateCourseFile(CourseFile courseFile);

    @Select("select * from " + TABLE_NAME + " where `fileid`=#{fileid}")
    CourseFile getCourseFileById(long fileid);

    /**
     * False when no row has the fileid.
     */
    @Delete("delete from " + TABLE_NAME + " where `fileid`=#{fileid}")
    boolean deleteCourseFile(long fileid);
}

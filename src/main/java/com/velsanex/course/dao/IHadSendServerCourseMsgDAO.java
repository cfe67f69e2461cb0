/*
 * MyBatis reads and inserts of sent-reminder rows, keyed by class and message type.
 */
package com.velsanex.course.dao;

import com.velsanex.course.bean.HadSendServerCourseMsg;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface IHadSendServerCourseMsgDAO {
    public static final String TABLE_NAME = "`had_send_server_course_msg`";

    @Select("select * from " + TABLE_NAME + " where `classid`=#{classid} and `messagetype`=#{messagetype}")
    HadSendServerCourseMsg getHadSendServerCourseMsg(@Param("classid") long classid, @Param("messagetype") int messagetype);

    /**
     * A plain insert with no upsert clause.
     */
    @Insert("insert into " + TABLE_NAME + "(`classid`,`courseid`,`messagetype`) values (#{classid},#{courseid},#{messagetype})")
    boolean insertHadSendCourseRemind(HadSendServerCourseMsg msg);
}

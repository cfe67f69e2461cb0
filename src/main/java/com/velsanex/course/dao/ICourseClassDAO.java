/*
 * MyBatis mapper for the course_class table, where each row is a class session of a course with
 * planned and actual start and end times. It looks sessions up by class id or course, finds class
 * ids in a planned-start window, either directly or through joins with course_student for a
 * student and course_basic_info for a teacher, and selects sessions due for reminders. Writes go
 * through a single-row upsert or a batch insert, and deleteCourseClassByCourseid removes every
 * session of a course.
 */
package com.velsanex.course.dao;

import com.velsanex.course.bean.CourseClass;
import com.velsanex.course.support.AllDataSource;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.ResultType;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface ICourseClassDAO  {
    public static final String TABLE_NAME = "`course_class`";

    /**
     * Returns null when no session has this classid.
     */
    @Select("select * from " + TABLE_NAME + " where `classid`=#{classid}")
    @ResultMap("CourseClassMap")
    @AllDataSource
    CourseClass getCourseClassSingle(long classid);


    /**
     * Sorting by planned start returns a course's sessions in schedule order; the result is built
     * by auto-mapping, not by CourseClassMap.
     */
    @Select("select * from " + TABLE_NAME + " where `courseid`=#{courseid} order by `start_time_plan`")
    @ResultType(CourseClass.class)
    List<CourseClass> listCourseClass(long courseid);


    /**
     * Both bounds are inclusive: with a window of 09:00 to 10:00, a class planned for exactly
     * 10:00 is returned.
     */
    @Select("select `classid` from " + TABLE_NAME + " where `start_time_plan`>=#{startTimeMin} and `start_time_plan`<=#{startTimeMax}")
    @AllDataSource
    List<Long> listClassByStartTime(@Param("startTimeMin") Timestamp min, @Param("startTimeMax") Timestamp max);

    /**
     * The WHERE conditions on b columns drop rows with no matching class, so this left join
     * returns the same rows an inner join would.
     */
    @Select("SELECT b.`classid` FROM `course_student` AS a left join `course_class` AS b  ON a.`courseid`=b.`courseid` WHERE a.`student_uid`=#{studentUid} AND b.`start_time_plan`>=#{startTimePlanMin} AND b.`start_time_plan`<=#{startTimePlanMax} order by b.`start_time_plan`")
    List<Long> listClassByStudentUidAndTime(@Param("studentUid") long studentUid, @Param("startTimePlanMin") Timestamp startTimeMin, @Param("startTimePlanMax") Timestamp startTimeMax);

    /**
     * The teacher is found through course_basic_info.teacher_uid joined on courseid, so all
     * sessions of every course that teacher holds are returned in planned-start order.
     */
    @Select("SELECT `classid` FROM `course_class` AS a INNER JOIN `course_basic_info` AS b ON a.`courseid`=b.`courseid` WHERE b.`teacher_uid`=#{teacherUid} AND a.`start_time_plan`>=#{startTimePlanMin} AND a.`start_time_plan`<=#{startTimePlanMax} order by a.`start_time_plan`")
    List<Long> listClassByTeacherUidAndTime(@Param("teacherUid") long teacherUid, @Param("startTimePlanMin") Timestamp startTimeMin, @Param("startTimePlanMax") Timestamp startTimeMax);


    /**
     * insert or update
     * @param info
     */
    @Insert("insert into " + TABLE_NAME +
            "(`classid`,`courseid`,`class_name`,`start_time_plan`,`end_time_plan`,`start_time_actual`,`end_time_actual`,`daily_seq_num`,`daily_seq_num_end`,`create_time`,`class_state`,`price`,record_url) values " +
            "(#{classid},#{courseid},#{className},#{startTimePlan},#{endTimePlan},#{startTimeActual},#{endTimeActual},#{dailySeqNum},#{dailySeqNumEnd},#{createTime}, #{classState},#{price},#{recordUrl}) "+
            " on duplicate key update "+
            "`courseid`=#{courseid}," +
            "`class_name`=#{className}," +
            "`start_time_plan`=#{startTimePlan}," +
            "`end_time_plan`=#{endTimePlan}," +
            "`start_time_actual`=#{startTimeActual}," +
            "`end_time_actual`=#{endTimeActual}," +
            "`daily_seq_num`=#{dailySeqNum}," +
            "`daily_seq_num_end`=#{dailySeqNumEnd}," +
            "`create_time`=#{createTime}," +
            "`class_state`=#{classState}," +
            "`price`=#{price}," +
            "record_url=#{recordUrl}")
    boolean insertOrUpdateCourseClass(CourseClass courseClass);

    void insertBatchCourseClasss(List<CourseClass> courseClasssList);

    List<Map<String, Object>> listCourseClassDetail(Map<String, Object> params);

    /**
     * Matches sessions that start inside the window, or that started before startTimeMin and are
     * still running. With a window of 10:00 to 10:15, a 10:05 start matches the first branch and a
     * 09:30 to 11:00 class matches the second. A 09:00 to 10:00 class matches neither, because its
     * end is not strictly after 10:00.
     */
    @Select("select `classid` from " + TABLE_NAME + " where (`start_time_plan`>=#{startTimeMin} and `start_time_plan`<=#{startTimeMax}) " +
            "or (`start_time_plan`<#{startTimeMin} and `end_time_plan`>#{startTimeMin})")
    List<Long>  listCourseClassToRemind( @Param("startTimeMin") Timestamp startTimeMin,@Param("startTimeMax") Timestamp startTimeMax);

    /**
     * Removes every session of the course and does nothing when it has none.
     */
    @Delete("delete from "+TABLE_NAME+" where courseid = #{courseid}")
    void deleteCourseClassByCourseid(long courseid);


}

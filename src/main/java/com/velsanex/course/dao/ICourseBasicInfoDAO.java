/*
 * MyBatis mapper for the course_basic_info table, registered by Spring as a repository bean. It
 * reads single courses, lists course ids by teacher, creator, course status or public display,
 * pages and counts all rows, and writes a whole course row through one insert-or-update statement.
 * The queries filtering on display_type = 0 return only the courses the listing comment calls
 * public. Id lists come back ordered either by courseid descending or by create_time descending,
 * depending on the query.
 */
package com.velsanex.course.dao;

import com.velsanex.course.bean.CourseBasicInfo;
import com.velsanex.course.bean.CourseQueryExample;
import com.velsanex.course.support.AllDataSource;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.ResultType;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface ICourseBasicInfoDAO  {
    /**
     * The backticks are part of the constant, so it is concatenated straight into each SQL string;
     * annotation values must be compile-time constants, which this static final literal is.
     */
    public static final String TABLE_NAME = "`course_basic_info`";
    /**
     * MyBatis returns null when no row has this courseid, and throws if more than one row matches.
     */
    @Select("select * FROM "+TABLE_NAME+" where `courseid`=#{courseid}")
    @ResultMap("CourseBasicInfoMap")
    @AllDataSource
    CourseBasicInfo getCourseBasicInfo(long courseid);

    /**
     * Ids come back largest first, and an unknown teacher uid yields an empty list rather than
     * null.
     */
    @Select("select `courseid` from "+TABLE_NAME+" where `teacher_uid`=#{teacherUid} order  BY `courseid` DESC")
    List<Long> listCourseidByTeacherUid(long teacherUid);

    @Select("select `courseid` from "+TABLE_NAME+" where `create_uid`=#{createUid} order  BY `courseid` DESC")
    List<Long> listCourseidByCreateUid(long createUid);


   // 获取课程公开状态的课程
    @Select("select `courseid` from "+TABLE_NAME+" where `display_type`=0 order by `courseid` DESC")
    @AllDataSource
    List<Long> listAllCourseid();

    /**
     * insert or update
     * @param info
     */
    @Insert("insert into "+ TABLE_NAME +
            "(`courseid`,`course_name`,`online_type`,`items_type`,`allow_signup`,`description`,`target`,`people`,`cover_url`,`course_credit`,`school_id`,`teacher_uid`,`create_uid`,`strBackup1`,`strBackup2`,`strBackup3`,`nMajorid`,`display_type`,`mobileCameraCode`,`course_status`,`class_total`,`class_had_finished`,`signup_start_time`,`signup_end_time`,`record_status`,`nOnlineCount`,`nMaxStudents`,`nMinStudents`,all_finished_time,status_add_info,status_reason,`price_total`,`nDataBark`,`create_time`) values " +
            "(#{courseid},#{courseName},#{onlineType},#{itemsType},#{allowSignup},#{description},#{target},#{people},#{coverUrl},#{courseCredit},#{schoolId},#{teacherUid},#{createUid},#{strBackup1},#{strBackup2},#{strBackup3},#{nMajorid},#{displayType},#{mobileCameraCode},#{courseStatus},#{classTotal},#{classHadFinished},#{signupStartTime},#{signupEndTime},#{recordStatus},#{nOnlineCount},#{nMaxStudents},#{nMinStudents},#{allFinishedTime},#{statusAddInfo},#{statusReason},#{priceTotal},#{nDataBark},#{createTime})  " +
            "on duplicate key update `course_name`=#{courseName},`online_type`=#{onlineType},`items_type`=#{itemsType},`allow_signup`=#{allowSignup},`description`=#{description},`target`=#{target},`people`=#{people},`cover_url`=#{coverUrl},`course_credit`=#{courseCredit},`school_id`=#{schoolId},`teacher_uid`=#{teacherUid},`create_uid`=#{createUid},`strBackup1`=#{strBackup1},`strBackup2`=#{strBackup2},`strBackup3`=#{strBackup3},`nMajorid`=#{nMajorid},`display_type`=#{displayType},`mobileCameraCode`=#{mobileCameraCode},`course_status`=#{courseStatus},`class_total`=#{classTotal},`class_had_finished`=#{classHadFinished},`signup_start_time`=#{signupStartTime},`signup_end_time`=#{signupEndTime},`record_status`=#{recordStatus},`nOnlineCount`=#{nOnlineCount},`nMaxStudents`=#{nMaxStudents},`nMinStudents`=#{nMinStudents},all_finished_time=#{allFinishedTime},`price_total`=#{priceTotal},`nDataBark`=#{nDataBark},`create_time`=#{createTime},status_add_info=#{statusAddInfo},status_reason=#{statusReason}")
    boolean insertOrUpdateCourseBasicInfo(CourseBasicInfo info);

    /**
     * These are MySQL offset and count values: page 3 at 20 rows per page needs start=40, rows=20.
     * Sorting by courseid keeps the page boundaries deterministic between calls.
     */
    @Select("select * from "+ TABLE_NAME +"  order by `courseid` DESC limit #{start},#{rows} ")
    @ResultMap("CourseBasicInfoMap")
    @AllDataSource
    List<CourseBasicInfo> listAllCourseBasicInfo(@Param("start")int start,@Param("rows")int rows);

    /**
     * Gives the total needed to size the pages above, e.g. 45 rows at 20 per page gives 3 pages.
     */
    @Select("select count(*) from "+TABLE_NAME)
    @AllDataSource
    int countAllCourseBasicInfo();

    /**
     * A non-zero count shows that strCode already appears as some course's mobileCameraCode.
     */
    @Select("select count(*) from "+TABLE_NAME+" where `mobileCameraCode`=#{strCode}")
    @AllDataSource    
    int countCourseCode(@Param("strCode") String strCode  );
    
    List<CourseBasicInfo> QueryCourseBasicInfo(Map<String, Object> params);
    
    long QueryCourseBasicInfoCount(Map<String, Object> params);

    /**
     * 查找状态status的课程
     * @param status
     * @return
     */
    @Select("select `courseid` from "+TABLE_NAME+" where `course_status`=#{status}")
    @AllDataSource
    List<Long> listAllCourseidByStatus(int status);

    @Select("select * from "+TABLE_NAME+" where courseid = #{courseid} and create_uid = #{createUid}")
    @ResultType(CourseBasicInfo.class)
    CourseBasicInfo getCourseBasicInfoByCourseidAndCreateUid(@Param("courseid") long courseid,@Param("createUid") long createUid);

    List<CourseBasicInfo> listCourseBasicInfo(Map<String, Object> params);

    List<Map<String,Object>> listTeacherCourseDetail(CourseQueryExample qe);

    /**
     * Excludes the given course and non-public courses, newest created first; like the query
     * above, it relies on auto-mapping because no result map is named.
     */
    @Select("select * from "+TABLE_NAME+" where teacher_uid = #{teacherUid} and courseid != #{courseid} and display_type = 0 order by create_time desc")
    List<CourseBasicInfo> listTeacherOtherCourse(@Param("teacherUid") long teacherUid,@Param("courseid") long courseid);

    @Select("select count(1) from "+TABLE_NAME+" where teacher_uid = #{teacherUid} and display_type = 0")
    int countOfTeacherCourse(@Param("teacherUid") long teacherUid);

    /**
     * With a single unannotated parameter, MyBatis binds #{schoolId} to that lone argument
     * whatever its name.
     */
    @Select("select count(1) from "+TABLE_NAME+" where school_id = #{schoolId} and display_type = 0")
    int countOfSchoolCourse(long schoolId);

    List<Map<String,Object>> listSchoolCourseDetail(CourseQueryExample qe);

    /**
     * Ordered by create_time, not by courseid as the teacher listing near the top is, so the two
     * lists can differ in order.
     */
    @Select("select courseid from "+TABLE_NAME+" where teacher_uid = #{teacherUid} and display_type = 0 order by create_time desc")
    List<Long> listTeacherCourseId(@Param("teacherUid") long teacherUid);

    List<Long> listSchoolHotCourseId(long schoolId);


    @Select("select courseid from "+TABLE_NAME+" where school_id = #{schoolId} and display_type = 0 order by create_time desc")
    List<Long> listSchoolCourseId(long schoolId);
}

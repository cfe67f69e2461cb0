/*
 * Connects incoming protocol messages to the course and user back end through static handler
 * methods, each taking the decoded message plus the Manager and Session it arrived on. The
 * Spring-built instance copies its injected services and caches into static fields in init, and
 * every handler reads those fields, so init must have run before any message is handled. Some
 * handlers only write data: class begin or end times, the mobile camera code, the online count and
 * the class recording URL. The others, for course query, converted course files and user entry,
 * build a reply and send it back on the same session.
 */
package gnet.handler;

import com.velsanex.course.bean.CourseBasicInfo;
import com.velsanex.course.bean.CourseClass;
import com.velsanex.course.bean.CourseComment;
import com.velsanex.course.bean.CourseFile;
import com.velsanex.course.bean.CourseStudent;
import com.velsanex.course.cache.CourseClassCache;
import com.velsanex.course.cache.CourseCommentCache;
import com.velsanex.course.cache.CourseStudentCache;
import com.velsanex.course.config.SystemConfigs;
import com.velsanex.course.constants.DisplayTypeConstants;
import com.velsanex.course.webservice.intf.IEduCourseService;
import com.velsanex.user.bean.UserBasicInfo;
import com.velsanex.user.webservice.intf.IEduUserService;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;
import com.wanmei.sns.util.DateUtils;
import com.wanmei.sns.util.ProtocalUtils;

import gnet.ClassRecord;
import gnet.CourseInfo;
import gnet.OnLineNotify;
import gnet.PreCourseInfo;
import gnet.QueryCourse;
import gnet.QueryPreCWares;
import gnet.QueryPreCWaresResp;
import gnet.ReturnCourse;
import gnet.SetClassState;
import gnet.UpdateCodeResp;
import gnet.UserEnter;
import gnet.UserEnterResp;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProtocalHandler {

    @Autowired
    private IEduCourseService courseServiceTemp;
    @Autowired
    private CourseStudentCache pcourseStudentCache;
    @Autowired
    private CourseClassCache pcourseClassCache;
    @Autowired
    private CourseCommentCache pcCommentCache;
    @Autowired
    private IEduUserService userServiceTemp;


    /**
     * Static copies of the injected beans, filled in by init, so the static handlers can reach
     * them without an instance.
     */
    private static CourseClassCache courseClassCache = null;
    private static CourseStudentCache courseStudentCache = null;
    private static IEduCourseService courseService = null;
    private static IEduUserService userService = null;
    private static CourseCommentCache courseCommentCache = null;

    public static final int LIST_MAX_SIZE_RETURNED = 500;

    /**
     * Each static field is assigned only while it is still null, so if several instances are
     * created, the first one's beans stay in use. A handler called before this has run fails with
     * a NullPointerException on the null field.
     */
    @PostConstruct
    public void init() {

        if (courseService == null) {
            courseService = courseServiceTemp;
        }

        if (courseClassCache == null) {
            courseClassCache = pcourseClassCache;
        }

        if (courseStudentCache == null) {
            courseStudentCache = pcourseStudentCache;
        }

        if (courseCommentCache == null) {
            courseCommentCache = pcCommentCache;
        }

        if (userService == null) {
            userService = userServiceTemp;
        }
    }

    //设置课程状态
    public static void handleSetClassState(SetClassState p, Manager manager,
                                           Session session) {
        // A nonzero ret means the sender reported a failure, so no time is recorded.
        if (p.ret != 0) {
            System.out.println("handleSetClassState 设置错误， ret: " + p.ret);
            return;
        }

        System.out.println(" handleSetClassState 设置上课下课时间   " + p.cid
                + " classid :" + p.classid);
        int now = DateUtils.now();
        // State 2 stores the current time as the class begin time and state 4 as the end time. Any
        // other state is only logged.
        if (p.classstate == 2) {
            courseService.setClassBeginTime(p.classid, now);
        } else {
            if (p.classstate == 4) {
                courseService.setClassEndTime(p.classid, now);
            } else {
                System.out.println(" handleSetClassState error, classid:  "
                        + p.classid + "  state :" + p.classstate);
            }
        }
    }

    public static void handleQueryCourse(QueryCourse p, Manager manager,
                                         Session session) {
        try {
            long courseid = p.courseid;
            ReturnCourse resp = null;
            System.out.println("handleQueryCourse courseid: " + p.courseid);

            // A courseid of zero or below is rejected with ret -1 and a null CourseInfo.
            if (courseid > 0) {
                CourseBasicInfo courseBasicInfo = courseService
                        .getCourseBasicInfo(courseid);
                // For an unknown course the reply still carries a CourseInfo holding only the
                // requested id, with ret -1.
                if (courseBasicInfo == null) {
                    System.out.println("课程信息不存在  " + courseid + "赋值传递");
                    CourseInfo couseInfoN = new CourseInfo();
                    couseInfoN.courseid = courseid;
                    resp = new ReturnCourse(p.userid, p.device, p.token,
                            p.netisp, -1, couseInfoN);
                } else {
                    // The student uids fetched with the arguments 0 and 6000 are packed with the
                    // basic info into the CourseInfo.
                    List<Long> studentUidList = courseService
                            .listCourseStudent(courseid, 0,
                                    6000);

                    CourseInfo courseInfo = ProtocalUtils
                            .formatCourseBasicInfo(courseBasicInfo,
                                    studentUidList);

                    System.out.println("获取课程信息成功， 返回结果。    ");
                    resp = new ReturnCourse(p.userid, p.device, p.token,
                            p.netisp, 0, courseInfo);
                }
            } else {
                System.out.println("参数给的不对  ReturnCourse  courseid error id is "
                        + courseid);
                resp = new ReturnCourse(p.userid, p.device, p.token, p.netisp,
                        -1, null);
            }
            manager.Send(session, resp);

        } catch (Exception e) {

            // Any exception thrown inside the try, including one from the service calls, is
            // answered with ret -1 and a null course.
            ReturnCourse resp = new ReturnCourse(p.userid, p.device, p.token,
                    p.netisp, -1, null);
            manager.Send(session, resp);
            System.out.println("获取课堂信息失败，异常信息");
            e.printStackTrace();
        }

    }

    public static void handleUpdateCode(UpdateCodeResp p, Manager manager,
                                        Session session) {
        // The code octets are decoded as UTF-8 and stored against tid and cid, and no reply is
        // sent.
        courseService.updateCousreMobileCameraCode(p.tid, p.cid,
                ProtocalUtils.octetsToStringUtf8(p.code));
    }

    public static void handleQueryPreCWares(QueryPreCWares p, Manager manager,
                                            Session session) {

        System.out.println("handleQueryPreCWares id: " + p.cid);

        try {
            List<CourseFile> listCourseFiles = courseService
                    .listCourseFileByCourseid(p.cid);

            // The reply echoes cid and tid from the request, and an empty file list yields an
            // empty courselist.
            QueryPreCWaresResp resps = new QueryPreCWaresResp();
            resps.cid = p.cid;
            resps.tid = p.tid;

            for (CourseFile courseFile : listCourseFiles) {

                // Only files whose PDF conversion succeeded are listed, each as its file name plus
                // the converted URL.
                if (courseFile.getPdfConversionType() != DisplayTypeConstants.FILE_TRANSFER_PDF_SUCESS) {
                    continue;
                }

                PreCourseInfo tmpFileCourseInfo = new PreCourseInfo();
                tmpFileCourseInfo.name = ProtocalUtils.stringToOctets(courseFile
                        .getFilename());
                tmpFileCourseInfo.url = ProtocalUtils
                        .stringToOctets(courseFile.getPdfConversionUrl());

                resps.courselist.add(tmpFileCourseInfo);
            }
            manager.Send(session, resps);

        } catch (Exception e) {
            // Unlike handleQueryCourse, a failure here sends no reply at all.
            e.printStackTrace();
        }

    }

    public static void handleOnlineCountNodify(OnLineNotify p, Manager manager,
                                               Session session) {

        // The count is passed through to the course service unchanged, and nothing is sent back.
        courseService.OnlineCountNofity(p.courseid, p.number);
    }

    public static void handleUserEnter(UserEnter p, Manager manager,
                                       Session session) {
        System.out.println("userenter");
        // The reply starts with ret 3; the early returns for an unknown class or course, or a
        // failed enrollment check, send it with that value and without profile fields.
        UserEnterResp userEnterResp = new UserEnterResp();
        userEnterResp.cid = p.cid;
        userEnterResp.ret = UserEnterResp.AUTHORITY_ERR;
        userEnterResp.receiver = p.receiver;
        userEnterResp.classid = p.classid;
        userEnterResp.device = p.device;
        userEnterResp.netisp = p.netisp;
        userEnterResp.userinfo.userid = p.userinfo.userid;
        userEnterResp.userinfo.state = p.userinfo.state;
        userEnterResp.userinfo.device = p.userinfo.device;

        CourseClass courseClass = courseClassCache.getCourseClassSingle(p.classid);
        if (courseClass == null) {
            System.out.println("classid not exist, id:" + p.classid);
            manager.Send(session, userEnterResp);
            return;
        }
        // The class name is set before the course lookup, so a reply for a missing course already
        // carries it.
        userEnterResp.cname = ProtocalUtils.stringToOctets(courseClass.getClassName());

        CourseBasicInfo courseBasicInfo = courseService.getCourseBasicInfo(courseClass.getCourseid());
        if (courseBasicInfo == null) {
            System.out.println("courseid not exist, id:" + courseClass.getCourseid());
            manager.Send(session, userEnterResp);
            return;
        }
        // The course cover URL fills userheadurl.
        userEnterResp.userheadurl = ProtocalUtils.stringToOctets(courseBasicInfo.getCoverUrl());

        // The course teacher gets authority 40 and skips the enrollment check. Everyone else gets
        // 30 and must have a CourseStudent record with signup status 2, or the reply goes out
        // still holding AUTHORITY_ERR.
        if (p.userinfo.userid == courseBasicInfo.getTeacherUid()) {
            userEnterResp.userinfo.authority = 40;
        } else {
            userEnterResp.userinfo.authority = 30;
            CourseStudent courseStudent = courseStudentCache.getMySimpleCourse(p.userinfo.userid,
                    courseClass.getCourseid(), 0L);
            if (courseStudent == null || courseStudent.getSignupStatus() != 2) {
                System.out.println("student not pay, userid:" + p.userinfo.userid +
                        " classid:" + p.classid + " courseid: " + courseClass.getCourseid());
                manager.Send(session, userEnterResp);
                return;
            }
        }

        // From here on the reply is always sent with feedback and profile fields filled in, even
        // when the time check below replaces SUCCESS.
        userEnterResp.ret = UserEnterResp.SUCCESS;
        if (courseClass.getStartTimePlan() != null) {
            long nClassBeginTime = courseClass.getStartTimePlan().getTime();
            long now = System.currentTimeMillis();

            // entry is allowed from ten minutes before the planned start
            if (now + 600 * 1000 < nClassBeginTime) {
                userEnterResp.ret = UserEnterResp.ENTERTIME_NOT_COME;
                System.out.println("too early classid:" + courseClass.getClassid() +
                        " begin time:" + courseClass.getStartTimePlan().toLocaleString());
            } else if (courseClass.getEndTimePlan() != null && now > courseClass.getEndTimePlan().getTime()) {
                userEnterResp.ret = UserEnterResp.CLASS_END;
                System.out.println("too later classid:" + courseClass.getClassid() +
                        " end time:" + courseClass.getEndTimePlan().toLocaleString());
            }
        }

        List<CourseComment> list = courseCommentCache.listCourseCommentByUid(p.userinfo.userid, p.classid);
        // Feedback is 1 when the user already has at least one comment for this class, and 0 for a
        // null or empty list.
        if (list != null && list.size() > 0) {
            userEnterResp.feedback = 1;
        } else {
            userEnterResp.feedback = 0;
        }

        UserBasicInfo userBasicInfo = userService.getUserBasicInfo(p.userinfo.userid);

        // A missing user record is only logged, and the reply is still sent without gender, names
        // or picture.
        if (userBasicInfo != null) {
            userEnterResp.userinfo.gender = userBasicInfo.getSex();
            userEnterResp.userinfo.nickname = ProtocalUtils.stringToOctets(userBasicInfo.getNickName());
            userEnterResp.userinfo.realname = ProtocalUtils.stringToOctets(userBasicInfo.getRealName());
            // The stored avatar path is prefixed with the configured picture download URL.
            userEnterResp.userinfo.pic = ProtocalUtils.stringToOctets(SystemConfigs.URL_PICDOWN + userBasicInfo.getAvatarUrl());
        } else {
            System.out.println("userenter userinfo not exist, userid:" + p.userinfo.userid);
        }

        manager.Send(session, userEnterResp);
        System.out.println("userenter had send");
    }

    public static void handleClassRecord(ClassRecord p, Manager manager,
                                         Session session) {
        // Only the cached class is updated: its recordUrl is set from the UTF-8 decoded octets and
        // written back through the cache. A missing class is logged with a timestamp, and no reply
        // is sent either way.
        CourseClass courseClass = courseClassCache.getCourseClassSingle(p.classid);
        if (courseClass == null) {

            System.out.println(DateUtils.time22String(DateUtils.now()) + " class is not exist. classid:" + p.classid);

        } else {
            courseClass.setRecordUrl(ProtocalUtils.octetsToStringUtf8(p.url));
            System.out.println("recordurl :" + courseClass.getRecordUrl() + " classid: " + p.classid);
            courseClassCache.insertOrUpdateCourseClass(courseClass);
        }

    }

}

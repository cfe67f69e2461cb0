/*
 * Tests that each protocol message sent to CRServer gives the expected reply or database change.
 * Every request goes through Fixture.peer(), one ClassroomServer client connected to the server
 * that Fixture starts once on a fresh test database. Replies are read with next. Messages that get
 * no reply go through sendAndWait, so a later read with value sees their effect. All tests share
 * that server and database, so expected numbers come from the rows the fixture file loads plus
 * whatever earlier tests wrote.
 */
package dbserver;

import static dbserver.Fixture.next;
import static dbserver.Fixture.peer;
import static dbserver.Fixture.sendAndWait;
import static dbserver.Fixture.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Protocol;
import com.wanmei.sns.util.ProtocalUtils;

import gnet.ClassRecord;
import gnet.OnLineNotify;
import gnet.QueryCourse;
import gnet.QueryPreCWares;
import gnet.QueryPreCWaresResp;
import gnet.ReturnCourse;
import gnet.SetClassState;
import gnet.UpdateCodeResp;
import gnet.UserEnter;
import gnet.UserEnterResp;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Each protocol job, sent by a connected classroom-server stand-in to the started server.
 */
class CRServerTest {

    /**
     * Reply fields are Octets, so they are decoded as UTF-8 before being compared with Java
     * strings, including the Chinese ones.
     */
    private static String text(Octets o) {
        return ProtocalUtils.octetsToStringUtf8(o);
    }

    /**
     * sendAndWait also consumes ReturnCourse replies, so each call relies on every earlier
     * ReturnCourse having been read; one left unread would shift every later result by one. If no
     * reply comes within 25 seconds, next gives null and the caller fails on the null.
     */
    private static ReturnCourse queryCourse(long courseid) throws Exception {
        QueryCourse q = new QueryCourse();
        q.courseid = courseid;
        q.userid = 5;
        q.token = ProtocalUtils.stringToOctets("tok");
        peer().send(q);
        return next(ReturnCourse.class);
    }

    @Test
    void queryCourseReturnsTheCourseWithItsStudents() throws Exception {
        ReturnCourse r = queryCourse(100);
        assertEquals(0, r.retcode);
        assertEquals(5, r.userid);
        assertEquals("tok", text(r.token));
        assertEquals(100, r.course.courseid);
        assertEquals("数学 Math", text(r.course.cname));
        assertEquals(7, r.course.teacheruid);
        assertEquals(List.of(11L, 12L), r.course.students);

        // Course 0 and the unknown course 404 both give retcode -1, yet the reply still carries
        // the requested courseid.
        assertEquals(-1, queryCourse(0).retcode);
        ReturnCourse unknown = queryCourse(404);
        assertEquals(-1, unknown.retcode);
        assertEquals(404, unknown.course.courseid);
    }

    /**
     * SetClassState gets no reply, so sendAndWait waits for the answer to a following QueryCourse
     * before the table is read.
     */
    private static void setClassState(int ret, long classid, int classstate) throws Exception {
        SetClassState p = new SetClassState();
        p.ret = ret;
        p.classid = classid;
        p.classstate = classstate;
        sendAndWait(p);
    }

    /**
     * Packs class_state with whether the actual start and end times are set, giving text such as
     * "16,1,0", so one assertion checks all three columns.
     */
    private static String classRow(long classid) throws Exception {
        return (String) value("select concat_ws(',', class_state, start_time_actual is not null, end_time_actual is not null) from course_class where classid=" + classid);
    }

    /**
     * Same packing for the course: course_status, the class_had_finished count, and whether
     * all_finished_time is set.
     */
    private static String courseRow(long courseid) throws Exception {
        return (String) value("select concat_ws(',', course_status, class_had_finished, all_finished_time is not null) from course_basic_info where courseid=" + courseid);
    }

    @Test
    void setClassStateStoresBeginAndEndAndFinishesTheCourse() throws Exception {
        // A nonzero ret, state 3 and the unknown class 9999 leave class 2001 reading "15,0,0", so
        // none of these three changed it.
        setClassState(1, 2001, 2);
        setClassState(0, 2001, 3);
        setClassState(0, 9999, 4);
        assertEquals("15,0,0", classRow(2001));

        // State 2 sets class 2001 to 16 and records its start time.
        setClassState(0, 2001, 2);
        assertEquals("16,1,0", classRow(2001));

        // State 4 sets class 2002 to 17 with an end time and counts one finished class for course
        // 200, whose status becomes 6. Sending the same end again leaves the count at 1.
        setClassState(0, 2002, 4);
        assertEquals("17,0,1", classRow(2002));
        assertEquals("6,1,0", courseRow(200));
        setClassState(0, 2002, 4);
        assertEquals("6,1,0", courseRow(200));

        // Ending 2001 as well brings the count to 2, status 30 and a set all_finished_time.
        setClassState(0, 2001, 4);
        assertEquals("17,1,1", classRow(2001));
        assertEquals("30,2,1", courseRow(200));
    }

    @Test
    void updateCodeAndOnlineCountAreStored() throws Exception {
        UpdateCodeResp code = new UpdateCodeResp();
        code.cid = 100;
        // Non-ASCII text checks that the code is stored as UTF-8 text, not as raw bytes.
        code.code = ProtocalUtils.stringToOctets("摄像-42");
        sendAndWait(code);
        assertEquals("摄像-42", value("select mobileCameraCode from course_basic_info where courseid=100"));

        OnLineNotify online = new OnLineNotify();
        online.courseid = 100;
        online.number = 33;
        sendAndWait(online);
        assertEquals(33, value("select nOnlineCount from course_basic_info where courseid=100"));
    }

    private static QueryPreCWaresResp queryPreCWares(long cid) throws Exception {
        QueryPreCWares q = new QueryPreCWares();
        q.cid = cid;
        q.tid = 7;
        peer().send(q);
        return next(QueryPreCWaresResp.class);
    }

    /**
     * Course 100 gives one file, with its name and url decoded; course 200 gives an empty list,
     * not a missing one.
     */
    @Test
    void queryPreCWaresListsOnlyConvertedFiles() throws Exception {
        QueryPreCWaresResp r = queryPreCWares(100);
        assertEquals(100, r.cid);
        assertEquals(7, r.tid);
        assertEquals(1, r.courselist.size());
        assertEquals("讲义.pdf", text(r.courselist.get(0).name));
        assertEquals("http://files/1.pdf", text(r.courselist.get(0).url));

        assertEquals(0, queryPreCWares(200).courselist.size());
    }

    /**
     * The cid is fixed at 100 and receiver at 3; only the class and the user vary.
     */
    private static UserEnterResp userEnter(long classid, long userid) throws Exception {
        UserEnter p = new UserEnter();
        p.classid = classid;
        p.cid = 100;
        p.receiver = 3;
        p.userinfo.userid = userid;
        peer().send(p);
        return next(UserEnterResp.class);
    }

    /**
     * User 11 in class 1001 is admitted with authority 30 and feedback 1 and a filled profile;
     * teacher 7 gets authority 40, feedback 0 and an empty nickname. Class 1002 gives ret 1 and
     * class 1003 ret 2. A user outside the class, an unknown class and class 8001 each give ret 3.
     * On ret 3 the profile and cname stay at their defaults.
     */
    @Test
    void userEnterChecksAuthorityAndTimeAndFillsTheProfile() throws Exception {
        UserEnterResp student = userEnter(1001, 11);
        assertEquals(0, student.ret);
        assertEquals(3, student.receiver);
        assertEquals("Lesson 1", text(student.cname));
        assertEquals("cover.png", text(student.userheadurl));
        assertEquals(30, student.userinfo.authority);
        assertEquals(1, student.feedback);
        assertEquals(1, student.userinfo.gender);
        assertEquals("小明", text(student.userinfo.nickname));
        assertEquals("Ming", text(student.userinfo.realname));
        assertEquals("http://localhost/pic/a/11.png", text(student.userinfo.pic));

        UserEnterResp teacher = userEnter(1001, 7);
        assertEquals(0, teacher.ret);
        assertEquals(40, teacher.userinfo.authority);
        assertEquals(0, teacher.feedback);
        assertEquals(0, teacher.userinfo.nickname.size());

        assertEquals(1, userEnter(1002, 11).ret);
        assertEquals(2, userEnter(1003, 11).ret);
        UserEnterResp stranger = userEnter(1001, 22);
        assertEquals(3, stranger.ret);
        assertEquals(0, stranger.userinfo.gender);
        UserEnterResp unknown = userEnter(9999, 11);
        assertEquals(3, unknown.ret);
        assertEquals(0, unknown.cname.size());
        assertEquals(3, userEnter(8001, 11).ret);
    }

    @Test
    void classRecordStoresTheUrl() throws Exception {
        ClassRecord p = new ClassRecord();
        p.classid = 1001;
        p.url = ProtocalUtils.stringToOctets("http://rec/1001.mp4");
        sendAndWait(p);
        assertEquals("http://rec/1001.mp4", value("select record_url from course_class where classid=1001"));

        // Class 9999 has no row, and sending the record does not create one, so value returns
        // null.
        p.classid = 9999;
        sendAndWait(p);
        assertNull(value("select record_url from course_class where classid=9999"));
    }

    /**
     * Each name goes through Protocol.Create. sendAndWait throws if the server stops answering
     * after one of them, and course 100's row must still read "0,0,0" at the end.
     */
    @Test
    void otherMessagesAreAcceptedAndChangeNothing() throws Exception {
        for (String name : new String[] {"EvaluateClass", "UpdateCourseInfo", "ReturnCourse", "QueryPreCWaresResp", "MesgReminder", "UserEnterResp",
                "FeedBack", "Login", "MesgReq", "QueryAutoLoginToken", "QueryUser", "QueryUserList", "TokenValidate"}) {
            sendAndWait(Protocol.Create(name));
        }
        assertEquals("0,0,0", courseRow(100));
    }
}

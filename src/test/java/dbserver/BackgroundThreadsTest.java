/*
 * Tests two background threads against database rows and messages sent to a peer. await re-runs a
 * SQL query until it returns an expected string. Each test checks results with Fixture.value and
 * collects sent messages with Fixture.next or by polling peer(). The reminder test also checks
 * that a later poll sends nothing again.
 */
package dbserver;

import static dbserver.Fixture.next;
import static dbserver.Fixture.peer;
import static dbserver.Fixture.sendAndWait;
import static dbserver.Fixture.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.goldhuman.IO.Protocol.Protocol;
import com.wanmei.sns.util.ProtocalUtils;

import gnet.MesgReminder;
import gnet.SetClassState;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * Both threads as the program starts them, on the fixture rows that were there before the start.
 */
class BackgroundThreadsTest {

    /**
     * Re-runs the query up to 100 times, 200 ms apart, which is about 20 seconds in total. The
     * last assertEquals runs the query once more, so a failure reports the final value it saw.
     */
    private static void await(String expected, String sql) throws Exception {
        for (int i = 0; i < 100 && !expected.equals(value(sql)); i++) {
            Thread.sleep(200);
        }
        assertEquals(expected, value(sql));
    }

    @Test
    void checkOrderThreadCancelsLateOrdersAndMovesSignUpStates() throws Exception {
        peer();
        // concat_ws joins the two order statuses and the two sign-up statuses with commas, giving
        // one string to compare.
        await("4,1,4,1", "select concat_ws(',', (select status from user_order where order_id=1), (select status from user_order where order_id=2),"
                + " (select signup_status from course_student where courseid=300 and student_uid=21),"
                + " (select signup_status from course_student where courseid=300 and student_uid=22))");
        // 301 opens, 302 is not displayed, 303 closes, 304 has too few paid students, 305 enough.
        await("5,0,6,7,6", "select group_concat(course_status order by courseid) from course_basic_info where courseid between 301 and 305");
    }

    @Test
    void courseMessageRemindKeepsTheStartOfAClassStartedEarly() throws Exception {
        // Only classid and classstate are set, and the other fields keep the zeros from the
        // constructor.
        SetClassState p = new SetClassState();
        p.classid = 4101;
        p.classstate = 2;
        sendAndWait(p);
        // Expects the class state to be 16, a non-null start_time_actual, and exactly one stored
        // message of type 2 for class 4101.
        await("16,1,1", "select concat_ws(',', class_state, start_time_actual is not null,"
                + " (select count(*) from had_send_server_course_msg where classid=4101 and messagetype=2)) from course_class where classid=4101");
    }

    @Test
    void courseMessageRemindAdvancesClassesAndSendsEachReminderOnce() throws Exception {
        // 8001 fails its first poll, as its course is missing; the thread goes on and sends 4 on the next.
        Set<String> expected = Set.of("4001:1", "4002:2", "4003:2", "4003:3", "4004:4", "8001:4");
        // The TreeSet keeps "classid:msgtype" keys sorted, so the failure messages list them in a
        // fixed order.
        Set<String> got = new TreeSet<String>();
        while (!got.containsAll(expected)) {
            MesgReminder m = next(MesgReminder.class);
            // A null from next ends the test and reports the keys gathered so far.
            assertNotNull(m, "reminders so far: " + got);
            // Only courses 400 and 800 are counted, so reminders for other fixture courses do not
            // affect the set.
            if (m.courseid == 400 || m.courseid == 800) {
                // A repeated key fails the test, which checks that each reminder is sent only
                // once.
                assertFalse(got.contains(m.classid + ":" + m.msgtype), "sent twice: " + m);
                got.add(m.classid + ":" + m.msgtype);
            }
            if (m.classid == 4001) {
                assertEquals("Soon", ProtocalUtils.octetsToStringUtf8(m.cname));
            }
        }
        assertEquals(expected, got);
        // Course 400 has four classes, and their states are listed in classid order.
        assertEquals("15,16,16,20", value("select group_concat(class_state order by classid) from course_class where courseid=400"));
        assertEquals("30,1", value("select concat_ws(',', course_status, class_had_finished) from course_basic_info where courseid=400"));
        // Five of the six expected keys belong to course 400: 4001:1, 4002:2, 4003:2, 4003:3 and
        // 4004:4. Key 8001 belongs to course 800, so five rows are expected.
        assertEquals(5L, value("select count(*) from had_send_server_course_msg where courseid=400"));

        // A later poll sends none of them again.
        Thread.sleep(11000);
        // poll(0) empties whatever has arrived after the 11-second wait. Any reminder for course
        // 400 among these messages fails the test.
        for (Protocol p = peer().poll(0); p != null; p = peer().poll(0)) {
            assertFalse(p instanceof MesgReminder && ((MesgReminder) p).courseid == 400, "sent again: " + p);
        }
    }
}

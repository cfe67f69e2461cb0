package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class ReturnCourseHandler {
    /**
     * Receiving a ReturnCourse has no effect, and nothing is sent back.
     */
    public static void Process(ReturnCourse protocol, Manager manager, Session sid) {
    }
}

package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class UpdateCourseInfoHandler {
    /**
     * Receiving a UpdateCourseInfo has no effect, and nothing is sent back.
     */
    public static void Process(UpdateCourseInfo protocol, Manager manager, Session sid) {
    }
}

package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class UserEnterRespHandler {
    /**
     * Receiving a UserEnterResp has no effect, and nothing is sent back.
     */
    public static void Process(UserEnterResp protocol, Manager manager, Session sid) {
    }
}

package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class MesgReminderHandler {
    /**
     * Receiving a MesgReminder has no effect, and nothing is sent back.
     */
    public static void Process(MesgReminder protocol, Manager manager, Session sid) {
    }
}

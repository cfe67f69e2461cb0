package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class QueryPreCWaresRespHandler {
    /**
     * Receiving a QueryPreCWaresResp has no effect, and nothing is sent back.
     */
    public static void Process(QueryPreCWaresResp protocol, Manager manager, Session sid) {
    }
}

/*
 * Message type 1023 carries two ids, cid and tid. Process passes it to
 * ProtocalHandler.handleQueryPreCWares. Both fields are longs, written and read in the order cid
 * then tid. RegisterMe enters one instance under 1023 and under the name "QueryPreCWares".
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

import gnet.handler.ProtocalHandler;

/**
 * A teacher asks for the converted files of a course, type 1023.
 */
public class QueryPreCWares extends Protocol {
    public         static final int PROTOCOL_TYPE = 1023;
    public         static final int PROTOCOL_SIZE = 1024;
    public         static final int PROTOCOL_PRIO = 1;

    public          long            cid;
    public          long            tid;

    @Override
    public void Process(Manager manager, Session sid)
    {
        ProtocalHandler.handleQueryPreCWares(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    public static void RegisterMe() {
        QueryPreCWares p = new QueryPreCWares();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("QueryPreCWares", p);
    }

    public QueryPreCWares() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        // Both ids start at zero, so a fresh instance marshals as two zero longs.
        cid = 0L;
        tid = 0L;
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // cid is written before tid. unmarshal depends on this order, because both fields are
        // longs and a swap would not be detected.
        _os_.marshal(cid);
        _os_.marshal(tid);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        // Reads cid and then tid, which mirrors marshal.
        cid = _os_.unmarshal_long();
        tid = _os_.unmarshal_long();
        return _os_;
    }
}

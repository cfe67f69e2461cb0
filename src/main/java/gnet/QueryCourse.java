/*
 * Message type 2006 carries a user id, a device, a token, a network byte and a course id. Process
 * passes it to ProtocalHandler.handleQueryCourse. The fields go onto the stream in one fixed
 * order, long, int, Octets, byte and long, and unmarshal reads them back in that same order.
 * ReturnCourse repeats the first four of these fields in the same order.
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

import gnet.handler.ProtocalHandler;

/**
 * A client asks for a course with its teacher and students, type 2006.
 */
public class QueryCourse extends Protocol {
    public         static final int PROTOCOL_TYPE = 2006;
    public         static final int PROTOCOL_SIZE = 1024;
    public         static final int PROTOCOL_PRIO = 1;

    public          long            userid;
    public          int             device;
    public          Octets          token;
    public          byte            netisp;
    public          long            courseid;

    @Override
    public void Process(Manager manager, Session sid)
    {
        ProtocalHandler.handleQueryCourse(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    public static void RegisterMe() {
        QueryCourse p = new QueryCourse();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("QueryCourse", p);
    }

    public QueryCourse() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        userid = 0L;
        device = 0;
        // The token starts as an empty Octets instead of null, so a fresh instance can be
        // marshalled as it is.
        token = new Octets();
        netisp = 0;
        courseid = 0L;
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // This order is the wire layout. If a field is added or moved here, unmarshal and the peer
        // must change in the same way.
        _os_.marshal(userid);
        _os_.marshal(device);
        _os_.marshal(token);
        _os_.marshal(netisp);
        _os_.marshal(courseid);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        // Reads the fields in the order marshal wrote them. The token is replaced by a new Octets
        // read from the stream.
        userid = _os_.unmarshal_long();
        device = _os_.unmarshal_int();
        token = _os_.unmarshal_Octets();
        netisp = _os_.unmarshal_byte();
        courseid = _os_.unmarshal_long();
        return _os_;
    }
}

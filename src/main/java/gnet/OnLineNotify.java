/*
 * Message type 3008 carries a course id and a count. Process passes it to
 * ProtocalHandler.handleOnlineCountNodify. marshal and unmarshal use the same fixed layout, a long
 * and then an int, so a peer can only read it if it uses that same order. RegisterMe enters one
 * instance under the number and under the name.
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

import gnet.handler.ProtocalHandler;

/**
 * How many users are online in a course, type 3008.
 */
public class OnLineNotify extends Protocol {
    public         static final int PROTOCOL_TYPE = 3008;
    public         static final int PROTOCOL_SIZE = 1024;
    public         static final int PROTOCOL_PRIO = 1;

    public          long            courseid;
    public          int             number;

    @Override
    public void Process(Manager manager, Session sid)
    {
        ProtocalHandler.handleOnlineCountNodify(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    public static void RegisterMe() {
        OnLineNotify p = new OnLineNotify();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("OnLineNotify", p);
    }

    public OnLineNotify() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        // Both fields start at zero, so marshalling a fresh instance sends course 0 with count 0.
        courseid = 0L;
        number = 0;
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // courseid is written first and then number. unmarshal must read them in this same order,
        // or the fields are misread.
        _os_.marshal(courseid);
        _os_.marshal(number);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        // Reads the fields back in the order marshal wrote them, the long first and then the int.
        courseid = _os_.unmarshal_long();
        number = _os_.unmarshal_int();
        return _os_;
    }
}

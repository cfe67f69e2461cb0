/*
 * Message type 1008 carries ret, cid, classid and classstate. Process passes it to
 * ProtocalHandler.handleSetClassState. The fields go out as int, long, long and int, and unmarshal
 * reads them back in that order. RegisterMe enters one instance under 1008 and under the name
 * "SetClassState".
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

import gnet.handler.ProtocalHandler;

/**
 * The classroom server reports a class started (classstate 2) or ended (4), type 1008.
 */
public class SetClassState extends Protocol {
    public         static final int PROTOCOL_TYPE = 1008;
    public         static final int PROTOCOL_SIZE = 1024;
    public         static final int PROTOCOL_PRIO = 1;

    public          int             ret;
    public          long            cid;
    public          long            classid;
    public          int             classstate;

    @Override
    public void Process(Manager manager, Session sid)
    {
        ProtocalHandler.handleSetClassState(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    public static void RegisterMe() {
        SetClassState p = new SetClassState();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("SetClassState", p);
    }

    public SetClassState() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        // All four fields start at zero. A test that sets only classid and classstate therefore
        // sends ret 0 and cid 0.
        ret = 0;
        cid = 0L;
        classid = 0L;
        classstate = 0;
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // cid and classid are both longs, and ret and classstate are both ints, so reading them
        // out of order would not fail. It would just give wrong values. Keep this order the same
        // here, in unmarshal and on the peer.
        _os_.marshal(ret);
        _os_.marshal(cid);
        _os_.marshal(classid);
        _os_.marshal(classstate);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        // Mirrors marshal: ret, then cid, then classid, then classstate.
        ret = _os_.unmarshal_int();
        cid = _os_.unmarshal_long();
        classid = _os_.unmarshal_long();
        classstate = _os_.unmarshal_int();
        return _os_;
    }
}

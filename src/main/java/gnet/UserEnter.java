/*
 * Message type 1001 carries receiver, cid and classid as longs, then device as an int, netisp as a
 * byte, and a nested UserInfo. Process passes it to ProtocalHandler.handleUserEnter. marshal
 * writes the fields in one fixed order and unmarshal reads them back in that order. The nested
 * UserInfo is marshalled by its own methods.
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

import gnet.handler.ProtocalHandler;

/**
 * A user asks to enter a class; answered by UserEnterResp, type 1001.
 */
public class UserEnter extends Protocol {
    public         static final int PROTOCOL_TYPE = 1001;
    /**
     * The size is 2048, twice the 1024 used by most messages here, because the nested UserInfo
     * carries three variable-length Octets.
     */
    public         static final int PROTOCOL_SIZE = 2048;
    public         static final int PROTOCOL_PRIO = 1;

    public          long            receiver;
    public          long            cid;
    public          long            classid;
    public          int             device;
    public          byte            netisp;
    public          UserInfo        userinfo;

    @Override
    public void Process(Manager manager, Session sid)
    {
        ProtocalHandler.handleUserEnter(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    public static void RegisterMe() {
        UserEnter p = new UserEnter();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("UserEnter", p);
    }

    public UserEnter() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        receiver = 0L;
        cid = 0L;
        classid = 0L;
        device = 0;
        netisp = 0;
        // userinfo is never null after construction. unmarshal fills it in place, so it has to
        // exist first.
        userinfo = new UserInfo();
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // The three longs come first, then the int, then the byte, then UserInfo. unmarshal
        // depends on this exact sequence.
        _os_.marshal(receiver);
        _os_.marshal(cid);
        _os_.marshal(classid);
        _os_.marshal(device);
        _os_.marshal(netisp);
        _os_.marshal(userinfo);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        receiver = _os_.unmarshal_long();
        cid = _os_.unmarshal_long();
        classid = _os_.unmarshal_long();
        device = _os_.unmarshal_int();
        netisp = _os_.unmarshal_byte();
        // The existing UserInfo is refilled by its own unmarshal, not replaced.
        userinfo.unmarshal(_os_);
        return _os_;
    }
}

/*
 * The wire message carrying a class id and its recording url as raw bytes; processing hands it to
 * ProtocalHandler.handleClassRecord.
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
 * The recording url of a class, type 1049.
 */
public class ClassRecord extends Protocol {
    public         static final int PROTOCOL_TYPE = 1049;
    public         static final int PROTOCOL_SIZE = 1024;
    public         static final int PROTOCOL_PRIO = 1;

    public          long            classid;
    public          Octets          url;

    @Override
    public void Process(Manager manager, Session sid)
    {
        ProtocalHandler.handleClassRecord(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    /**
     * Registers one prototype under both its numeric type and its name, so it can be looked up by
     * either.
     */
    public static void RegisterMe() {
        ClassRecord p = new ClassRecord();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("ClassRecord", p);
    }

    public ClassRecord() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        classid = 0L;
        // Starts url empty rather than null, so marshalling a fresh message writes an empty url.
        url = new Octets();
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // Fields are written in the order unmarshal reads them, classid then url; changing one
        // without the other breaks the format.
        _os_.marshal(classid);
        _os_.marshal(url);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        classid = _os_.unmarshal_long();
        url = _os_.unmarshal_Octets();
        return _os_;
    }
}

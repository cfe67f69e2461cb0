/*
 * A message with no payload: marshal and unmarshal write and read nothing, and processing passes
 * it to EvaluateClassHandler.Process.
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

/**
 * A class evaluation; no field is read, type 1014.
 */
public class EvaluateClass extends Protocol {
    public         static final int PROTOCOL_TYPE = 1014;
    public         static final int PROTOCOL_SIZE = 1024;
    public         static final int PROTOCOL_PRIO = 1;

    @Override
    public void Process(Manager manager, Session sid)
    {
        EvaluateClassHandler.Process(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    /**
     * Registers one prototype under type 1014 and under its name, so the type can be looked up by
     * either.
     */
    public static void RegisterMe() {
        EvaluateClass p = new EvaluateClass();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("EvaluateClass", p);
    }

    public EvaluateClass() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        // Consumes no bytes, so this method leaves any data sent with this type unread.
        return _os_;
    }
}

/*
 * A message with no payload, type 4001; processing is passed to FeedBackHandler.Process.
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

/**
 * FeedBack; no field is read, type 4001.
 */
public class FeedBack extends Protocol {
    public         static final int PROTOCOL_TYPE = 4001;
    public         static final int PROTOCOL_SIZE = 1024;
    public         static final int PROTOCOL_PRIO = 1;

    @Override
    public void Process(Manager manager, Session sid)
    {
        FeedBackHandler.Process(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    /**
     * Registers one prototype by type and by name, like the other protocol classes.
     */
    public static void RegisterMe() {
        FeedBack p = new FeedBack();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("FeedBack", p);
    }

    public FeedBack() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // Writes no fields, matching unmarshal, which reads none; adding a field needs both
        // changed in the same order.
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        return _os_;
    }
}

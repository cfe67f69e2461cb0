/*
 * Defines message type 4005, which has no fields, so marshal and unmarshal leave the stream as it
 * is and the body is empty. Process passes the received object to QueryUserHandler. RegisterMe
 * registers one instance under the number and under the name "QueryUser".
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

/**
 * QueryUser; no field is read, type 4005.
 */
public class QueryUser extends Protocol {
    public         static final int PROTOCOL_TYPE = 4005;
    public         static final int PROTOCOL_SIZE = 1024;
    public         static final int PROTOCOL_PRIO = 1;

    @Override
    public void Process(Manager manager, Session sid)
    {
        QueryUserHandler.Process(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    /**
     * The same instance is registered twice, once under 4005 and once under its name, so either
     * key finds one object.
     */
    public static void RegisterMe() {
        QueryUser p = new QueryUser();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("QueryUser", p);
    }

    public QueryUser() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
    }

    /**
     * The stream is returned without change, so the body has zero bytes.
     */
    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        return _os_;
    }
}

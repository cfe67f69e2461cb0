/*
 * Message type 1037 carries two long ids, tid and cid, and then a code as length-prefixed Octets.
 * Process passes it to ProtocalHandler.handleUpdateCode. marshal and unmarshal both use the order
 * tid, cid, code. RegisterMe enters one instance under 1037 and under the name "UpdateCodeResp".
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
 * A course's mobile camera code, type 1037.
 */
public class UpdateCodeResp extends Protocol {
    public         static final int PROTOCOL_TYPE = 1037;
    public         static final int PROTOCOL_SIZE = 1024;
    public         static final int PROTOCOL_PRIO = 1;

    public          long            tid;
    public          long            cid;
    public          Octets          code;

    @Override
    public void Process(Manager manager, Session sid)
    {
        ProtocalHandler.handleUpdateCode(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    public static void RegisterMe() {
        UpdateCodeResp p = new UpdateCodeResp();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("UpdateCodeResp", p);
    }

    public UpdateCodeResp() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        tid = 0L;
        cid = 0L;
        // code starts as an empty Octets instead of null, so a fresh instance can be marshalled.
        code = new Octets();
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // tid comes before cid here, which is the opposite of QueryPreCWares. Both fields are
        // longs, so swapping them would go unnoticed.
        _os_.marshal(tid);
        _os_.marshal(cid);
        _os_.marshal(code);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        // Reads tid, then cid, then replaces code with a new Octets from the stream.
        tid = _os_.unmarshal_long();
        cid = _os_.unmarshal_long();
        code = _os_.unmarshal_Octets();
        return _os_;
    }
}

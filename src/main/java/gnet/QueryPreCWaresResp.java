/*
 * Message type 1024 carries cid and tid, then an int count, then that many PreCourseInfo entries.
 * Process passes it to QueryPreCWaresRespHandler. The 65536 size, compared with the 1024 used by
 * the request, leaves room for the list.
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

import java.util.ArrayList;

/**
 * Answer to QueryPreCWares: the name and url of each converted file, type 1024.
 */
public class QueryPreCWaresResp extends Protocol {
    public         static final int PROTOCOL_TYPE = 1024;
    public         static final int PROTOCOL_SIZE = 65536;
    public         static final int PROTOCOL_PRIO = 1;

    public          long            cid;
    public          long            tid;
    public          ArrayList<PreCourseInfo> courselist;

    @Override
    public void Process(Manager manager, Session sid)
    {
        QueryPreCWaresRespHandler.Process(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    public static void RegisterMe() {
        QueryPreCWaresResp p = new QueryPreCWaresResp();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("QueryPreCWaresResp", p);
    }

    public QueryPreCWaresResp() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        cid = 0L;
        tid = 0L;
        // The list starts empty, so a fresh instance marshals a count of 0 and no entries.
        courselist = new ArrayList<PreCourseInfo>();
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        _os_.marshal(cid);
        _os_.marshal(tid);
        // The entry count is written as an int before the entries. For example, two entries give
        // cid, tid, 2, and then name and url for each entry.
        _os_.marshal(courselist.size());
        for (PreCourseInfo _v_ : courselist)
            _os_.marshal(_v_);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        cid = _os_.unmarshal_long();
        tid = _os_.unmarshal_long();
        // The count read from the stream drives the loop. A count of 0 or a negative count adds
        // nothing. Each entry is appended to the existing courselist, which is empty on a fresh
        // instance.
        for (int _n_ = _os_.unmarshal_int(); _n_ > 0; _n_--)
        {
            PreCourseInfo _v_ = new PreCourseInfo();
            _v_.unmarshal(_os_);
            courselist.add(_v_);
        }
        return _os_;
    }
}

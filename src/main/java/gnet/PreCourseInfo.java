/*
 * An entry that is marshalled as two length-prefixed Octets, name first and then url.
 * QueryPreCWaresResp writes and reads these entries one after another.
 */
package gnet;

import com.goldhuman.Common.Marshal.Marshal;
import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;

/**
 * One converted file in QueryPreCWaresResp.
 */
public class PreCourseInfo implements Marshal {
    public          Octets          name;
    public          Octets          url;

    public PreCourseInfo() {
        name = new Octets();
        url = new Octets();
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        _os_.marshal(name);
        _os_.marshal(url);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        // Replaces both fields with new Octets, read in the same order that marshal wrote them.
        name = _os_.unmarshal_Octets();
        url = _os_.unmarshal_Octets();
        return _os_;
    }
}

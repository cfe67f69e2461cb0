/*
 * Serialises a course as its id, the name bytes and the teacher uid, then a count followed by that
 * many student uids.
 */
package gnet;

import com.goldhuman.Common.Marshal.Marshal;
import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;

import java.util.ArrayList;

/**
 * A course as ReturnCourse carries it: id, name, teacher and student uids.
 */
public class CourseInfo implements Marshal {
    public          long            courseid;
    public          Octets          cname;
    public          long            teacheruid;
    public          ArrayList<Long> students;

    public CourseInfo() {
        courseid = 0L;
        cname = new Octets();
        teacheruid = 0L;
        students = new ArrayList<Long>();
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        _os_.marshal(courseid);
        _os_.marshal(cname);
        _os_.marshal(teacheruid);
        // The count comes before the uids so the reader knows how many longs follow; three uids
        // write 3 and then three longs.
        _os_.marshal(students.size());
        for (long _v_ : students)
            _os_.marshal(_v_);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        courseid = _os_.unmarshal_long();
        cname = _os_.unmarshal_Octets();
        teacheruid = _os_.unmarshal_long();
        // Appends to students instead of clearing it, so a fresh instance is expected; a count of
        // 0 or less reads no uids.
        for (int _n_ = _os_.unmarshal_int(); _n_ > 0; _n_--)
            students.add(_os_.unmarshal_long());
        return _os_;
    }
}

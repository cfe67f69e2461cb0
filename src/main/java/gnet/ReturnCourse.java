/*
 * Message type 2005 repeats QueryCourse's userid, device, token and netisp in the same order, then
 * adds retcode and a CourseInfo. Process passes it to ReturnCourseHandler. One constructor fills
 * every field with a default, and the other takes each field as a parameter. marshal and unmarshal
 * share one field order, with course written last as a nested CourseInfo.
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

/**
 * Answer to QueryCourse: retcode 0 with the course, or -1, type 2005.
 */
public class ReturnCourse extends Protocol {
    public         static final int PROTOCOL_TYPE = 2005;
    /**
     * The size is 65536, larger than the 1024 used by QueryCourse, because this message also
     * carries a whole CourseInfo.
     */
    public         static final int PROTOCOL_SIZE = 65536;
    public         static final int PROTOCOL_PRIO = 1;

    public          long            userid;
    public          int             device;
    public          Octets          token;
    public          byte            netisp;
    public          int             retcode;
    public          CourseInfo      course;

    @Override
    public void Process(Manager manager, Session sid)
    {
        ReturnCourseHandler.Process(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    public static void RegisterMe() {
        ReturnCourse p = new ReturnCourse();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("ReturnCourse", p);
    }

    public ReturnCourse() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        userid = 0L;
        device = 0;
        token = new Octets();
        netisp = 0;
        retcode = 0;
        // course is never null after construction. unmarshal fills this object in place, so it has
        // to exist before unmarshal runs.
        course = new CourseInfo();
    }

    public ReturnCourse(
               long           _userid_,
               int            _device_,
               Octets         _token_,
               byte           _netisp_,
               int            _retcode_,
               CourseInfo     _course_)
    {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        userid = _userid_;
        device = _device_;
        // The token field holds a new Octets built from the argument, not the argument itself.
        token = new Octets(_token_);
        netisp = _netisp_;
        retcode = _retcode_;
        // A null course sends an empty CourseInfo.
        course = _course_ == null ? new CourseInfo() : _course_;
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // This order is the wire layout, and the first four fields match QueryCourse. unmarshal
        // must read them in the same sequence.
        _os_.marshal(userid);
        _os_.marshal(device);
        _os_.marshal(token);
        _os_.marshal(netisp);
        _os_.marshal(retcode);
        _os_.marshal(course);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        userid = _os_.unmarshal_long();
        device = _os_.unmarshal_int();
        // token is replaced by a new Octets from the stream.
        token = _os_.unmarshal_Octets();
        netisp = _os_.unmarshal_byte();
        retcode = _os_.unmarshal_int();
        // course is filled in place by its own unmarshal, not replaced.
        course.unmarshal(_os_);
        return _os_;
    }
}

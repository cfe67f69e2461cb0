/*
 * Carries a reply to a user entering a class: a result code, the course and class numbers, the
 * class name, a head image URL, device and network values, and a nested UserInfo.
 * rpcgen.InitProtocol calls RegisterMe, and rpcgen.InitState adds type 1051 to the CRSERVERSTATE
 * state. marshal and unmarshal walk the ten fields in one fixed order, so any field change must be
 * made in both. equals, hashCode and toString cover the same ten fields, and a received message is
 * passed to UserEnterRespHandler.
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

/**
 * Answer to a user's entry request, type 1051.
 */
public class UserEnterResp extends Protocol {
    public         static final int PROTOCOL_TYPE = 1051;
    /**
     * Passed to the Protocol constructor together with the type and priority, as in every
     * constructor below.
     */
    public         static final int PROTOCOL_SIZE = 2048;
    public         static final int PROTOCOL_PRIO = 1;

    /**
     * Values for ret.
     */
    public         static final int SUCCESS = 0;
    public         static final int ENTERTIME_NOT_COME = 1;
    public         static final int CLASS_END = 2;
    public         static final int AUTHORITY_ERR = 3;

    public         long            receiver;
    public         int             ret;
    public         long            cid;
    public         long            classid;
    public         Octets          cname;
    public         int             feedback;
    public         Octets          userheadurl;
    public         int             device;
    public         byte            netisp;
    public         UserInfo        userinfo;

    /**
     * Nothing is handled here. The message, its manager and its session all go to
     * UserEnterRespHandler.
     */
    public void Process(Manager manager, Session session)
    {
        UserEnterRespHandler.Process(this, manager, session);
    }

    public int getType()
    {
        return PROTOCOL_TYPE;
    }

    /**
     * One prototype is registered under both the number 1051 and the name "UserEnterResp", so a
     * lookup by either key reaches the same instance.
     */
    public static void RegisterMe()
    {
        UserEnterResp p = new UserEnterResp();
        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("UserEnterResp", p);
    }

    /**
     * Every reference field starts as a fresh, non-null object. unmarshal depends on this, because
     * it reads userinfo into the existing instance.
     */
    public UserEnterResp()
    {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        receiver = 0L;
        ret = 0;
        cid = 0L;
        classid = 0L;
        cname = new Octets();
        feedback = 0;
        userheadurl = new Octets();
        device = 0;
        netisp = 0;
        userinfo = new UserInfo();
    }

    /**
     * The two Octets arguments and the UserInfo are each wrapped in new objects, so later changes
     * the caller makes to them do not reach this message.
     */
    public UserEnterResp
    (
        long _receiver_,
        int _ret_,
        long _cid_,
        long _classid_,
        Octets _cname_,
        int _feedback_,
        Octets _userheadurl_,
        int _device_,
        byte _netisp_,
        UserInfo _userinfo_
    )
    {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        receiver = _receiver_;
        ret = _ret_;
        cid = _cid_;
        classid = _classid_;
        cname = new Octets(_cname_);
        feedback = _feedback_;
        userheadurl = new Octets(_userheadurl_);
        device = _device_;
        netisp = _netisp_;
        // userinfo is wrapped in a new UserInfo, so this message never holds the caller's
        // instance.
        userinfo = new UserInfo(_userinfo_);
    }

    /**
     * Builds new Octets and UserInfo objects instead of sharing those of _o_, so changing the
     * copy's nested objects leaves the original unchanged.
     */
    public UserEnterResp(final UserEnterResp _o_)
    {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        receiver = _o_.receiver;
        ret = _o_.ret;
        cid = _o_.cid;
        classid = _o_.classid;
        cname = new Octets(_o_.cname);
        feedback = _o_.feedback;
        userheadurl = new Octets(_o_.userheadurl);
        device = _o_.device;
        netisp = _o_.netisp;
        userinfo = new UserInfo(_o_.userinfo);
    }

    /**
     * Goes through the copy constructor, so a clone shares no Octets or UserInfo with this
     * message.
     */
    public Object clone()
    {
        return   new UserEnterResp(this);
    }

    public OctetsStream marshal(OctetsStream _os_)
    {
        // This order is the wire format: long, int, long, long, Octets, int, Octets, int, byte,
        // then UserInfo. unmarshal must read in exactly this order.
        _os_.marshal(receiver);
        _os_.marshal(ret);
        _os_.marshal(cid);
        _os_.marshal(classid);
        _os_.marshal(cname);
        _os_.marshal(feedback);
        _os_.marshal(userheadurl);
        _os_.marshal(device);
        _os_.marshal(netisp);
        _os_.marshal(userinfo);
        return _os_;
    }

    public OctetsStream unmarshal(OctetsStream _os_) throws MarshalException
    {
        receiver = _os_.unmarshal_long();
        // ret is read as a plain int and is not checked against SUCCESS through AUTHORITY_ERR, so
        // any value received is kept.
        ret = _os_.unmarshal_int();
        cid = _os_.unmarshal_long();
        classid = _os_.unmarshal_long();
        cname = _os_.unmarshal_Octets();
        feedback = _os_.unmarshal_int();
        userheadurl = _os_.unmarshal_Octets();
        device = _os_.unmarshal_int();
        // netisp is read as a single signed byte, so a value sent as 200 comes back as -56.
        netisp = _os_.unmarshal_byte();
        // Unlike the Octets fields, userinfo is read into the existing object rather than
        // replaced. It must therefore be non-null, and every constructor here ensures that.
        userinfo.unmarshal(_os_);
        return _os_;
    }

    public boolean equals(Object _o1_)
    {
        if (_o1_ == this)
            return true;
        if (_o1_ instanceof UserEnterResp)
        {
            final UserEnterResp _o_ = (UserEnterResp)_o1_;
            if (receiver != _o_.receiver) return false;
            if (ret != _o_.ret) return false;
            if (cid != _o_.cid) return false;
            if (classid != _o_.classid) return false;
            if (!cname.equals(_o_.cname)) return false;
            if (feedback != _o_.feedback) return false;
            if (!userheadurl.equals(_o_.userheadurl)) return false;
            if (device != _o_.device) return false;
            if (netisp != _o_.netisp) return false;
            // The nested UserInfo is compared through its own equals, so two messages are equal
            // only if their UserInfo objects are equal as well.
            if (!userinfo.equals(_o_.userinfo)) return false;
            return true;
        }
        return false;
    }

    public int hashCode()
    {
        // An overflowing sum, as in MesgReminder. The longs add only their low 32 bits, and netisp
        // is sign-extended.
        int _h_ = 0;
        _h_ += (int)receiver;
        _h_ += ret;
        _h_ += (int)cid;
        _h_ += (int)classid;
        _h_ += cname.hashCode();
        _h_ += feedback;
        _h_ += userheadurl.hashCode();
        _h_ += device;
        _h_ += netisp;
        // This sum stays consistent with equals only if UserInfo's hashCode agrees with its own
        // equals.
        _h_ += userinfo.hashCode();
        return _h_;
    }

    public String toString()
    {
        // The Octets fields are shown as "B" plus their length. userinfo is shown through its own
        // toString.
        StringBuilder _sb_ = new StringBuilder();
        _sb_.append("(");
        _sb_.append(receiver).append(",");
        _sb_.append(ret).append(",");
        _sb_.append(cid).append(",");
        _sb_.append(classid).append(",");
        _sb_.append("B").append(cname.size()).append(",");
        _sb_.append(feedback).append(",");
        _sb_.append("B").append(userheadurl.size()).append(",");
        _sb_.append(device).append(",");
        _sb_.append(netisp).append(",");
        _sb_.append(userinfo).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}

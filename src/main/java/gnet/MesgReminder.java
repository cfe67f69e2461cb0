/*
 * Defines wire protocol type 1046, a reminder to a receiver about a course and class, with a
 * msgtype code, a name as raw bytes and an int record. RegisterMe files one prototype under both
 * its number and its name. Incoming bytes are read by unmarshal in a fixed field order, and
 * Process then hands the object to MesgReminderHandler. The constructors, clone, equals, hashCode
 * and toString all work over the same six fields, and marshal writes them in the order unmarshal
 * reads them.
 */
package gnet;

import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;

/**
 * Reminder message of type 1046.
 */
public class MesgReminder extends Protocol {
    /**
     * Numeric type under which RegisterMe files the prototype, also returned by getType.
     */
    public         static final int PROTOCOL_TYPE = 1046;
    public         static final int PROTOCOL_SIZE = 1024;
    public         static final int PROTOCOL_PRIO = 1;
    // msgtype
    public         static final int SIGN = 1;
    public         static final int CLASS_ON = 2;
    public         static final int CLASS_DELAY = 3;
    public         static final int CLASS_END = 4;
    
    
    public          long            receiver;
    public          byte            msgtype;
    public          long            courseid;
    public          long            classid;
    /**
     * Name as raw bytes; toString prints only its length.
     */
    public          Octets          cname;
    public          int             record;

    @Override
    public void Process(Manager manager, Session sid)
    {
        // Delegates to the static handler, passing this decoded instance together with its manager
        // and session.
        MesgReminderHandler.Process(this, manager, sid);
    }

    @Override
    public int getType() {
        return PROTOCOL_TYPE;
    }

    /**
     * Registers one shared prototype under both the number 1046 and the string "MesgReminder".
     */
    public static void RegisterMe() {
        MesgReminder p = new MesgReminder();

        Protocol.Register(PROTOCOL_TYPE, p);
        Protocol.Register("MesgReminder", p);
    }

    /**
     * Zeroes every numeric field and gives cname an empty Octets, so equals, hashCode and toString
     * never meet a null cname on a default instance.
     */
    public MesgReminder() {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        receiver = 0L;
        msgtype = 0;
        courseid = 0L;
        classid = 0L;
        cname = new Octets();
        record = 0;
    }
    

    public MesgReminder(
               long           _receiver_,
               byte           _msgtype_,
               long           _courseid_,
               long           _classid_,
               Octets         _cname_,
               int            _record_)
    {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        receiver = _receiver_;
        msgtype = _msgtype_;
        courseid = _courseid_;
        classid = _classid_;
        // Wraps the argument in a new Octets object rather than storing the caller's reference.
        cname = new Octets(_cname_);
        record = _record_;
    }

    public MesgReminder(MesgReminder _o_)
    {
        super(PROTOCOL_TYPE, PROTOCOL_SIZE, PROTOCOL_PRIO);
        receiver = _o_.receiver;
        msgtype = _o_.msgtype;
        courseid = _o_.courseid;
        classid = _o_.classid;
        cname = new Octets(_o_.cname);
        record = _o_.record;
    }

    @Override
    public Object clone()
    {
        // Clones through the copy constructor, so the clone gets its own Octets object for cname.
        return    new MesgReminder(this);
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // Write order is receiver, msgtype, courseid, classid, cname, record; unmarshal reads in
        // exactly this order, so adding or moving a field means changing both methods.
        _os_.marshal(receiver);
        _os_.marshal(msgtype);
        _os_.marshal(courseid);
        _os_.marshal(classid);
        _os_.marshal(cname);
        _os_.marshal(record);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        // Fields are overwritten one by one, so if a later read throws MarshalException the fields
        // read before it already hold new values.
        receiver = _os_.unmarshal_long();
        msgtype = _os_.unmarshal_byte();
        courseid = _os_.unmarshal_long();
        classid = _os_.unmarshal_long();
        cname = _os_.unmarshal_Octets();
        record = _os_.unmarshal_int();
        return _os_;
    }

    @Override
    public boolean equals(Object _o1_)
    {
        if(_o1_ == this)
        {
            return true;
        }
        if(_o1_ instanceof MesgReminder)
        {
            MesgReminder _o_ = (MesgReminder)_o1_;
            // Compares all six fields, with cname compared through Octets.equals.
            if(receiver != _o_.receiver)
                return false;
            if(msgtype != _o_.msgtype)
                return false;
            if(courseid != _o_.courseid)
                return false;
            if(classid != _o_.classid)
                return false;
            if(!cname.equals(_o_.cname))
                return false;
            if(record != _o_.record)
                return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Sums the fields with each long cast to its low 32 bits, so receiver 4294967301 adds 5;
        // overflow of the int sum wraps.
        int _h_ = 0;
        _h_ += (int)receiver;
        _h_ += msgtype;
        _h_ += (int)courseid;
        _h_ += (int)classid;
        _h_ += cname.hashCode();
        _h_ += record;
        return _h_;
    }

    @Override
    public String toString()
    {
        StringBuilder _sb_ = new StringBuilder();
        _sb_.append("(");
        _sb_.append(receiver).append(",");
        _sb_.append(msgtype).append(",");
        _sb_.append(courseid).append(",");
        _sb_.append(classid).append(",");
        // Shows cname only as B and its byte count, so fields 7,1,2,3, a three-byte cname and
        // record 0 print as "(7,1,2,3,B3,0,)", with the trailing comma before the parenthesis.
        _sb_.append("B").append(cname.size()).append(",");
        _sb_.append(record).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }

}

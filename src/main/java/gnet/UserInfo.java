/*
 * A value type with five numeric fields and three Octets fields that is also marshalled as a
 * nested structure. equals, hashCode, marshal and unmarshal all walk the same eight fields in the
 * same order, so a new field has to be added to every one of them. toString shows the byte length
 * of each Octets field, not its contents. The copy constructor builds a new Octets for each byte
 * field.
 */
package gnet;

import com.goldhuman.Common.Marshal.Marshal;
import com.goldhuman.Common.Marshal.MarshalException;
import com.goldhuman.Common.Marshal.OctetsStream;
import com.goldhuman.Common.Octets;

/**
 * A user as UserEnter and UserEnterResp carry it.
 */
public class UserInfo implements Marshal {
    public          long            userid;
    public          int             state;
    public          int             device;
    public          int             authority;
    public          int             gender;
    public          Octets          nickname;
    public          Octets          realname;
    public          Octets          pic;

    public UserInfo() {
        userid = 0L;
        state = 0;
        device = 0;
        authority = 0;
        gender = 0;
        nickname = new Octets();
        realname = new Octets();
        pic = new Octets();
    }

    /**
     * The numeric fields are copied directly. Each Octets field becomes a new Octets built from
     * the source's field.
     */
    public UserInfo(UserInfo _o_)
    {
        userid = _o_.userid;
        state = _o_.state;
        device = _o_.device;
        authority = _o_.authority;
        gender = _o_.gender;
        nickname = new Octets(_o_.nickname);
        realname = new Octets(_o_.realname);
        pic = new Octets(_o_.pic);
    }

    @Override
    public boolean equals(Object _o1_)
    {
        // Returns true at once when the argument is this object. Any object that is not a
        // UserInfo, including null, gives false.
        if(_o1_ == this)
        {
            return true;
        }
        if(_o1_ instanceof UserInfo)
        {
            UserInfo _o_ = (UserInfo)_o1_;
            // Compares field by field in declaration order and returns false at the first
            // difference. The three Octets fields are compared with their own equals.
            if(userid != _o_.userid)
                return false;
            if(state != _o_.state)
                return false;
            if(device != _o_.device)
                return false;
            if(authority != _o_.authority)
                return false;
            if(gender != _o_.gender)
                return false;
            if(!nickname.equals(_o_.nickname))
                return false;
            if(!realname.equals(_o_.realname))
                return false;
            if(!pic.equals(_o_.pic))
                return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Adds the fields together, with integer overflow wrapping around. The cast keeps only the
        // low 32 bits of userid, so a userid of 4294967297 adds 1. Equal objects give equal sums
        // as long as Octets keeps hashCode consistent with equals.
        int _h_ = 0;
        _h_ += (int)userid;
        _h_ += state;
        _h_ += device;
        _h_ += authority;
        _h_ += gender;
        _h_ += nickname.hashCode();
        _h_ += realname.hashCode();
        _h_ += pic.hashCode();
        return _h_;
    }

    @Override
    public String toString()
    {
        // For userid 5, every other number 0 and a 3-byte nickname with the other Octets empty,
        // this gives "(5,0,0,0,0,B3,B0,B0,)", with a comma before the closing bracket.
        StringBuilder _sb_ = new StringBuilder();
        _sb_.append("(");
        _sb_.append(userid).append(",");
        _sb_.append(state).append(",");
        _sb_.append(device).append(",");
        _sb_.append(authority).append(",");
        _sb_.append(gender).append(",");
        _sb_.append("B").append(nickname.size()).append(",");
        _sb_.append("B").append(realname.size()).append(",");
        _sb_.append("B").append(pic.size()).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }

    @Override
    public OctetsStream marshal(OctetsStream _os_)
    {
        // This is the wire order: the long, then four ints, then three length-prefixed Octets.
        // UserEnter relies on it, and so does unmarshal.
        _os_.marshal(userid);
        _os_.marshal(state);
        _os_.marshal(device);
        _os_.marshal(authority);
        _os_.marshal(gender);
        _os_.marshal(nickname);
        _os_.marshal(realname);
        _os_.marshal(pic);
        return _os_;
    }

    @Override
    public OctetsStream unmarshal(OctetsStream _os_)
        throws MarshalException
    {
        // Reads the fields in marshal's order and replaces each Octets field with a new one read
        // from the stream.
        userid = _os_.unmarshal_long();
        state = _os_.unmarshal_int();
        device = _os_.unmarshal_int();
        authority = _os_.unmarshal_int();
        gender = _os_.unmarshal_int();
        nickname = _os_.unmarshal_Octets();
        realname = _os_.unmarshal_Octets();
        pic = _os_.unmarshal_Octets();
        return _os_;
    }
}

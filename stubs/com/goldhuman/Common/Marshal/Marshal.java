package com.goldhuman.Common.Marshal;

/**
 * Stand-in for the protocol library's Marshal: a value that writes itself to and reads itself
 * from an OctetsStream.
 */
public interface Marshal {
    OctetsStream marshal(OctetsStream os);

    OctetsStream unmarshal(OctetsStream os) throws MarshalException;
}

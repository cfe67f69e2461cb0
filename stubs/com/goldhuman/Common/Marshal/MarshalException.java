package com.goldhuman.Common.Marshal;

/**
 * Stand-in for the protocol library's MarshalException: the payload ended before a value was read.
 */
public class MarshalException extends Exception {
    private static final long serialVersionUID = 1L;
}

package com.goldhuman.Common;

import java.util.Arrays;

/**
 * Stand-in for the protocol library's Octets (not served by any registry): an immutable run of
 * bytes, compared and hashed by content.
 */
public class Octets {
    private final byte[] data;

    public Octets() {
        this(new byte[0]);
    }

    public Octets(byte[] bytes) {
        data = bytes.clone();
    }

    public Octets(Octets o) {
        this(o.data);
    }

    public int size() {
        return data.length;
    }

    public byte[] getBytes() {
        return data.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Octets && Arrays.equals(data, ((Octets) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}

package com.goldhuman.Common.Marshal;

import com.goldhuman.Common.Octets;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Stand-in for the protocol library's OctetsStream: numbers are written big-endian, and an Octets
 * as its length (an int) followed by its bytes. Reading past the end throws MarshalException.
 */
public class OctetsStream {
    private byte[] data;
    private int count;
    private int position;

    public OctetsStream() {
        data = new byte[64];
    }

    public OctetsStream(byte[] bytes) {
        data = bytes;
        count = bytes.length;
    }

    public byte[] getBytes() {
        return Arrays.copyOf(data, count);
    }

    private ByteBuffer put(int n) {
        if (count + n > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, count + n));
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, count, n);
        count += n;
        return buffer;
    }

    private ByteBuffer take(int n) throws MarshalException {
        if (n < 0 || n > count - position) {
            throw new MarshalException();
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, position, n);
        position += n;
        return buffer;
    }

    public OctetsStream marshal(byte x) {
        put(1).put(x);
        return this;
    }

    public OctetsStream marshal(int x) {
        put(4).putInt(x);
        return this;
    }

    public OctetsStream marshal(long x) {
        put(8).putLong(x);
        return this;
    }

    public OctetsStream marshal(Octets x) {
        byte[] bytes = x.getBytes();
        marshal(bytes.length);
        put(bytes.length).put(bytes);
        return this;
    }

    public OctetsStream marshal(Marshal x) {
        return x.marshal(this);
    }

    public byte unmarshal_byte() throws MarshalException {
        return take(1).get();
    }

    public int unmarshal_int() throws MarshalException {
        return take(4).getInt();
    }

    public long unmarshal_long() throws MarshalException {
        return take(8).getLong();
    }

    public Octets unmarshal_Octets() throws MarshalException {
        ByteBuffer buffer = take(unmarshal_int());
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new Octets(bytes);
    }
}

package com.goldhuman.IO.Protocol;

import com.goldhuman.Common.Marshal.OctetsStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Stand-in for the protocol library's Session: one connection. A frame is the type (int), the
 * payload length (int) and the payload, all big-endian.
 */
public class Session {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private final State state;

    Session(Socket socket, State state) throws IOException {
        this.socket = socket;
        this.state = state;
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    synchronized boolean Send(Protocol p) {
        byte[] payload = p.marshal(new OctetsStream()).getBytes();
        try {
            out.writeInt(p.getType());
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
            return true;
        } catch (IOException e) {
            Close();
            return false;
        }
    }

    /**
     * Reads the next frame into a new instance of its registered class. A type that is not
     * registered or not accepted in this session's state, or a payload longer than the class
     * allows, gives null.
     */
    Protocol Receive() throws Exception {
        int type = in.readInt();
        int length = in.readInt();
        Protocol p = Protocol.Create(type);
        if (p == null || !state.Accepts(type) || length < 0 || length > p.getSize()) {
            System.out.println("session closed on protocol type " + type + " length " + length);
            return null;
        }
        byte[] payload = new byte[length];
        in.readFully(payload);
        p.unmarshal(new OctetsStream(payload));
        return p;
    }

    public void Close() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

package com.goldhuman.IO.Protocol;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the protocol library's Manager: accepts (or, for a client, opens) connections,
 * reads each one on its own thread and hands every received protocol to Dispatch. A frame the
 * session's state refuses, or one that fails to decode, closes the session.
 */
public abstract class Manager {

    protected abstract State GetInitState();

    protected void OnAddSession(Session session) {
    }

    protected void OnDelSession(Session session) {
    }

    protected void Dispatch(Protocol p, Session session) {
        p.Process(this, session);
    }

    public boolean Send(Session session, Protocol p) {
        return session.Send(p);
    }

    /**
     * Binds the port and accepts connections on a background thread.
     */
    public void Listen(int port) throws IOException {
        final ServerSocket server = new ServerSocket(port);
        new Thread(() -> {
            while (true) {
                try {
                    Start(server.accept());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The client side, used by the classroom-server stand-in and the tests.
     */
    public Session Connect(String host, int port) throws IOException {
        return Start(new Socket(host, port));
    }

    private Session Start(Socket socket) throws IOException {
        final Session session = new Session(socket, GetInitState());
        OnAddSession(session);
        Thread reader = new Thread(() -> {
            try {
                for (Protocol p = session.Receive(); p != null; p = session.Receive()) {
                    Dispatch(p, session);
                }
            } catch (Exception e) {
                System.out.println("session ended: " + e);
            } finally {
                session.Close();
                OnDelSession(session);
            }
        });
        reader.setDaemon(true);
        reader.start();
        return session;
    }
}

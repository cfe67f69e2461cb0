/*
 * Runs the protocol server: main initialises the protocols, starts the Spring context, reads the
 * port from config.properties and listens. The manager tracks connected sessions in a deque, and
 * send writes to the most recent one.
 */
package dbserver;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;
import com.goldhuman.IO.Protocol.State;
import com.wanmei.sns.util.ConfigLoader;

import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The course-room server: answers the live-classroom server's protocol messages and sends it the
 * class reminders.
 */
public class CRServer extends Manager {

    /**
     * Created when the class loads; main and other callers share it through GetInstance.
     */
    private static final CRServer instance = new CRServer();

    /**
     * Open classroom-server sessions, the latest last.
     */
    private final Deque<Session> sessions = new ConcurrentLinkedDeque<Session>();

    public static CRServer GetInstance() {
        return instance;
    }

    @Override
    protected State GetInitState() {
        return State.Get("CRServerState");
    }

    @Override
    protected void OnAddSession(Session session) {
        System.out.println("classroom server connected");
        sessions.addLast(session);
    }

    @Override
    protected void OnDelSession(Session session) {
        System.out.println("classroom server disconnected");
        // Any session can be removed, not only the last, so send falls back to the previous
        // connection when the latest one drops.
        sessions.remove(session);
    }

    /**
     * Sends to the latest connected classroom-server session; false when none is connected.
     */
    public boolean send(Protocol p) {
        Session session = sessions.peekLast();
        return session != null && Send(session, p);
    }

    public static void main(String[] args) throws Exception {
        rpcgen.Init();
        new ClassPathXmlApplicationContext("applicationContext.xml");
        // A missing port property fails with NullPointerException at trim, and a non-number fails
        // with NumberFormatException, before anything listens.
        int port = Integer.parseInt(ConfigLoader.loadProperties("config.properties").getProperty("port").trim());
        GetInstance().Listen(port);
        System.out.println("CRServer listening on port " + port);
    }
}

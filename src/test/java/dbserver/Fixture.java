package dbserver;

import classroom.ClassroomServer;

import com.goldhuman.IO.Protocol.Protocol;
import com.wanmei.sns.util.ConfigLoader;

import gnet.MesgReminder;
import gnet.QueryCourse;
import gnet.ReturnCourse;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Starts the server once for all tests, as CRServer.main does, on a fresh test database filled
 * from fixture.sql, with one classroom-server stand-in connected to it.
 */
public final class Fixture {
    private static ClassroomServer peer;
    private static String url;
    private static Properties config;
    private static final List<MesgReminder> reminders = new ArrayList<MesgReminder>();

    public static synchronized ClassroomServer peer() throws Exception {
        if (peer == null) {
            config = ConfigLoader.loadProperties("config.properties");
            String server = config.getProperty("jdbc_url").replaceAll("/[^/]*$", "/");
            url = server + "courseroom_test";
            try (Connection c = DriverManager.getConnection(server, config.getProperty("jdbc_user"), config.getProperty("jdbc_password"));
                 Statement s = c.createStatement()) {
                s.execute("DROP DATABASE IF EXISTS courseroom_test");
                s.execute("CREATE DATABASE courseroom_test");
                s.execute("USE courseroom_test");
                for (String file : new String[] {"src/main/resources/schema.sql", "stubs/user_basic_info.sql", "src/test/resources/fixture.sql"}) {
                    for (String sql : Files.readString(Path.of(file), StandardCharsets.UTF_8).split(";\\s*\n")) {
                        if (!sql.replaceAll("(?m)^--.*$", "").isBlank()) {
                            s.execute(sql);
                        }
                    }
                }
            }
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            System.setProperty("port", String.valueOf(port));
            System.setProperty("jdbc_url", url);
            CRServer.main(new String[0]);
            peer = new ClassroomServer("127.0.0.1", port);
        }
        return peer;
    }

    /**
     * The next received protocol of the type within 25 seconds, or null. Reminders that arrive
     * meanwhile are kept for the reminder test.
     */
    public static <T extends Protocol> T next(Class<T> type) throws Exception {
        synchronized (reminders) {
            if (type == MesgReminder.class && !reminders.isEmpty()) {
                return type.cast(reminders.remove(0));
            }
        }
        long end = System.currentTimeMillis() + 25000;
        for (Protocol p = peer().poll(25000); p != null; p = peer().poll(end - System.currentTimeMillis())) {
            if (type.isInstance(p)) {
                return type.cast(p);
            }
            if (p instanceof MesgReminder) {
                synchronized (reminders) {
                    reminders.add((MesgReminder) p);
                }
            }
        }
        return null;
    }

    /**
     * Sends the protocol, then waits until the server has handled it: a session's messages are
     * handled in order, so the answer to a later QueryCourse means it is done.
     */
    public static void sendAndWait(Protocol p) throws Exception {
        peer().send(p);
        peer().send(new QueryCourse());
        if (next(ReturnCourse.class) == null) {
            throw new AssertionError("the server stopped answering");
        }
    }

    /**
     * The first column of the first row, or null when there is none.
     */
    public static Object value(String sql) throws Exception {
        peer();
        try (Connection c = DriverManager.getConnection(url, config.getProperty("jdbc_user"), config.getProperty("jdbc_password"));
             ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }
}

package classroom;

import com.goldhuman.Common.Octets;
import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Protocol;
import com.goldhuman.IO.Protocol.Session;
import com.goldhuman.IO.Protocol.State;

import dbserver.rpcgen;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the live-classroom server (another program): connects to CRServer, sends one
 * protocol message and prints every reply field by field, Octets as UTF-8 text.
 *
 * Usage: ClassroomServer host port Name [field=value ...], nested fields as userinfo.userid=7.
 * It exits after two quiet seconds.
 */
public class ClassroomServer extends Manager {

    private final BlockingQueue<Protocol> received = new LinkedBlockingQueue<Protocol>();

    private Session session;

    public ClassroomServer(String host, int port) throws Exception {
        rpcgen.Init();
        session = Connect(host, port);
    }

    @Override
    protected State GetInitState() {
        return State.Get("CRServerState");
    }

    @Override
    protected void Dispatch(Protocol p, Session s) {
        received.add(p);
    }

    public boolean send(Protocol p) {
        return Send(session, p);
    }

    /**
     * The next received protocol, or null after the given milliseconds.
     */
    public Protocol poll(long millis) throws InterruptedException {
        return received.poll(millis, TimeUnit.MILLISECONDS);
    }

    public void close() {
        session.Close();
    }

    /**
     * Sets a field given as a dotted path, such as userinfo.userid, from its text.
     */
    public static void set(Object target, String path, String text) throws ReflectiveOperationException {
        int dot = path.indexOf('.');
        Field field = target.getClass().getField(dot < 0 ? path : path.substring(0, dot));
        if (dot >= 0) {
            set(field.get(target), path.substring(dot + 1), text);
        } else if (field.getType() == Octets.class) {
            field.set(target, new Octets(text.getBytes(StandardCharsets.UTF_8)));
        } else if (field.getType() == long.class) {
            field.setLong(target, Long.parseLong(text));
        } else if (field.getType() == int.class) {
            field.setInt(target, Integer.parseInt(text));
        } else {
            field.setByte(target, Byte.parseByte(text));
        }
    }

    private static void print(String prefix, Object value) throws IllegalAccessException {
        if (value instanceof Octets) {
            System.out.println(prefix + " = " + new String(((Octets) value).getBytes(), StandardCharsets.UTF_8));
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                print(prefix + "[" + i + "]", list.get(i));
            }
        } else if (value.getClass().getPackage().getName().equals("gnet")) {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    print(prefix + "." + field.getName(), field.get(value));
                }
            }
        } else {
            System.out.println(prefix + " = " + value);
        }
    }

    public static void main(String[] args) throws Exception {
        ClassroomServer peer = new ClassroomServer(args[0], Integer.parseInt(args[1]));
        Protocol p = Protocol.Create(args[2]);
        for (int i = 3; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            set(p, args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        System.out.println("sent " + args[2] + ": " + peer.send(p));
        for (Protocol reply = peer.poll(2000); reply != null; reply = peer.poll(2000)) {
            print(reply.getClass().getSimpleName(), reply);
        }
        peer.close();
        System.exit(0);
    }
}

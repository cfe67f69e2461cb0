package com.goldhuman.IO.Protocol;

import com.goldhuman.Common.Marshal.Marshal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the protocol library's Protocol: a message with a type number and a largest
 * payload size. Each class registers one prototype under its type and its name; a received frame
 * becomes a new instance of the prototype's class.
 */
public abstract class Protocol implements Marshal {
    private static final Map<Object, Protocol> registry = new ConcurrentHashMap<Object, Protocol>();

    private final int size;

    protected Protocol(int type, int size, int prio) {
        this.size = size;
    }

    public abstract int getType();

    public abstract void Process(Manager manager, Session session);

    public static void Register(int type, Protocol p) {
        registry.put(type, p);
    }

    public static void Register(String name, Protocol p) {
        registry.put(name, p);
    }

    /**
     * A new instance of the class registered under a type number or a name, or null when none is.
     */
    public static Protocol Create(Object key) throws ReflectiveOperationException {
        Protocol stub = registry.get(key);
        return stub == null ? null : stub.getClass().getDeclaredConstructor().newInstance();
    }

    int getSize() {
        return size;
    }
}

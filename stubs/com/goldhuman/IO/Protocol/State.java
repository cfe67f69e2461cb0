package com.goldhuman.IO.Protocol;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the protocol library's State: the protocol types a session in this state accepts.
 * The timeout given to the constructor is not used by this stand-in.
 */
public class State {
    private static final Map<String, State> states = new ConcurrentHashMap<String, State>();

    private final Set<Integer> types = new HashSet<Integer>();

    public State(int timeout) {
    }

    public void AddProtocolType(int type) {
        types.add(type);
    }

    boolean Accepts(int type) {
        return types.contains(type);
    }

    public static void Import(Map<String, State> map) {
        states.putAll(map);
    }

    /**
     * Names are kept upper-cased, as Import is given them.
     */
    public static State Get(String name) {
        return states.get(name.toUpperCase());
    }
}

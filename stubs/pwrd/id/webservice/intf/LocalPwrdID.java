package pwrd.id.webservice.intf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ID service (another server): ids per key rise from the current time in
 * milliseconds, so a restart does not hand out an id given before it.
 */
public class LocalPwrdID implements IPwrdID {
    private final Map<String, Long> lastIds = new ConcurrentHashMap<String, Long>();

    public long getNewID(String key) {
        return lastIds.merge(key, System.currentTimeMillis(), (last, now) -> Math.max(last + 1, now));
    }
}
